/*
 * Lists the group chats the signed-in user belongs to, grouped by type. onCreate attaches one
 * adapter to the data field and calls requestData. requestData shows a loading dialog and posts a
 * request keyed by the stored user id. handleResult refills data in place, so the adapter sees the
 * change without being rebuilt; it then toggles the empty hint and dismisses the dialog. A tap on
 * a row flips that type's isShow flag and redraws the list.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.MyGroupAdapter;
import com.talranix.xindai.bean.MyJoinGroupBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.MyJoinGroupHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;
import com.talranix.xindai.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我加入的群聊：按群类型分组，每组下列出群；点一组的标题收起或展开该组。
 */
public class MyJoinGroupActivity extends Activity implements View.OnClickListener, IResultHandler {

    private ImageView back;
    private TextView title;
    private ListView myjoin_group_list;
    private TextView myjoin_group_empty;
    private MyGroupAdapter adapter;
    private MyJoinGroupHttp mMyJoinGroupHttp;
    private DialogLoading mDialogLoading;
    /**
     * Shared with the adapter by reference. It is cleared and refilled but never reassigned, so
     * notifyDataSetChanged alone updates the list.
     */
    private List<MyJoinGroupBean.MyJoinGroupDataBean> data = new ArrayList<MyJoinGroupBean.MyJoinGroupDataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myjoin_group);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);
        mDialogLoading = new DialogLoading(this);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("我加入的群聊");
        myjoin_group_list = (ListView) findViewById(R.id.myjoin_group_list);
        myjoin_group_empty = (TextView) findViewById(R.id.myjoin_group_empty);
        back.setOnClickListener(this);
        adapter = new MyGroupAdapter(data);
        myjoin_group_list.setAdapter(adapter);
        myjoin_group_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "no" 表示收起，其余为展开
                MyJoinGroupBean.MyJoinGroupDataBean item = data.get(position);
                // A null value counts as expanded: "no".equals(null) is false, so the first tap on
                // such an item sets it to "no".
                item.setIsShow("no".equals(item.getIsShow()) ? "yes" : "no");
                adapter.notifyDataSetChanged();
            }
        });
        requestData();
    }

    public void requestData() {
        // Shown before each request and dismissed at the end of handleResult.
        mDialogLoading.showloading();
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        if (mMyJoinGroupHttp == null) {
            mMyJoinGroupHttp = new MyJoinGroupHttp(this, RequestCode.MyJoinGroupHttp);
        }
        // The user id from stored preferences is sent as the advisor id.
        mMyJoinGroupHttp.setAdvisorId(userId);
        mMyJoinGroupHttp.post();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_header_back_Img) {
            finish();
        }
    }

    @Override
    public void handleResult(String result, String requestCode) {
        if (requestCode.equals(RequestCode.MyJoinGroupHttp)) {
            MyJoinGroupBean bean = GsonUtils.jsonToBean(result, MyJoinGroupBean.class);
            // Only return code "0000" replaces the list. Any other code keeps the old list and
            // toasts the server message, and a reply that fails to parse changes nothing.
            if (bean != null && "0000".equals(bean.getReturnCode())) {
                data.clear();
                if (bean.getReturnData() != null) {
                    // 没有群的类型不列出
                    for (MyJoinGroupBean.MyJoinGroupDataBean type : bean.getReturnData()) {
                        // For example, a reply with three types where one has an empty list and
                        // one a null list shows only one type.
                        if (type.getTypeList() != null && !type.getTypeList().isEmpty()) {
                            data.add(type);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The hint follows the filtered list, so a reply whose types all have no groups
                // still shows it.
                myjoin_group_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (bean != null) {
                ToastUtils.getInstance(BaseApplication.getInstance()).show("" + bean.getReturnMsg());
            }
        }
        // Runs for every reply, failures included, so the loading dialog does not stay up.
        mDialogLoading.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the request object and drops the reference so it is not reused.
        if (mMyJoinGroupHttp != null) {
            mMyJoinGroupHttp.destroyHttp();
            mMyJoinGroupHttp = null;
        }
    }
}
