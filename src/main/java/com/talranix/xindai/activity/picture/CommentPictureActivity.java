/*
 * Full-screen image viewer: it receives a URL prefix, a list of image names and a start index
 * through the intent, builds one zoomable PhotoView per image in a ViewPager and keeps an "n" and
 * "/total" counter in step with the visible page. Tapping any photo, the back image or the back
 * key closes it. The activity is registered on EventBus from onCreate until onDestroy, and an
 * ExitAppCallbackBean can close it or save the image on the current page.
 */
package com.talranix.xindai.activity.picture;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.picture.PictureSlideAdapter;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.im.view.PhotoView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.picture.SaveImgUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentPictureActivity extends Activity implements View.OnClickListener {
    private ImageView back_imageView;
    private ImageView shanchu_imageview;
    private ViewPager viewPager_show;
    private LinearLayout tupian_layout;
    private List<View> views;
    private PictureSlideAdapter vpAdapter;
    private TextView count_position;
    private LinearLayout.LayoutParams mParams;
    private TextView count_num;
    private int currentIndex = 0;
    private String picImg;
    private List<String> image;
    private int index = -1;
    private SaveImgUtils mSaveImgUtils;
    private DialogLoading loding;
    private LinearLayout baocuntupian;
    private static final String TAG = "CommentPictureActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.pictureslidelayout);
        loding = new DialogLoading(this);
        // Dismissed at the end of getData. If getData throws, initView finishes the activity instead.
        loding.showloading();
        initView();
    }

    /**
     * Any exception while reading the extras or building pages, such as a missing "image" list
     * failing at image.size(), lands in the catch and closes the activity.
     */
    public void initView() {
        try {
            baocuntupian = (LinearLayout) findViewById(R.id.baocuntupian);
            viewPager_show = (ViewPager) findViewById(R.id.viewPager_show);
            back_imageView = (ImageView) findViewById(R.id.back_imageView);
            count_position = (TextView) findViewById(R.id.count_position);
            count_num = (TextView) findViewById(R.id.count_num);
            shanchu_imageview = (ImageView) findViewById(R.id.shanchu_imageview);
            setOnClicked();


            // Reset before getData, which overwrites image with the list from the intent.
            currentIndex = 0;
            image = new ArrayList<>();
            getData();
            setOnSelecked();
            setOnClicked();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (views != null) {
            views.clear();
            views = null;
        }
        image = null;

        EventBus.getDefault().unregister(this);


    }

    /**
     * Expected extras: "index" (start page), "picImg" (prefix joined to each name to form the load
     * URL) and "image" (the names); a missing "index" reads as 0. Example: 5 names with index 2
     * open on the third page with the counter showing "3" and "/5".
     */
    private void getData() {
        index = getIntent().getExtras().getInt("index");
        Log.e("aaa", "index===" + index);
        picImg = getIntent().getExtras().getString("picImg");
        image = getIntent().getExtras().getStringArrayList("image");
        Log.e(TAG, "getData: " + picImg + "++++" + image);
        count_num.setText("/" + image.size());

        if (image != null && image.size() > 0) {
            currentIndex = index;
            views = new ArrayList<View>();
            mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < image.size(); i++) {
                PhotoView item = new PhotoView(this);
                item.setLayoutParams(mParams);
                // Glide is bound to the application context, so loads are not tied to this
                // activity's lifecycle; each page shows colour c4 while loading and on error.
                Glide.with(BaseApplication.getInstance())
                        .load(picImg + image.get(i))
                        .placeholder(R.color.c4)
                        .dontAnimate()
                        .error(R.color.c4)
                        .into(item);
                views.add(item);
                setBack(item);
            }
            vpAdapter = new PictureSlideAdapter(views);
            viewPager_show.setAdapter(vpAdapter);
            if (index >= 0) {
                viewPager_show.setCurrentItem(index, false);
            }
            // The counter is 1-based: currentIndex 0 shows "1".
            count_position.setText((currentIndex + 1) + "");
        }
        loding.dismiss();
    }

    /**
     * Keeps currentIndex and the counter on the page the user swipes to.
     */
    private void setOnSelecked() {
        viewPager_show.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                CommentPictureActivity.this.currentIndex = i;
                count_position.setText((i + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setOnClicked() {
        shanchu_imageview.setOnClickListener(this);
        back_imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_imageView) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setBack(ImageView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread, whatever the method name
     * says. The two checks are independent: "yes" sets AppConstants.message to "no" and closes;
     * "save" builds SaveImgUtils once, points it at picImg plus the name of the page the pager now
     * shows, and shows it anchored to baocuntupian.
     */
    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean callbackBean) {
        Log.e("aaa", "保存图片0-0-0-0-0-0-0");
        if (callbackBean != null) {
            if (callbackBean.getQuit().equals("yes")) {
                AppConstants.message = "no";
                finish();
            }
            if (callbackBean.getQuit().equals("save")) {
                Log.e("aaa", "保存图片");
                if (mSaveImgUtils == null) {
                    mSaveImgUtils = new SaveImgUtils(this);
                }
                mSaveImgUtils.setmImageUrl(picImg + image.get(viewPager_show.getCurrentItem()));
                mSaveImgUtils.show(baocuntupian);
            }
        }
    }
}
