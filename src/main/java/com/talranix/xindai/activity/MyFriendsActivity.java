/*
 * Shows the signed-in user's friends as a list grouped by initial letter, with a side letter bar
 * for jumping and a footer giving the friend count. onCreate builds the views, calls getFridens to
 * post MyFriendsHttp with the stored user id, and registers with EventBus. handleResult parses the
 * reply, and detalData flattens the grouped response into one list, tags each entry with a sort
 * letter via filledData and hands it to MyFriendsAdapter. inToChat records a list index in
 * position and opens UserInfoActivity; that index is later used by onActivityResult to remove the
 * entry and by the EventBus handler to update its remark. onDestroy releases the request and
 * unregisters from EventBus.
 */
package com.talranix.xindai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.MyFriendsAdapter;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.bean.MyFriendsBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.MyFriendsHttp;
import com.talranix.xindai.ui.AllBrandSidrbar;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.AllBrandPinyinComparator;
import com.talranix.xindai.utils.CharacterParser;
import com.talranix.xindai.utils.GsonUtils;
import com.talranix.xindai.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFriendsActivity extends Activity implements IResultHandler, View.OnClickListener
{
    /**
     * Result code that, when returned by UserInfoActivity for request 393, makes onActivityResult
     * remove the opened friend from the list.
     */
    public static int Code = 296;
    public static int BeizhuCode = 297;
    private TextView   title, view_header_rightTx;
    private ImageView  back;
    private ListView   allbrand_lis;
    private AllBrandSidrbar allbrand_sidrba;
    private TextView        allbrand_dialog, tongxunlurenshu;
    private View                    footerView;
    private MyFriendsAdapter mMyFriendsAdapter;
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> data;
    private AllBrandPinyinComparator          pinyinComparator;
    private MyFriendsHttp                     mMyFriendsHttp;
    private MyFriendsBean                     mMyFriendsBean;
    private List<MyFriendsBean.MyFriendsDataBean>      returnData;
    /**
     * Index of the friend last opened through inToChat; -1 means none yet, which fails the
     * position >= 0 checks in onActivityResult and the EventBus handler.
     */
    private int                                   position = -1;
    private TextView select_user_tip_Tx;
    private DialogLoading loading;
    private LinearLayout select_user_tip_layout;
    private EditText     select_user_tip_edt;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfriends);
        StatusBarUtil.setColor(this, Color.parseColor("#d60000"),0);
        loading = new DialogLoading(this);
        loading.showloading();
        footerView = LayoutInflater.from(this).inflate(R.layout.tongxunlu_buttom, null);
        tongxunlurenshu = (TextView) footerView.findViewById(R.id.tongxunlurenshu);
        select_user_tip_layout = (LinearLayout) findViewById(R.id.select_user_tip_layout);
        select_user_tip_layout.setVisibility(View.VISIBLE);
        select_user_tip_edt = (EditText) findViewById(R.id.select_user_tip_edt);
        select_user_tip_edt.setVisibility(View.GONE);
        select_user_tip_Tx = (TextView) findViewById(R.id.select_user_tip_Tx);
        select_user_tip_Tx.setVisibility(View.VISIBLE);
        select_user_tip_Tx.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.view_header_back_Img);
        title = (TextView) findViewById(R.id.view_header_title_Tx);
        view_header_rightTx = (TextView) findViewById(R.id.view_header_rightTx);
        allbrand_lis = (ListView) findViewById(R.id.allbrand_lis);
        allbrand_sidrba = (AllBrandSidrbar) findViewById(R.id.allbrand_sidrbar);
        allbrand_dialog = (TextView) findViewById(R.id.allbrand_dialog);
        back.setOnClickListener(this);
        view_header_rightTx.setOnClickListener(this);
        title.setText("好友通讯录");
        view_header_rightTx.setText("添加");

        getFridens();

        // Registration is paired with the unregister at the end of onDestroy, so the bus keeps no
        // reference to a finished activity.
        EventBus.getDefault().register(this);
    }

    public void getFridens()
    {
        String userId = SpUtils.getInstance(BaseApplication.getInstance()).getUserId();
        // The request object is created once and reused on later calls; only the advisor id is set
        // again before each post.
        if (mMyFriendsHttp == null)
        {
            mMyFriendsHttp = new MyFriendsHttp(this, RequestCode.MyFriendsHttp);
        }
        mMyFriendsHttp.setAdvisorId(userId);
        mMyFriendsHttp.post();
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.view_header_back_Img:
                finish();
                break;
            case R.id.view_header_rightTx:
                startActivity(new Intent(this, AddFriendActivity.class));
                break;
            case R.id.select_user_tip_Tx:
                startActivity(new Intent(this, SearchMyFriendsActivity.class));
                break;
        }
    }

    @Override
    public void handleResult(String json, String requestName)
    {
        // The dialog is dismissed for any reply, even when the request name differs or parsing
        // yields null.
        if (requestName.equals(RequestCode.MyFriendsHttp))
        {
            mMyFriendsBean = GsonUtils.jsonToBean(json, MyFriendsBean.class);
            if (mMyFriendsBean != null)
            {
                detalData();
            }
        }
        if (loading != null)
        {
            loading.dismiss();
        }
    }

    public void detalData()
    {
        data = new ArrayList<>();
        // "0000" is the only code accepted; on any other code the list and adapter stay unset, but
        // setSort still runs, and its listener then finds a null adapter and does nothing.
        if (mMyFriendsBean.getReturnCode().equals("0000"))
        {
            returnData = mMyFriendsBean.getReturnData();
            for (int i = 0; i < returnData.size(); i++)
            {
                // Each group in returnData carries its own friend list; concatenating them gives
                // one flat list, so 3 friends under "A" and 2 under "B" give 5 entries.
                data.addAll(returnData.get(i).getData());
            }

            // The count is taken before filledData, which returns a list of the same size, so the
            // footer matches the list shown.
            tongxunlurenshu.setText(data.size() + "位联系人");
            allbrand_lis.addFooterView(footerView);

            data = filledData(data);
            // The same list object is kept in data and given to the adapter, so indexes used by
            // inToChat and onActivityResult refer to the same entries as the adapter's list.
            mMyFriendsAdapter = new MyFriendsAdapter(data, this);
            allbrand_lis.setAdapter(mMyFriendsAdapter);
        }
        setSort();
    }

    private void setSort()
    {
        pinyinComparator = new AllBrandPinyinComparator();
        allbrand_sidrba.setTextView(allbrand_dialog);
        //设置右侧触摸监听
        allbrand_sidrba.setOnTouchingLetterChangedListener(new AllBrandSidrbar.OnTouchingLetterChangedListener()
        {

            @Override
            public void onTouchingLetterChanged(String s)
            {
                if (mMyFriendsAdapter != null){
                    //该字母首次出现的位置
                    int position = mMyFriendsAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1)
                    {
                        allbrand_lis.setSelection(position);
                    }
                }
            }
        });
    }

