/*
 * Shows one cached image full screen, decoded at a reduced size and turned upright from its EXIF
 * orientation, and offers to save it when asked over EventBus. onCreate resolves the "filename"
 * extra to a cache path, decodes it through getImage, and hands the result to the PhotoView. The
 * decoded bitmap is kept in a field, so the "save" event can pass it to SaveImgUtils and onDestroy
 * can recycle it. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * so events reach it only while it exists.
 */
package com.talranix.xindai.im.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.R;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.im.view.PhotoView;
import com.talranix.xindai.ui.dialog.DialogLoading;
import com.talranix.xindai.utils.FileUtil;
import com.talranix.xindai.utils.picture.SaveImgUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ImageViewActivity extends Activity {

    /**
     * Decoded and rotated image. It is shared by the view, the save path and onDestroy, and it is
     * null when decoding failed.
     */
    private Bitmap bitmap;
    private String file;
    private DialogLoading mDialogLoading;
    private RelativeLayout root;
    private SaveImgUtils mSaveImgUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. Without that, the default bus would keep
        // delivering events to a finished activity.
        EventBus.getDefault().register(this);
        mDialogLoading = new DialogLoading(this);
        // The dialog is dismissed here only when decoding succeeds. Otherwise it stays up until
        // onDestroy dismisses it.
        mDialogLoading.showloading();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);
        root = findViewById(R.id.root);
        file = getIntent().getStringExtra("filename");
        PhotoView photoView = findViewById(R.id.image);
        bitmap = getImage(FileUtil.getCacheFilePath(file));
        if (null != bitmap) {
            photoView.setImageBitmap(bitmap);
            if (mDialogLoading != null) {
                mDialogLoading.dismiss();
            }
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Log.e("aaa", "长按点击事件");
                    return false;
                }
            });

        }


    }

    /**
     * Decodes in two passes: first only the bounds, to choose a power-of-two inSampleSize, then
     * the pixels at that sample size. The result is then rotated by the EXIF orientation. Returns
     * null, after a toast, when the file cannot be decoded, and returns null on an IOException
     * while reading EXIF.
     */
    private Bitmap getImage(String imageName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 由于inJustDecodeBounds参数设为了true，下面的加载图片操作返回的结果将为null但是如果图片大小为null的话就无法对图片进行处理，所以以下就是解决这个问题的理想方法了。
        BitmapFactory.decodeFile(imageName, options);
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        // 此处就可以得到图片的大小，方便后续对图片的处理
        // 计算缩放比例
        // 获取屏幕高度和宽度
        int windowsHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        int windowsWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // 默认缩放比例为1
        int scale = 1;
        // 判断长边 和 窗口的比例
        if (bitmapWidth > bitmapHeight) {
            windowsWidth = windowsWidth / 2;
            windowsHeight = windowsWidth * bitmapHeight / bitmapWidth;
        } else {
            windowsHeight = windowsHeight / 2;
            windowsWidth = bitmapWidth * windowsHeight / bitmapHeight;
        }
        if (bitmapHeight > windowsHeight || bitmapWidth > windowsWidth) {
            // 求缩放的目标 高 和 宽
            int targetHeight = bitmapHeight / 2;
            int targetWidth = bitmapWidth / 2;
            // Doubles while both halved target sides still exceed the box. For 4000x3000 the
            // targets are 2000x1500: scale 1 → 2 → 4, then 1500/4=375 is not above 405, so the
            // loop stops and the image decodes at 1000x750.
            while ((targetHeight / scale > windowsHeight)
                    && (targetWidth / scale > windowsWidth)) {
                scale *= 2;
            }
        }
        options.inSampleSize = scale;// 获取大图原图的时候，先进行缩放到合适的屏幕大小
        options.inJustDecodeBounds = false;
        try {
            Matrix m = new Matrix();
            Bitmap bitmap = BitmapFactory.decodeFile(imageName, options);
            if (null == bitmap) {
                Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                return null;
            }

            // EXIF is read from the same path as the pixels. A failure here drops the already
            // decoded bitmap and returns null.
            ExifInterface ei = new ExifInterface(imageName);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only 90, 180 and 270 degrees are applied. Every other orientation leaves the matrix
            // unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    m.postRotate(270);
                    break;
            }
            // Copies the pixels through the matrix, with filtering on, so rotated images come out
            // upright and unrotated ones keep their size.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        } catch (IOException exception) {
            return null;
        }
    }

    /**
     * Reacts to ExitAppCallbackBean: "yes" resets AppConstants.message and closes the viewer, and
     * "save" opens the save UI for the current bitmap.
     */
    @Subscribe
    public void onEventMainThread(ExitAppCallbackBean exitAppCallbackBean) {

        if (exitAppCallbackBean != null) {
            if (exitAppCallbackBean.getQuit().equals("yes")) {
                AppConstants.message = "no";
                finish();
            }
            // A separate if, not else-if, so both checks run on every event.
            if ((exitAppCallbackBean.getQuit().equals("save"))) {
                Log.e("aaa", "保存图片");
                // SaveImgUtils is created on the first save and reused afterwards, so its state
                // lasts across saves.
                if (mSaveImgUtils == null) {
                    mSaveImgUtils = new SaveImgUtils(this);
                }
                //说明是聊天
                mSaveImgUtils.setmImageUrl("liaotian");
                mSaveImgUtils.setBitmap(bitmap);
                mSaveImgUtils.show(root);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialogLoading != null) {
            if (mDialogLoading.isshow()) {
                mDialogLoading.dismiss();
            }

            mDialogLoading = null;
        }
        // Frees the pixel memory and clears the field, so nothing reuses a recycled bitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
