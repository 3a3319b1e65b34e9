/*
 * Builds a full-screen popup that shows an image and four text fields, with a confirm button that
 * calls requestToGroup on the supplied ToGroupUtil. The constructor builds the popup and finds its
 * views, so setDatas can fill them before showPop. showPop dims the host Activity's window, and
 * dissPop restores it; dissPop also runs from the dismiss listener, so the dim clears however the
 * popup closes. destory dismisses the popup and clears the references.
 */
package com.talranix.xindai.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class IntoGroupUtils implements View.OnClickListener{
    private WindowManager.LayoutParams lp;
    private PopupWindow mPopWindow = null;

    private View view;
    private View mPopView;
    private ImageView togroup_operator_close;//返回
    private Button ok_Btn;
    private Context mActivity;

    private TextView togroup_chengyuan_content;
    private TextView togroup_jianjieTx_content;
    private TextView togroup_operator_content;
    private TextView togroup_operator_title;
    private ImageView src_group;//头像区
    private ToGroupUtil utils;


    /**
     * The Context must be an Activity, because its window attributes are cast out here and reused
     * by showPop and dissPop; view is the anchor for showAtLocation.
     */
    public IntoGroupUtils(final Context mActivity,View view,ToGroupUtil utils) {

        this.mActivity = mActivity;
        this.view = view;
        // 获取窗口属性
        lp = ((Activity)mActivity).getWindow().getAttributes();
        this.utils = utils;

        initPopWindow();
    }

    /**
     * Loads AppConstants.IMAGE_URL + resourceUrl with Glide, center-cropped with all corners
     * rounded (radius 6, margin 5), and shows default_img while loading and on failure.
     */
    public void setDatas(String resourceUrl,String title,String content,String crlCcontent,String levelContent){
        togroup_operator_title.setText(title);
        togroup_chengyuan_content.setText(crlCcontent);
        togroup_jianjieTx_content.setText(content);
        togroup_operator_content.setText(levelContent);
        Glide.with(BaseApplication.getInstance())
                .load(AppConstants.IMAGE_URL + resourceUrl)
                .placeholder(R.drawable.default_img)
                .centerCrop()
                .bitmapTransform(new RoundedCornersTransformation(BaseApplication.getInstance(), 6, 5, RoundedCornersTransformation.CornerType.ALL))
                .dontAnimate()
                .error(R.drawable.default_img)
                .into(src_group);
    }


    public void initPopWindow() {
        //初始化PopupWindow
        mPopWindow = new PopupWindow(BaseApplication.getInstance());
        LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance());
        // This local view shadows the anchor field, which is left unchanged.
        View view = inflater.inflate(R.layout.dialog_group_into_layout, null);
        togroup_operator_close = view.findViewById(R.id.togroup_operator_close);
        ok_Btn = view.findViewById(R.id.ok_Btn);
        src_group = view.findViewById(R.id.src_group);
        togroup_chengyuan_content = view.findViewById(R.id.togroup_chengyuan_content);
        togroup_jianjieTx_content = view.findViewById(R.id.togroup_jianjieTx_content);
        togroup_operator_content = view.findViewById(R.id.togroup_operator_content);
        togroup_operator_title = view.findViewById(R.id.togroup_operator_title);
        // This local lp holds the image's RelativeLayout params and shadows the window-attribute
        // field. The top margin is (screen height − space_size_250) / 2 − space_size_30; for
        // example, a 1920 px screen with those dimensions at 750 and 90 px gives 585 − 90 = 495
        // px.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)src_group.getLayoutParams();
        lp.setMargins((int) BaseApplication.getInstance().getResources().getDimension(R.dimen.space_size_45),(int) (((int) (BaseApplication.getScreenHeight() - BaseApplication.getInstance().getResources().getDimension(R.dimen.space_size_250))/2) - BaseApplication.getInstance().getResources().getDimension(R.dimen.space_size_30)),0,0);
        src_group.setLayoutParams(lp);

        ok_Btn.setOnClickListener(this);
        togroup_operator_close.setOnClickListener(this);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets outside touches and the back key close the popup on older
        // Android versions.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(view);
        // Outside touches and the back key close the popup without calling dissPop, so it runs
        // here to restore the window alpha; isShowing is already false, so the popup is not
        // dismissed twice.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {


            @Override
            public void onDismiss() {

                dissPop();

            }
        });


    }

    public void showPop(){
        if (mPopWindow != null) {
            // An alpha of 0.5 dims the Activity behind the full-screen popup.
            lp.alpha = 0.5f;
            ((Activity)mActivity).getWindow().setAttributes(lp);
            mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }


    public void dissPop(){
        lp.alpha = 1.0f;
        ((Activity)mActivity).getWindow().setAttributes(lp);
        if (mPopWindow !=null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }



    @Override
    public void onClick(View view) {
        // Confirm calls utils.requestToGroup and then closes; the close icon only closes.
        switch (view.getId()) {

            case R.id.ok_Btn:
                utils.requestToGroup();
                dissPop();
                break;
            case R.id.togroup_operator_close:
                dissPop();
                break;


        }
    }

    /**
     * Dismissing while lp and mActivity are still set lets the dismiss listener restore the alpha
     * before the references are cleared. After this, showPop does nothing, because mPopWindow is
     * null.
     */
    public void destory() {
        if (mPopWindow != null) {
            if (mPopWindow.isShowing())
                mPopWindow.dismiss();
            mPopWindow = null;

        }
        if (mPopView != null) {
            mPopView = null;

        }

        if (lp != null) {
            lp = null;
        }
        if (mActivity!=null){
            mActivity = null;
        }


    }


}
