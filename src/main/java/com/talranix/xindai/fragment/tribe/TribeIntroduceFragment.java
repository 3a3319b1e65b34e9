/*
 * Shows the tribe leader's card inside the tribe chat screen and lets the user open the full
 * introduction, a private chat with the leader, or the host activity's extra view. onCreateView
 * finds the views, reads leftDay, isGroupOwner, identify and clubresponsibleId from the host
 * activity's intent, and posts a GroupIntroudceHttp request. The reply comes back through
 * handleResult, which parses it and fills the card. detalData also stores the leader's chat
 * identifier, name and id; the click handler and the three getters read these values, so they hold
 * real data only after a reply arrives.
 */
package com.talranix.xindai.fragment.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.talranix.xindai.activity.GroupIntroudceActivity;
import com.talranix.xindai.bean.GroupIntroudceBean;
import com.talranix.xindai.http.IResultHandler;
import com.talranix.xindai.http.RequestCode;
import com.talranix.xindai.http.rquest.GroupIntroudceHttp;
import com.talranix.xindai.im.activity.ChatSingleActivity;
import com.talranix.xindai.im.activity.ChatTribeActivity;
import com.talranix.xindai.utils.GsonUtils;
import com.tencent.imsdk.TIMConversationType;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The fragment is both the click listener for its views and the result handler for its own
 * request.
 */
