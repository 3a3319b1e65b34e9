/*
 * Shows a category picker: a list of top-level categories on one side and a grid of their
 * sub-types, loaded from one server request. onCreate starts the request through getData, then
 * initView finds the two views and attaches click handlers. handleResult turns the response into a
 * selectable parent list and a child list, marks the first category selected, and attaches both
 * adapters. Tapping a category moves the selection and swaps the grid's data. Tapping a grid cell
 * opens TribeCourseActivity for that sub-type, but only when the network is usable.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.SearchCouserChildAdapter;
import com.talranix.xindai.adapter.SearchCouserParentAdapter;
import com.talranix.xindai.bean.CouserFenleiparentBean;
import com.talranix.xindai.bean.SerachCouserParentBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.CouserFenLeiHttp;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.CommonUtils;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.view.list.MultiGridView;
import com.talranix.xindai.view.list.OrderListView;

import java.util.ArrayList;
import java.util.List;

public class CouserFenleiActivity extends Activity implements IResultHandler, View.OnClickListener {

    private OrderListView jiangshi_list;
    private MultiGridView kecheng_list;
    private ImageView back;
    private TextView title;
    private CouserFenLeiHttp mCouserFenLeiHttp;
    private SerachCouserParentBean mSerachCouserParentBean;
    /**
     * Raw category entries from the last response; parentList is built from it in the same order,
     * so position i in the list view maps to list.get(i).
     */
    private List<SerachCouserParentBean.ReturnDataBean> list;
    private List<SerachCouserParentBean.ReturnDataBean.TypeListBean> typeList;
    /**
     * Display rows for the left list, each carrying an isSelect flag of "yes" or "no".
     */
    private List<CouserFenleiparentBean> parentList;
    private SearchCouserParentAdapter mSearchCouserParentAdapter;
    private SearchCouserChildAdapter mSearchCouserChildAdapter;
    /**
     * Type id of the currently selected category, forwarded as the "typeId" extra when a sub-type
     * is opened.
     */
    private String typeId="";

    private DialogLoading mDialogLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);

        StatusBarUtil.setColor(this, Color.parseColor("#d60000"), 0);

        mDialogLoading =new DialogLoading(this);
        // The request starts before initView looks up the list views; handleResult sets adapters
        // on those views, so it depends on the result arriving after onCreate has returned.
        getData();

        back = (ImageView) findViewById(R.id.view_header_back_Img);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        title.setText("分类");
        initView();
    }

    /**
     * Shows the loading dialog and posts the category request, creating the request object on
     * first use and reusing it afterwards; the reply comes back through handleResult under
     * RequestCode.CouserFenLeiHttp.
     */
    public void getData(){
        if (mDialogLoading!=null){
            mDialogLoading.showloading();
        }
        if(mCouserFenLeiHttp==null){
            mCouserFenLeiHttp = new CouserFenLeiHttp(this, RequestCode.CouserFenLeiHttp);
        }
        mCouserFenLeiHttp.post();
    }

    public void initView(){
        jiangshi_list = (OrderListView)findViewById(R.id.jiangshi_list);
        kecheng_list = (MultiGridView)findViewById(R.id.kecheng_list);
        onItemClick();
    }

    private String code = "";

    /**
     * 设置分类列表与子分类网格的点击事件
     */
    public void onItemClick() {
        jiangshi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                typeId = parentList.get(i).getTypeId();
                // Leaves exactly one row flagged "yes"; for example, tapping row 2 of four gives
                // no, no, yes, no.
                for(int j=0;j<parentList.size();j++){
                    if(j==i){
                        parentList.get(j).setIsSelect("yes");
                    } else {
                        parentList.get(j).setIsSelect("no");
                    }
                }
                mSearchCouserParentAdapter.setData(parentList);
                mSearchCouserParentAdapter.notifyDataSetChanged();
                // The grid switches to the tapped category's sub-types; this relies on parentList
                // and list sharing the same index order.
                typeList = list.get(i).getTypeList();

                mSearchCouserChildAdapter.setData(typeList);
                mSearchCouserChildAdapter.notifyDataSetChanged();
            }
        });

        kecheng_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without a network the user only sees a toast and stays on this screen.
                if(CommonUtils.netUsable()) {
                    code = typeList.get(i).getCode();
                    Intent it = new Intent(CouserFenleiActivity.this, TribeCourseActivity.class);
                    // The activity that opens receives the selected category id plus the tapped
                    // cell's display value as "title" and its code as "code".
                    it.putExtra("typeId",typeId);
                    it.putExtra("title", typeList.get(i).getValue()+"");
                    it.putExtra("code", code);
                    startActivity(it);
                }else{
                    ToastUtils.getInstance(BaseApplication.getInstance()).show("网络不可用，请检查后重试");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_header_back_Img:
                // Resets the shared static AppConstants.message to "no" before closing; the back
                // key does the same.
                AppConstants.message="no";
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppConstants.message="no";
            finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleResult(String json, String requestCode) {
        if (requestCode.equals(RequestCode.CouserFenLeiHttp)) {
            // Null, empty and "error" replies are skipped, but the loading dialog is still
            // dismissed below.
            if (json != null && !json.equals("") && !json.equals("error")) {
                mSerachCouserParentBean = GsonUtils.jsonToBean(json, SerachCouserParentBean.class);
                if (mSerachCouserParentBean != null) {
                    if (mSerachCouserParentBean.getReturnData() != null) {
                        list = mSerachCouserParentBean.getReturnData();
                        parentList = new ArrayList<>();
                        typeList = new ArrayList<>();
                        for (int i = 0; i<list.size();i++){
                            CouserFenleiparentBean mParentBean = new CouserFenleiparentBean();
                            mParentBean.setName(list.get(i).getTypeName());
                            mParentBean.setTypeId(list.get(i).getTypeId());
                            // Preselects the first category, matching the typeId and typeList
                            // chosen just below.
                            if(i==0){
                                mParentBean.setIsSelect("yes");
                            } else {
                                mParentBean.setIsSelect("no");
                            }
                            parentList.add(mParentBean);
                        }

                        // Guards the empty case, where list.get(0) would throw.
                        if (!parentList.isEmpty()) {
                            typeId = parentList.get(0).getTypeId();

                            typeList = list.get(0).getTypeList();
                        }
                    }
                    // Adapters are constructed only on the first result; the click handlers later
                    // push new data into them with setData.
                    if (mSearchCouserParentAdapter == null) {
                        mSearchCouserParentAdapter = new SearchCouserParentAdapter(parentList);
                    }
                    if (mSearchCouserChildAdapter == null) {
                        mSearchCouserChildAdapter = new SearchCouserChildAdapter(typeList);
                    }
                    jiangshi_list.setAdapter(mSearchCouserParentAdapter);
                    kecheng_list.setAdapter(mSearchCouserChildAdapter);
                }
            }
        }
        // Runs for every callback, whatever the request code or outcome, so the dialog never stays
        // up after a reply.
        if (mDialogLoading!=null){
            mDialogLoading.dismiss();
        }

    }
}
