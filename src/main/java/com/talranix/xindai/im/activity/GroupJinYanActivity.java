/*
 * Shows and toggles the mute-all state of one group through the Tencent IM SDK. initData reads the
 * group id from the extras and queryMuteAllState asks the SDK for the group's detail info, setting
 * the switch icon and isSet. Tapping the icon calls toggleMuteAll, which sends the opposite of
 * isSet and, on success, flips isSet and the icon. isSet is the state shared between the query and
 * the toggle, and the loading dialog is shown before each SDK call and dismissed in both of its
 * callbacks.
 */
package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.R;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.ArrayList;
import java.util.List;

/**
 * 群内禁言开关
 */
public class GroupJinYanActivity extends Activity implements View.OnClickListener {

    private ImageView back;
    private TextView title;
    /**
     * "yes" when the group is muted, "no" otherwise; it stays "no" until the query answers, so a
     * tap before then requests muting.
     */
    private String isSet = "no";
    private DialogLoading loading;
    /**
     * Stays null when the "groupId" extra is missing.
     */
    private String groupId;
    private ImageView group_jinyan_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupjinyan);
        loading = new DialogLoading(this);
        StatusBarUtil.setColor(GroupJinYanActivity.this, Color.parseColor("#d60000"), 0);
        back = (ImageView) findViewById(R.id.view_header_back_Img);

        title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("群内禁言");
        group_jinyan_icon = (ImageView) findViewById(R.id.group_jinyan_icon);
        back.setOnClickListener(this);
        group_jinyan_icon.setOnClickListener(this);
        initData();
    }

    //1.查询群内禁言状态，开关显示为绿色或者灰色
    //2.点击开关，已经选中则关闭群内禁言，为打开样式
    //3.如果未禁选中，则开启禁言，修改为关闭样式

    public void initData() {
        loading.showloading();
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().getString("groupId") != null) {
                groupId = this.getIntent().getExtras().getString("groupId");
            }
        }
        // The group id must be read from the extras before queryMuteAllState sends the query that uses it.
        queryMuteAllState();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.group_jinyan_icon:
                // Dismissed in either callback of modifyGroupInfo.
                loading.showloading();
                toggleMuteAll();
                break;
        }
    }

    /**
     * 查询群全员禁言状态，判断图标样式
     */
    public void queryMuteAllState() {
        ArrayList<String> groupList = new ArrayList<>();
        TIMValueCallBack<List<TIMGroupDetailInfo>> desCallBack = new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infoList) {
                loading.dismiss();
                // Every returned entry overwrites the state; with the single id requested, that
                // one entry decides icon and isSet.
                for (TIMGroupDetailInfo detailInfo : infoList) {
                    if (detailInfo.isSilenceAll()) {//表示禁言
                        isSet = "yes";
                        group_jinyan_icon.setImageResource(R.drawable.setting_select);//开关为绿色
                    } else {//表示未禁言
                        group_jinyan_icon.setImageResource(R.drawable.setting_unselect);
                        isSet = "no";
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // On error the icon and isSet keep their previous values.
                loading.dismiss();
            }
        };
        groupList.add(groupId);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupList, desCallBack);
    }


    /**
     * 继续更改样式  并且设置群禁言状态
     */
    public void toggleMuteAll() {
        TIMGroupManagerExt.ModifyGroupInfoParam param = new TIMGroupManagerExt.ModifyGroupInfoParam(groupId);
        // e.g. isSet "yes" sends setSilenceAll(false) and "no" sends true.
        if (isSet.equals("yes")) {//原来处于禁言状态    再次点击则为取消禁言  参数传false
            param.setSilenceAll(false);
        } else {
            //原来处于未禁言状态  再次点击则为禁言   参数传true
            param.setSilenceAll(true);
        }
        TIMGroupManagerExt.getInstance().modifyGroupInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String des) {
                // On failure only a log line is written; isSet and the icon are left as before, so
                // the switch still shows the old state.
                loading.dismiss();
                Log.e("aaa", "设置失败");
            }

            @Override
            public void onSuccess() {
                // Flips by reading isSet again; it has not changed since the request was built
                // from it, so the icon ends up showing the value just sent.
                loading.dismiss();
                //群禁言标识切换为禁言
                if (isSet.equals("no")) {
                    //样式修改为禁言的
                    group_jinyan_icon.setImageResource(R.drawable.setting_select);
                    isSet = "yes";
                } else {//如果前面是已经禁言成功   再次点击为打开群至未禁言
                    //样式修改为未禁言
                    group_jinyan_icon.setImageResource(R.drawable.setting_unselect);
                    isSet = "no";
                }
            }
        });


    }


}
