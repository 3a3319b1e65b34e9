/*
 * Shows device photos in a four-column grid for selection and returns the chosen paths to the
 * caller. onCreate runs the permission checks and leaves at once unless both permission flags on
 * BaseApplication are set; otherwise it restores PickData, builds the grid and starts
 * PickPhotoHelper loading images. The grid adapter is created when an ImageLoadOkEvent arrives on
 * RxBus, from groups stored in PickPreferences. Results from the folder list, REQUEST_CAMERA and
 * request 293 switch the shown folder, prepend a new photo or replace the selection, and "next"
 * hands the selection back with RESULT_OK.
 */
package com.talranix.xindai.activity.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.picture.PickGridAdapter;
import com.talranix.xindai.bean.picture.GroupImage;
import com.talranix.xindai.bean.picture.PickData;
import com.talranix.xindai.bean.picture.SpaceItemDecoration;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.PermissionUtils;
import com.talranix.xindai.utils.picture.ImageLoadOkEvent;
import com.talranix.xindai.utils.picture.PickPhotoHelper;
import com.talranix.xindai.utils.picture.PickPreferences;
import com.talranix.xindai.utils.picture.PickUtils;
import com.talranix.xindai.utils.picture.RxBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class PictureSelectActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "PictureSelectActivity";
    private ImageView select_back;
    private RecyclerView photoList;
    private LinearLayout select_catage_layout;
    private TextView select_next;
    private PickData pickData;
    private TextView view_header_tatil;
    private List<String> path;
    private PickGridAdapter pickGridAdapter;
    private int size;
    private List<String> allPhotos;
    private PermissionUtils mPermissionUtils;
    private Subscription imageLoadSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissionUtils = new PermissionUtils(this);
        mPermissionUtils.checkReadAndWritePermission();
        mPermissionUtils.checkCameraPermission();
        // The flags are static and read right after the checks; if either is false the activity
        // finishes without inflating its layout, though funOption still runs below.
        if (BaseApplication.isCamerPermission && BaseApplication.isWriteAndRedePermission) {
            setContentView(R.layout.pick_activity_pick_photo);
            size = 9;
            // "sizedata" is a string extra parsed as a decimal int, e.g. "3" gives size 3, which
            // is passed to every PickGridAdapter built here.
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("sizedata") != null) {
                size = Integer.parseInt(getIntent().getExtras().getString("sizedata"));
            }
            // PickData from the intent is persisted, so a later launch without the extra falls
            // back to the last saved copy.
            pickData = (PickData) getIntent().getSerializableExtra("intent_pick_Data");
            if (pickData != null) {
                PickPreferences.getInstance(this).savePickData(pickData);
            } else {
                pickData = PickPreferences.getInstance(this).getPickData();
            }

            path = new ArrayList<>();
            allPhotos = new ArrayList<>();
            initView();
            initRecyclerView();
            intiEvent();
        } else {
            this.finish();
        }
        funOption();
    }

    private DisplayImageOptions options;

    /**
     * Grid image options: colour c4 for loading, empty URI and failure, EXIF orientation applied,
     * exact scaling, RGB_565 bitmaps at 2 bytes per pixel instead of 4, and no memory or disk
     * cache, so a thumbnail is loaded again whenever its cell is shown again.
     */
    public void funOption() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.c4)
                .showImageForEmptyUri(R.color.c4)
                .showImageOnFail(R.color.c4)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();
    }

    public void initView() {
        view_header_tatil = (TextView) findViewById(R.id.view_header_tatil);
        select_back = (ImageView) findViewById(R.id.select_back);
        select_catage_layout = (LinearLayout) findViewById(R.id.select_catage_layout);
        select_next = (TextView) findViewById(R.id.select_next);
        select_next.setVisibility(View.VISIBLE);
        select_back.setOnClickListener(this);
        select_catage_layout.setOnClickListener(this);
        select_next.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.pick_finish_slide_out_bottom);
    }

    private void initRecyclerView() {
        photoList = (RecyclerView) findViewById(R.id.photo_list);
        photoList.setItemAnimator(new DefaultItemAnimator());
        // Four columns; the decoration gets a 4dp gap converted to pixels and the same column
        // count.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        photoList.setLayoutManager(mLayoutManager);
        photoList.addItemDecoration(new SpaceItemDecoration(PickUtils.getInstance(this).dp2px(4), 4));
        // PickPhotoHelper only starts the loading; the grid adapter is built in the RxBus handler
        // set up by intiEvent.
        new PickPhotoHelper(this).getImages();
    }

    private void intiEvent() {
        // Each ImageLoadOkEvent rebuilds the adapter from the "All Photos" group saved in
        // PickPreferences; if that group is missing, the current allPhotos (empty at first) is
        // used. The selection in path is carried into the new adapter, and the subscription is
        // kept so onDestroy can drop it.
        imageLoadSubscription = RxBus.getInstance().toObservable(ImageLoadOkEvent.class)
                .subscribe(new Action1<ImageLoadOkEvent>() {
                    @Override
                    public void call(ImageLoadOkEvent event) {
                        GroupImage listImage = PickPreferences.getInstance(PictureSelectActivity.this).getListImage();
                        if (listImage.mGroupMap.get("All Photos") != null) {
                            allPhotos = listImage.mGroupMap.get("All Photos");
                        }
                        pickGridAdapter = new PickGridAdapter(PictureSelectActivity.this, allPhotos, false, 4, size);
                        pickGridAdapter.setOption(options);
                        pickGridAdapter.setSelectPath(path);
                        photoList.setAdapter(pickGridAdapter);
                    }
                });
    }

    private void startPhotoListActivity() {
        Intent intent1 = new Intent();
        intent1.setClass(this, PickListActivity.class);
        // 2081 ties the folder list's reply to the first branch of onActivityResult.
        startActivityForResult(intent1, 2081);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child changes nothing here.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        // A chosen folder name becomes the title, and its image list, looked up by name in the
        // stored groups, replaces the data of the existing adapter; with no name the lookup uses
        // "".
        if (requestCode == 2081 && resultCode == PickListActivity.RESULT_DIR) {
            if (data != null) {
                String _dirName = "";
                if (data.getStringExtra("intent_dir_name") != null)
                    _dirName = data.getStringExtra("intent_dir_name");
                view_header_tatil.setText(_dirName);
                allPhotos = PickPreferences.getInstance(this).getListImage().mGroupMap.get(_dirName);
                pickGridAdapter.updateData(allPhotos);
            }
        } else if (requestCode == PickGridAdapter.REQUEST_CAMERA) {
            String filePath = "";
            if (data != null && data.getData() != null) {
                filePath = data.getData().getPath();
                if (filePath.contains("/pick_camera")) {
                    String per = "/storage/emulated/0/DCIM/Camera";
                    filePath = filePath.replace("/pick_camera", per);
                }
            } else {
                filePath = PickUtils.getInstance(this).getFilePath();
            }
            // Asks the media scanner to add the file to the media store before it is prepended to
            // the grid.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath));
            sendBroadcast(intent);
            setData(filePath);
        } else if (requestCode == 293 && resultCode == 22) {
            if (data != null && data.getExtras() != null && data.getStringArrayListExtra("dataPath") != null) {
                path = data.getStringArrayListExtra("dataPath");
                if (pickGridAdapter != null) {
                    pickGridAdapter.setSelectPath(path);
                    pickGridAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 293 && resultCode == 295) {
            finish();
        } else if (requestCode == 293 && resultCode == 25) {
            finish();
        }
    }


    /**
     * Puts the new photo first. When allPhotos was empty a fresh adapter is built only if one
     * already existed; when it had items an adapter is created if missing, or given the list and
     * reattached. A null allPhotos leaves everything unchanged.
     */
    public void setData(String filePath) {
        if (allPhotos != null && allPhotos.isEmpty()) {
            allPhotos.add(0, filePath);
            if (pickGridAdapter != null) {
                pickGridAdapter = null;
                pickGridAdapter = new PickGridAdapter(this, allPhotos, false, 4, size);
                pickGridAdapter.setSelectPath(path);
                photoList.setAdapter(pickGridAdapter);
            }
        } else if (allPhotos != null && !allPhotos.isEmpty()) {
            allPhotos.add(0, filePath);
            if (pickGridAdapter == null) {
                pickGridAdapter = new PickGridAdapter(this, allPhotos, false, 4, size);
                pickGridAdapter.setSelectPath(path);
                photoList.setAdapter(pickGridAdapter);
            } else {
                pickGridAdapter.setData(allPhotos);
                photoList.setAdapter(pickGridAdapter);
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_back:
                // Back reports code 22 with an empty intent, the same as the back key below.
                setResult(22, new Intent());
                finish();
                break;
            case R.id.select_catage_layout:
                break;
            case R.id.select_next:
                finishWithSelection();
                break;
        }
    }

    /**
     * With a selection, the paths replace the contents of the static FileUtil.photos and are also
     * sent under "intent_img_list_select" with RESULT_OK. With none, it finishes without
     * setResult, so the caller gets the default RESULT_CANCELED.
     */
    public void finishWithSelection() {
        if (!pickGridAdapter.getSelectPath().isEmpty()) {
            Intent intent = new Intent();
            FileUtil.photos.clear();
            FileUtil.photos.addAll(pickGridAdapter.getSelectPath());
            intent.putExtra("intent_img_list_select", (Serializable) pickGridAdapter.getSelectPath());
            pickGridAdapter.getSelectPath();
            Log.e(TAG, "fun: " + pickGridAdapter.getSelectPath());

            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press acts; repeats of a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(22, new Intent());
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy stops later ImageLoadOkEvents from rebuilding an
        // adapter on this finished screen.
        if (imageLoadSubscription != null && !imageLoadSubscription.isUnsubscribed()) {
            imageLoadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
