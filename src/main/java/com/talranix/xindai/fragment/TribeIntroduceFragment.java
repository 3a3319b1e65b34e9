/*
 * Shows a tribe's introduction panel. initData reads leftDay, isGroupOwner, identify and
 * clubresponsibleId from the host activity's intent, then posts a group-info request with this
 * fragment as the result handler. handleResult parses the reply and detalData fills the image,
 * name, member count and resume. The reply also overwrites starIdentifier, starname and
 * clubresponsibleId, which the chat click and the three getters then return. destory releases the
 * request object and clears cached references, but nothing in this class calls it.
 */
package com.talranix.xindai.fragment;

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
 * 部落简介
 */

public class TribeIntroduceFragment extends Fragment implements View.OnClickListener, IResultHandler {

    /**
     * Chat-with-star icon; its visibility is decided once in initData from the intent extras.
     */
    private ImageView tripe_jianjie_layout_icon;

    private ImageView tripe_jianjie_layout_img;
    private TextView tripe_jianjie_layout_name;
    private TextView tripe_jianjie_layout_number;
    private TextView tripe_jianjie_layout_content;
    private RelativeLayout tripe_jianjie_layout;
    private ImageView tripe_jianjie_layout_more_select;   // 更多选项按钮

    /**
     * Starts as the intent extra and is replaced in detalData by the server's value, which may
     * differ or be null.
     */
    private String clubresponsibleId;

    private String group_id;
    private GroupIntroudceHttp mGroupIntroudceHttp;         // 获取部落信息
    private GroupIntroudceBean mGroupIntroudceBean;

    /**
     * Both default to 0 when the intent lacks the extra.
     */
    private int leftDay;
    private int isGroupOwner;

    /**
     * Empty defaults mean a chat click before the reply arrives opens a chat with empty identify
     * and title.
     */
    private String starIdentifier = "";
    private String starname = "";

    /**
     * Host activity, cast and cached lazily on the first more-options click and cleared in
     * destory.
     */
    private ChatTribeActivity mChatTribeActivity;

