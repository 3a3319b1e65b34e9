/*
 * Lets the user mute one member of an IM group for a preset length of time. The "identifier" and
 * "groupId" extras select the member and group. initData fills seven fixed duration rows, each
 * holding its length in seconds. A row click records its index and sends that duration through
 * TIMGroupManagerExt.modifyMemberInfo. On success only that row is marked selected. getJinYanTime
 * separately looks up the member's current silence seconds in the group's member list and stores
 * them in shijian.
 */
package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.im.adapter.JinYanAdapter;
import com.talranix.xindai.im.bean.JinYanBean;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.list.OrderListView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;

import java.util.ArrayList;
import java.util.List;

public class  JinYanActivity  extends Activity implements View.OnClickListener{
    private OrderListView jinyan_listview;
    private ImageView back;
    private TextView title;
    private String identifier;
    private String groupId;
    /**
     * Silence seconds last read for identifier by getJinYanTime. It stays 0 until that lookup
     * finds the member.
     */
    private long shijian=0;
    private long time2=0;
    private List<JinYanBean> list;
    private JinYanAdapter mJinYanAdapter;
    /**
     * Index of the last clicked row. setJinYan copies it when the request is sent, so each success
     * callback marks the row of its own request.
     */
    int position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinyan);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"),0);
        back = findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        title = findViewById(R.id.view_header_title_Tx);
        title.setText("禁言");
        jinyan_listview = findViewById(R.id.jinyan_listview);
        initData();
        onItemClick();


    }

    /**
     * Reads the extras and keeps each one only when it is non-empty. It then builds the duration
     * rows and binds them to the list view.
     */
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("identifier") != null && !getIntent().getExtras().getString("identifier").equals("")) {
                identifier = getIntent().getExtras().getString("identifier");

            }

            if (getIntent().getExtras().getString("groupId") != null && !getIntent().getExtras().getString("groupId").equals("")) {
                groupId = getIntent().getExtras().getString("groupId");
                // The member lookup needs a group id, so it starts only after groupId has been
                // read.
                getJinYanTime();

            }


        }


        // Each row's TimeLong is its mute length in seconds, running from 300 (5 minutes) through
        // 3600, then 86400, 259200 and 432000 for the day rows. All rows start unselected.
        list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            JinYanBean mUserBean = new JinYanBean();
            switch (i) {
                case 0:
                    mUserBean.setSelect("no");
                    mUserBean.setTime("5");
                    mUserBean.setTimeLong(300);
                    list.add(mUserBean);
                    break;
                case 1:
                    mUserBean.setSelect("no");
                    mUserBean.setTime("10");
                    mUserBean.setTimeLong(10*60);
                    list.add(mUserBean);
                    break;
                case 2:
                    mUserBean.setSelect("no");
                    mUserBean.setTime("30");
                    mUserBean.setTimeLong(30*60);
                    list.add(mUserBean);
                    break;
                case 3:
                    mUserBean.setSelect("no");
                    mUserBean.setTime("60");
                    mUserBean.setTimeLong(60*60);
                    list.add(mUserBean);
                    break;
                case 4:
                    mUserBean.setSelect("no");
                    mUserBean.setTime("-1");
                    mUserBean.setTimeLong(24*60*60);
                    list.add(mUserBean);
                    break;
                case 5:
                    mUserBean.setSelect("no");
                    mUserBean.setTime("-3");
                    mUserBean.setTimeLong(3*24*60*60);
                    list.add(mUserBean);
                    break;
                case 6:
                    mUserBean.setSelect("no");
                    mUserBean.setTime("-5");
                    mUserBean.setTimeLong(5*24*60*60);
                    list.add(mUserBean);
                    break;
            }

        }
        mJinYanAdapter = new JinYanAdapter(list);
        jinyan_listview.setAdapter(mJinYanAdapter);

    }


    /**
     * Sends the mute request for identifier in groupId. The row index is copied first, so a later
     * click cannot change which row this response marks.
     */
    public void setJinYan(long jinyantime) {

        final int selected = position;
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, identifier);
        // The seconds come straight from the row's TimeLong. For example, the 30-minute row sends
        // 1800.
        param.setSilence(jinyantime);
        Log.e("aaa", "identifier===" + identifier);


        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // On failure only a toast is shown, and the row selection stays as it was.
                ToastUtils.getInstance(BaseApplication.getInstance()).show("设置失败");

            }

            @Override
            public void onSuccess() {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("设置成功");
                // Leaves exactly one row marked "yes", the one chosen for this request.
                for (int i = 0; i<7;i++){
                    if (i==selected){
                        list.get(i).setSelect("yes");
                    }else {
                        list.get(i).setSelect("no");
                    }
                }
                // The same list instance is passed back to the adapter before the refresh, so the
                // new "yes"/"no" flags show.
                mJinYanAdapter.setData(list);
                mJinYanAdapter.notifyDataSetChanged();
            }
        });


    }

    public void onItemClick() {
        jinyan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before calling setJinYan, because setJinYan reads this field to know which
                // row to mark.
                JinYanActivity.this.position = position;
                setJinYan(list.get(position).getTimeLong());
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                finish();
                break;
        }
    }


    /**
     * Fetches all members of groupId asynchronously. Errors are only logged.
     */
    public void getJinYanTime() {

        TIMGroupManagerExt.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                Log.e("aaafffbbb", "-=-=-=-=---i=" + i + "s===" + s);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {

                // Scans the whole member list. If the same user appeared twice, the last match
                // would win.
                for (int i = 0; i < timGroupMemberInfos.size(); i++) {
                    // identifier is set only when its extra was non-empty, so it may be null here.
                    if (identifier != null && identifier.equals(timGroupMemberInfos.get(i).getUser())) {
                        shijian = timGroupMemberInfos.get(i).getSilenceSeconds();
                        Log.e("aaafffbbb", "-=-=-=-=" + shijian);
                        Log.e("aaafffbbb", "timeStamp-=-=-=-=" + System.currentTimeMillis() / 1000);


                    }
                }
            }
        });

    }

}