public class TribeIntroduceFragment extends Fragment implements View
        .OnClickListener, IResultHandler {


    private RelativeLayout tripe_jianjie_layout;//个人简介
    private ImageView tripe_jianjie_layout_img;//头像
    private TextView tripe_jianjie_layout_name;//姓名
    private ImageView tripe_jianjie_layout_icon;//icon
    private TextView tripe_jianjie_layout_number;//部落人数
    private TextView tripe_jianjie_layout_content;//部落内容
    private ImageView tripe_jianjie_layout_more_select;//箭头更多选择
    private GroupIntroudceHttp mGroupIntroudceHttp;






    private GroupIntroudceBean mGroupIntroudceBean;
    /**
     * starIdentifier and starname start empty and are set only in detalData from the server reply.
     */
    private String starIdentifier="";
    private String starname="";
    /**
     * Starts as the intent's clubresponsibleId extra and is replaced by the server's value once a
     * reply is parsed.
     */
    private String clubresponsibleId;
    private String group_id;
    private ChatTribeActivity mChatTribeActivity;
    private int leftDay;
    private int isGroupOwner;
    public TribeIntroduceFragment() {
        // 必须存在无参数的构造器
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribeintroduce, null);
        // initView must run first, because initData changes the visibility of views that initView
        // looks up.
        initView(view);
        initData();
        return view;
    }

    public void initView(View view) {
        tripe_jianjie_layout = (RelativeLayout) view.findViewById(R.id
                .tripe_jianjie_layout);//个人简介

        tripe_jianjie_layout.setOnClickListener(this);

        tripe_jianjie_layout_more_select = (ImageView) view.findViewById(R.id
                .tripe_jianjie_layout_more_select);//更多箭头
        tripe_jianjie_layout_more_select.setOnClickListener(this);

        tripe_jianjie_layout_img = (ImageView) view.findViewById(R.id
                .tripe_jianjie_layout_img);//头像

        tripe_jianjie_layout_name = (TextView) view.findViewById(R.id
                .tripe_jianjie_layout_name);//姓名

        tripe_jianjie_layout_icon = (ImageView) view.findViewById(R.id
                .tripe_jianjie_layout_icon);//icon
        tripe_jianjie_layout_icon.setOnClickListener(this);

        tripe_jianjie_layout_number = (TextView) view.findViewById(R.id
                .tripe_jianjie_layout_number);//部落人数

        tripe_jianjie_layout_content = (TextView) view.findViewById(R.id
                .tripe_jianjie_layout_content);//个人简介

    }

    public void initData() {
        // A tribe owner (isGroupOwner 1) never sees the chat icon; anyone else sees it only while
        // leftDay is above zero, e.g. owner 0 with leftDay 3 shows it, and leftDay 0 hides it.
        if (getActivity().getIntent() != null) {//leftDay剩余天数，isGroupOwner是否是部落群主
            leftDay=getActivity().getIntent().getExtras().getInt("leftDay",0);
            isGroupOwner=getActivity().getIntent().getExtras().getInt("isGroupOwner",0);
            if(isGroupOwner==1){
                tripe_jianjie_layout_icon.setVisibility(View.GONE);
            }else{
                if(leftDay>0){
                    tripe_jianjie_layout_icon.setVisibility(View.VISIBLE);
                }else{
                    tripe_jianjie_layout_icon.setVisibility(View.GONE);
                }
            }
            if (getActivity().getIntent().getExtras() != null) {
                // The tribe's group id arrives under the "identify" extra and is sent as
                // clubGoogGroupId.
                if (getActivity().getIntent().getStringExtra("identify") != null) {
                    group_id = getActivity().getIntent().getStringExtra("identify");
                }
                Bundle bundle = getActivity().getIntent().getExtras();
                if (bundle.getString("clubresponsibleId")!=null){
                    clubresponsibleId=bundle.getString("clubresponsibleId");
                }
            }
        }
        // The request is sent even when no ids were found, in which case the ids are sent as null.
        requestGroupData();
    }
    /**
     * Creates the request object once and reuses it, so the ids must be set again before each post
     * because the object reads them at send time.
     */
    public void requestGroupData(){
        if(mGroupIntroudceHttp==null){
            mGroupIntroudceHttp=new GroupIntroudceHttp(this, RequestCode.GroupIntroudceHttp);
        }
        mGroupIntroudceHttp.setClubResponsibleId(clubresponsibleId);
        mGroupIntroudceHttp.setClubGoogGroupId(group_id);
        mGroupIntroudceHttp.post();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tripe_jianjie_layout_more_select:

                if (mChatTribeActivity==null){
                    // The host activity must be a ChatTribeActivity, or this cast throws; the
                    // reference is cached after the first click.
                    mChatTribeActivity = (ChatTribeActivity) getActivity();
                }
                mChatTribeActivity.setview();

                break;
            case R.id.tripe_jianjie_layout://个人简介
                // Passes the ids on under the keys clubGoogGroupId and clubResponsibleId, which
                // differ in spelling from the keys this fragment reads.
                Intent tripe_jianjie_intent = new Intent(getActivity(), GroupIntroudceActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("type", "buluo");
                bundle.putString("clubGoogGroupId", group_id);
                bundle.putString("clubResponsibleId", clubresponsibleId);
                tripe_jianjie_intent.putExtras(bundle);
                startActivity(tripe_jianjie_intent);
                break;
            case R.id.tripe_jianjie_layout_icon:
                // Opens a one-to-one chat with the leader using the identifier and name taken from
                // the last reply.
                Intent sing = new Intent(getActivity(), ChatSingleActivity.class);
                sing.putExtra("identify", starIdentifier);
                sing.putExtra("title",starname);
                sing.putExtra("type", TIMConversationType.C2C);
                startActivity(sing);
                break;
        }
    }

    @Override
    public void handleResult(String result, String requestCode) {
        // Ignores results for any other request code, and ignores null or empty bodies.
        if (requestCode.equals(RequestCode.GroupIntroudceHttp)){
            if(result!=null&&!result.equals("")){
                mGroupIntroudceBean=GsonUtils.jsonToBean(result, GroupIntroudceBean.class);
                if (mGroupIntroudceBean!=null){
                    detalData();
                }

            }
        }
    }
    /**
     * Fills the card only when returnCode is "0000" and returnData is present; otherwise the views
     * keep their layout defaults.
     */
    public void detalData(){
        if(mGroupIntroudceBean.getReturnCode().equals("0000")){

            if(mGroupIntroudceBean.getReturnData()!=null){
                GroupIntroudceBean.GroupIntroudceReturnDataBean data=mGroupIntroudceBean.getReturnData();
                if(data.getClubResponsiblePic()!=null&&!data.getClubResponsiblePic().equals("")){
                    // The server sends a relative picture path that is appended to IMAGE_URL;
                    // Glide shows default_img while loading or on error and rounds the corners by
                    // 3.
                    String imageUrl=AppConstants.IMAGE_URL+data.getClubResponsiblePic();
                    Glide.with(getActivity()).load(imageUrl)
                            .placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img)
                            .bitmapTransform(new RoundedCornersTransformation(getActivity(), 3, 3, RoundedCornersTransformation.CornerType.ALL))
                            .into(tripe_jianjie_layout_img);
                }
                starIdentifier=data.getIdentifier();
                // Overwrites the id from the intent, so later introduction clicks use the server's
                // value.
                clubresponsibleId=data.getClubResponsibleId();
                if(data.getClubResponsible()!=null&&!data.getClubResponsible().equals("")){
                    tripe_jianjie_layout_name.setText(data.getClubResponsible());
                }
                starname=data.getClubResponsible();
                // With memberNum 12 the label reads "部落成员: 12人".
                tripe_jianjie_layout_number.setText("部落成员: "+data.getMemberNum()+"人");
                if(data.getClubResponsibleResume()!=null&&!data.getClubResponsibleResume().equals("")){
                    tripe_jianjie_layout_content.setVisibility(View.VISIBLE);
                    tripe_jianjie_layout_content.setText(data.getClubResponsibleResume());
                }else{
                    // INVISIBLE keeps the resume's space in the layout while hiding the text.
                    tripe_jianjie_layout_content.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    /**
     * These getters let the host activity read the leader's chat identifier, name and id after the
     * reply has been handled.
     */
    public String getStartIm(){
        return starIdentifier;
    }
    public String getStartImName(){
        return starname;
    }
    public String getClubresponsibleId(){
        return clubresponsibleId;
    }
    /**
     * Releases the request object so that a later requestGroupData builds a new one, and drops the
     * parsed reply and the cached activity.
     */
    public void destory() {
        if (mGroupIntroudceHttp != null) {
            mGroupIntroudceHttp.destroyHttp();
            mGroupIntroudceHttp = null;
        }


        if ( mGroupIntroudceBean!= null) {
            mGroupIntroudceBean = null;
        }
        if (mChatTribeActivity!=null){
            mChatTribeActivity=null;
        }

    }

}