    public TribeIntroduceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tribeintroduce, null);

        // initView must run first, because initData changes the icon view's visibility.
        initView(rootView);
        initData();
        return rootView;
    }

    public void initView(View rootView) {
        tripe_jianjie_layout = (RelativeLayout) rootView.findViewById(R.id.tripe_jianjie_layout);
        tripe_jianjie_layout.setOnClickListener(this);

        tripe_jianjie_layout_more_select = (ImageView) rootView.findViewById(R.id.tripe_jianjie_layout_more_select);
        tripe_jianjie_layout_more_select.setOnClickListener(this);

        tripe_jianjie_layout_img = (ImageView) rootView.findViewById(R.id.tripe_jianjie_layout_img);
        tripe_jianjie_layout_name = (TextView) rootView.findViewById(R.id.tripe_jianjie_layout_name);
        tripe_jianjie_layout_icon = (ImageView) rootView.findViewById(R.id.tripe_jianjie_layout_icon);
        tripe_jianjie_layout_icon.setOnClickListener(this);
        tripe_jianjie_layout_number = (TextView) rootView.findViewById(R.id.tripe_jianjie_layout_number);
        tripe_jianjie_layout_content = (TextView) rootView.findViewById(R.id.tripe_jianjie_layout_content);
    }

    public void initData() {
        if (getActivity().getIntent() != null) {
            leftDay = getActivity().getIntent().getIntExtra("leftDay", 0);
            isGroupOwner = getActivity().getIntent().getIntExtra("isGroupOwner", 0);

            // Owners never see the chat icon; others see it only while leftDay is positive, e.g.
            // isGroupOwner 0 with leftDay 3 gives VISIBLE, and leftDay 0 gives GONE.
            if (isGroupOwner == 1) {
                tripe_jianjie_layout_icon.setVisibility(View.GONE);
            } else {
                if (leftDay > 0) {
                    tripe_jianjie_layout_icon.setVisibility(View.VISIBLE);
                } else {
                    tripe_jianjie_layout_icon.setVisibility(View.GONE);

                }
            }

            // Fields are assigned only when the extra is non-null, so a missing key leaves
            // group_id or clubresponsibleId null rather than overwriting them.
            if (getActivity().getIntent().getExtras() != null) {
                if (getActivity().getIntent().getStringExtra("identify") != null) {
                    group_id = getActivity().getIntent().getStringExtra("identify");
                }

                Bundle bundle = getActivity().getIntent().getExtras();
                if (bundle.getString("clubresponsibleId") != null) {
                    clubresponsibleId = bundle.getString("clubresponsibleId");
                }
            }
        }

        // The request is sent even when the intent is null, in which case both ids are still null.
        requestGroupData();
    }

    // 获取部落的信息
    public void requestGroupData() {
        // One request object is reused across calls; it is recreated only after destory has set it
        // to null.
        if (mGroupIntroudceHttp == null) {
            mGroupIntroudceHttp = new GroupIntroudceHttp(this,
                    RequestCode.GroupIntroudceHttp);
        }
        mGroupIntroudceHttp.setClubResponsibleId(clubresponsibleId);
        mGroupIntroudceHttp.setClubGoogGroupId(group_id);
        mGroupIntroudceHttp.post();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tripe_jianjie_layout:         // 点击部落
                Intent intent = new Intent(getActivity(), GroupIntroudceActivity.class);

                Bundle bundle = new Bundle();
                // Note the key casing here, "clubResponsibleId", which differs from the
                // "clubresponsibleId" extra read in initData.
                bundle.putString("type", "buluo");
                bundle.putString("clubGoogGroupId", group_id);
                bundle.putString("clubResponsibleId", clubresponsibleId);

                intent.putExtras(bundle);

                startActivity(intent);
                break;

            case R.id.tripe_jianjie_layout_icon:        // 点击和部落里面的明星聊天

                Intent intent2 = new Intent(getActivity(),
                        ChatSingleActivity.class);
                // starIdentifier and starname come from the last parsed reply, so they are empty
                // strings until detalData has run.
                intent2.putExtra("identify", starIdentifier);
                intent2.putExtra("title", starname);
                intent2.putExtra("type", TIMConversationType.C2C);

                startActivity(intent2);
                break;

            case R.id.tripe_jianjie_layout_more_select:     // 展示更多选项
                if (mChatTribeActivity == null) {
                    // The cast assumes this fragment is hosted by ChatTribeActivity.
                    mChatTribeActivity = (ChatTribeActivity) getActivity();
                }
                mChatTribeActivity.setview();
                break;
        }
    }

    @Override
    public void handleResult(String result, String code) {
        // Results for other request codes are ignored.
        if (code.equals(RequestCode.GroupIntroudceHttp)) {
            // A null or empty reply leaves the views and fields unchanged.
            if (result != null && !result.equals("")) {
                mGroupIntroudceBean = GsonUtils.jsonToBean(result,
                        GroupIntroudceBean.class);

                if (mGroupIntroudceBean != null) {
                    detalData();
                }
            }
        }
    }

    public void detalData() {
        // Views update only when the return code equals "0000" and return data is present;
        // otherwise the previous values stay.
        if (mGroupIntroudceBean.getReturnCode().equals("0000")) {
            if (mGroupIntroudceBean.getReturnData() != null) {

                GroupIntroudceBean.GroupIntroudceReturnDataBean item = mGroupIntroudceBean
                        .getReturnData();

                if (item.getClubResponsiblePic() != null
                        && !item.getClubResponsiblePic().equals("")) {
                    // The server sends a relative picture path, which is appended to the fixed API
                    // base.
                    String imagePath = "http://app.example:8080/api"
                            + item.getClubResponsiblePic();
                    // The same default drawable serves as placeholder and error image; corners are
                    // rounded with radius 3 and margin 3.
                    Glide.with(getActivity())
                            .load(imagePath)
                            .placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img)
                            .bitmapTransform(
                                    new RoundedCornersTransformation(
                                            getActivity(), 3, 3, RoundedCornersTransformation.CornerType.ALL))
                            .into(tripe_jianjie_layout_img);
                }

                starIdentifier = item.getIdentifier();
                // This overwrites the intent-provided id even with null, so later clicks and
                // getClubresponsibleId use the server's value.
                clubresponsibleId = item.getClubResponsibleId();

                if (item.getClubResponsible() != null
                        && !item.getClubResponsible().equals("")) {
                    tripe_jianjie_layout_name.setText(item.getClubResponsible());
                }
                // Unlike the name label, starname is assigned even when the value is null or
                // empty.
                starname = item.getClubResponsible();

                // For a member count of 12 this shows "部落成员: 12人".
                tripe_jianjie_layout_number.setText("部落成员: " + item.getMemberNum()
                        + "人");

                if (item.getClubResponsibleResume() != null
                        && !item.getClubResponsibleResume().equals("")) {
                    tripe_jianjie_layout_content.setVisibility(View.VISIBLE);
                    tripe_jianjie_layout_content.setText(item
                            .getClubResponsibleResume());
                } else {
                    // INVISIBLE rather than GONE keeps the text's space in the layout.
                    tripe_jianjie_layout_content.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * These getters return empty strings until a successful reply has been parsed.
     */
    public String getStartIm() {
        return starIdentifier;
    }

    public String getStartImName() {
        return starname;
    }

    public String getClubresponsibleId() {
        return clubresponsibleId;
    }

    // 销毁的方法
    public void destory() {
        if (mGroupIntroudceHttp != null) {
            // The reference is then nulled so that a later requestGroupData builds a fresh request
            // object.
            mGroupIntroudceHttp.destroyHttp();
            mGroupIntroudceHttp = null;
        }

        if (mGroupIntroudceBean != null) {
            mGroupIntroudceBean = null;
        }

        if (mChatTribeActivity != null) {
            mChatTribeActivity = null;
        }
    }
}