//    填充数据
    private List<MyFriendsBean.MyFriendsDataBean.MyFriends> filledData(List<MyFriendsBean.MyFriendsDataBean.MyFriends> filterDateList)
    {
        // Each element is updated in place; the new MyFriends made on each pass is replaced at
        // once by the list item. The letter comes from the remark if it is non-empty, otherwise
        // from the name. For example, pinyin "zhangsan" gives "Z", and a leading digit gives "#".
        // An empty pinyin string gives "#".
        List<MyFriendsBean.MyFriendsDataBean.MyFriends> mSortList = new ArrayList<>();
        for (int i = 0; i < filterDateList.size(); i++)
        {
            MyFriendsBean.MyFriendsDataBean.MyFriends mSortModel = new MyFriendsBean.MyFriendsDataBean.MyFriends();
            mSortModel = filterDateList.get(i);
            String pinyin =null;
            // 汉字转换成拼音
            if (filterDateList.get(i).getFriendRemark()!=null&&!filterDateList.get(i).getFriendRemark().equals("")){//有用户自定义备注名
             pinyin = CharacterParser.getInstance().getSelling(filterDateList.get(i).getFriendRemark());
            }else {
                 pinyin = CharacterParser.getInstance().getSelling(filterDateList.get(i).getName());
            }
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]") || sortString.matches("[a-z]"))
            {
                mSortModel.setSortLetters(sortString.toUpperCase());
            }
            else
            {
                mSortModel.setSortLetters("#");
            }
            mSortList.add(mSortModel);
        }
        return mSortList;
    }

    public void inToChat(int position) {
        this.position=position;
        Intent intent = new Intent(this, UserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", "");
        // Reads from data by the given index, so the index must fall within data's bounds.
        bundle.putString("clickId", data.get(position).getIdentifier());
        bundle.putString("name", data.get(position).getName());
        intent.putExtras(bundle);
        // Request code 393 is the one matched in onActivityResult.
        startActivityForResult(intent, 393);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter named data shadows the field, so the friend list is reached as this.data;
        // the bounds check guards against a position that no longer fits the list.
        if (requestCode==393&&resultCode==MyFriendsActivity.Code&&position>=0&&position<this.data.size()){
            this.data.remove(position);
            mMyFriendsAdapter.updateListView(this.data);
        }
    }

    /**
     * Without a threadMode argument, EventBus calls this on the thread that posted the event,
     * whatever the method's name suggests.
     */
    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean mExitAppCallbackBean) {
        if(mExitAppCallbackBean != null){
            if(mExitAppCallbackBean != null){
                // Only a non-empty remark is applied, and only to the friend at position, the one
                // last opened through inToChat.
                if(mExitAppCallbackBean.getBeizhu() != null && !mExitAppCallbackBean.getBeizhu().equals("")){
                    if(data != null && !data.isEmpty()){
                        if(position >= 0 && position < data.size()){
                            if(data.get(position) != null){
                                // The remark changes in place, but the entry's sort letter set by
                                // filledData is not recomputed here.
                                data.get(position).setFriendRemark(mExitAppCallbackBean. getBeizhu());
                                if(mMyFriendsAdapter != null) {
                                    mMyFriendsAdapter.updateListView(data);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the request so no later reply reaches handleResult, then drops the adapter,
        // lists and dialog held by this activity.
        if(mMyFriendsHttp != null){
            mMyFriendsHttp.destroyHttp();
            mMyFriendsHttp = null;
        }
        if(mMyFriendsAdapter != null){
            mMyFriendsAdapter = null;
        }
        if(data != null && !data.isEmpty()){
            data.clear();
            data = null;
        }
        if(returnData != null && !returnData.isEmpty()){
            returnData.clear();
            returnData = null;
        }
        if(loading != null){
            loading.dismiss();
            loading = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
