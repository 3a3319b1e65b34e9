/*
 * Collects helpers for an Android client: appending client query parameters to request URLs,
 * starting camera, gallery and crop activities, downsampling and saving the chosen picture,
 * reporting the network type, copying text and uploading an image. The photo helpers share two
 * pieces of state: the fixed temp file from getTmpPhotoFile, and AppConstants.mImageCaptureUri,
 * which the camera starters set, getIdCard and saveMyBitmap read, and uploadImg clears. getIdCard
 * runs the image path: it resolves a file path, goes through compressImageUpload, getImage and
 * saveMyBitmap, and passes the written path to MainActivity.IdCardHttp. Activity results come back
 * under the request code each starter passes to startActivityForResult.
 */
package com.talranix.xindai.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talranix.xindai.AppConstants;
import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.activity.MainActivity;
import com.talranix.xindai.bean.ExitAppCallbackBean;
import com.talranix.xindai.biz.result.ResultSupport;
import com.talranix.xindai.net.HdHttpRequestException;
import com.talranix.xindai.ui.crop.CropImage;
import com.umeng.socialize.utils.ContextUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;

public class CommonUtils {
    public static int REQUEST_PICK_PICTURE = 10000;// 从相册选择
    public static int REQUEST_TAKE_PICTURE = 10001;// 拍照
    public static int REQUEST_CROP_PICTURE = 10002;// 裁剪
    public static int REQUEST_EDIT_PICTURE = 10003;// 编辑图片

    /**
     * Fixed name used by getTmpPhotoFile, so each new capture, copy or save into the temp file
     * overwrites the previous picture.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "toupload.png";

    public static String buildUrl(Context context, String url) {
        String version = ApkUtils.getVersionName(context);
        int versionCode = ApkUtils.getVersionCode(context);
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("client", "android"));
        if (!TextUtils.isEmpty(version)) {
            params.add(new BasicNameValuePair("version", version));
        }
        // The + "" turns a null IMEI into the text null, so URLEncoder never sees a null value for
        // this pair.
        params.add(new BasicNameValuePair("cuid", DeviceUtils
                .getIMEI(context) + ""));
        params.add(new BasicNameValuePair("versioncode", versionCode + ""));

        try {
            if (url.contains("?")) {
                url = url + "&" + buildQueryString(params, "UTF-8");
            } else {
                url = url + "?" + buildQueryString(params, "UTF-8");
            }

        } catch (HdHttpRequestException e) {
            L.e(e);
        }

        return url;
    }

    /**
     * Joins name=value pairs with &, URL-encoding both sides with the given charset, or copying
     * them raw when encode is null. URLEncoder turns spaces into +, so a value a b becomes a+b.
     * Pairs with a null name are skipped.
     */
    public static String buildQueryString(List<BasicNameValuePair> params,
                                          String encode) throws HdHttpRequestException {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            if (params.get(i).getName() != null) {
                if (i != 0) {
                    sBuffer.append("&");
                }
                if (encode == null) {
                    sBuffer.append(params.get(i).getName());
                    sBuffer.append("=");
                    sBuffer.append(params.get(i).getValue());
                } else {
                    try {
                        sBuffer.append(URLEncoder.encode(params.get(i).getName(),
                                encode));
                        sBuffer.append("=");
                        sBuffer.append(URLEncoder.encode(params.get(i).getValue(),
                                encode));
                    } catch (UnsupportedEncodingException exp) {
                        // An unknown charset name is rethrown as the app's request exception,
                        // which buildUrl catches and logs.
                        throw new HdHttpRequestException(exp.getMessage(), exp);
                    }
                }
            }
        }
        return sBuffer.toString();

    }

    /**
     * 创建图片选择来源对话框
     */
    public static void createPhotoSelectorDialog(final Activity context, String title,
                                                 boolean isQuery) {
        // Shows two items, camera first and album second; the click index 0 or 1 picks the branch
        // and any other index does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title);
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //拍照
                        if (AppConstants.uploadToken.equals("HEAD_IMG")) {//头像，所做的切图
                            startTakePhotoActivity(context);
                        } else {
                            photoGraph(context);
                        }
                        break;
                    case 1:
                        //相册
                        if (AppConstants.uploadToken.equals("HEAD_IMG")) {//头像，所做的切图
                            startPickPictureActivity(context);
                        } else {
                            startGetFromAlbumActivity(context);
                        }
                        break;
                    default:
                        break;
                }

            }
        };
        builder.setItems(new String[]{"拍照", "从相册选择"}, click).create()
                .show();
    }

    /**
     * 调用手机相册 选择照片
     */
    public static void startGetFromAlbumActivity(Context context) {
        // Opens the gallery picker filtered to images; the result comes back under request code 8,
        // unlike startPickPictureActivity, which uses REQUEST_PICK_PICTURE.
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        FileUtil.getOutputMediaFileUri(context);
        ((Activity) context).startActivityForResult(i, 8);
    }

    /**
     * 调用手机相册 选择照片
     */
    public static void startPickPictureActivity(Context context) {
        // Same gallery pick with only a MIME type and no content URI; the result uses
        // REQUEST_PICK_PICTURE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity)context).startActivityForResult(intent, REQUEST_PICK_PICTURE);
    }

    /**
     * 照相
     *
     * @param context
     */
    public static void photoGraph(Context context) {
        // Stores the output URI in AppConstants.mImageCaptureUri before launching, because with
        // EXTRA_OUTPUT the camera writes to that URI and getIdCard later falls back to it. Results
        // use request code 5.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // With external storage mounted, the camera writes to the shared temp file; otherwise
            // it writes to the internal content provider's URI.
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                AppConstants.mImageCaptureUri = CommonUtils.getTmpPhotoUri(context);
            } else {
                AppConstants.mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    AppConstants.mImageCaptureUri);
            intent.putExtra("return-data", true);
            ((Activity) context).startActivityForResult(intent, 5);
        } catch (ActivityNotFoundException e) {
            // Reached on a device with no camera app; nothing is started, but mImageCaptureUri
            // already holds the new URI.
            L.d("cannot take picture", e);
        }
    }

    public static void startTakePhotoActivity(Context context) {
        // Same capture as photoGraph but reports under REQUEST_TAKE_PICTURE; the URI is stored in
        // AppConstants after both extras are set and before launching.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri imageUri = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                imageUri = CommonUtils.getTmpPhotoUri(context);
            } else {
                imageUri = InternalStorageContentProvider.CONTENT_URI;
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.putExtra("return-data", true);
            AppConstants.mImageCaptureUri = imageUri;
            ((Activity) context).startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            L.d("cannot take picture", e);
        }
    }

    public static Uri getTmpPhotoUri(Context context) {
        File file = getTmpPhotoFile(context);
        if (file != null) {
            Uri uri;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                uri = FileProvider.getUriForFile(ContextUtil.getContext(),
                        "com.talranix.xindai.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            return uri;
        }

        return null;
    }

    /**
     * Returns the same path on every call for a given storage state: toupload.png at the external
     * storage root when mounted, otherwise in the app's files directory. The file itself is not
     * created here.
     */
    public static File getTmpPhotoFile(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return new File(Environment.getExternalStorageDirectory(), CommonUtils.TEMP_PHOTO_FILE_NAME);
        } else {
            return new File(context.getFilesDir(), CommonUtils.TEMP_PHOTO_FILE_NAME);
        }

    }

    /**
     * Builds a time-stamped .jpg name. The quoted IMG is literal, so names read IMG_ followed by
     * the date and time to the second, and two calls in the same second yield the same file. The
     * storage choice matches getTmpPhotoFile, and the file is not created.
     */
    public static File getpPhotoFile(Context context) {
        String state = Environment.getExternalStorageState();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String image_name = format.format(date) + ".jpg";
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return new File(Environment.getExternalStorageDirectory(), image_name);
        } else {
            return new File(context.getFilesDir(), image_name);
        }
    }

    /**
     * Hands CropImage the temp file path, so a picture must already be there, for example from the
     * camera via getTmpPhotoUri or from copyToTmpPhotoFile. The result arrives under
     * REQUEST_CROP_PICTURE.
     */
    private static void startCropImage(Context context, int aspectX, int aspectY) {
        File file = getTmpPhotoFile(context);
        Intent intent = new Intent(context, CropImage.class);
        intent.putExtra("image-path", file.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        ((Activity) context).startActivityForResult(intent, REQUEST_CROP_PICTURE);
    }

    /**
     * 获取大小
     *
     * @param context
     * @param uri
     * @return
     */
    public static long getSizeFromUri(Context context, Uri uri) {
        // Reads the size from a read-only descriptor opened through the content resolver. A
        // missing or unreadable URI yields 0, so 0 means either an empty file or a failure, and
        // getStatSize reports -1 when the descriptor is not a regular file.
        long size = 0;
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            size = parcelFileDescriptor.getStatSize();
            parcelFileDescriptor.close();
        } catch (FileNotFoundException e) {
            L.e(e);
            return 0;
        } catch (IOException e) {
            L.e(e);
            return 0;
        }
        return size;
    }

    /**
     * Passes 0 for both aspect values to the private starter.
     */
    public static void startCropImage(Context context) {
        startCropImage(context, 0, 0);
    }

    /** Copies the picture behind uri into the temp photo file; both streams are closed, also on an error. */
    public static void copyToTmpPhotoFile(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            // FileOutputStream truncates the temp file, so an earlier picture is fully replaced.
            OutputStream out = new FileOutputStream(getTmpPhotoFile(context));
            try {
                copyStream(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; an empty input writes nothing. Neither
     * stream is flushed or closed, so the caller owns both.
     */
    public static void copyStream(InputStream is, OutputStream os)
            throws IOException {
        final int buffer_size = 1024;
        byte[] bytes = new byte[buffer_size];
        while (true) {
            int count = is.read(bytes, 0, buffer_size);
            if (count == -1)
                break;
            os.write(bytes, 0, count);
        }
    }

    /**
     * 判断网络状态，返回网络类型
     */
    public static int isNetworkAvailable(Context context) {
        // Returns 0 for no connection, 1 for Wi-Fi, 2 for a mobile link whose extra info is cmwap
        // or cmwap:gsm, and 3 for any other mobile link. The scan stops at the first connected
        // Wi-Fi or mobile entry in the order the system returns them, so a connected mobile entry
        // listed before Wi-Fi yields 2 or 3.
        int net_type = 0;// 没网络
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return net_type;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                        net_type = 1;// wifi
                        break;
                    } else if (info[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                        String netMode = info[i].getExtraInfo();
                        // Calling equalsIgnoreCase on the literal tolerates a null extra info,
                        // which then counts as 3.
                        if ("cmwap".equalsIgnoreCase(netMode)
                                || "cmwap:gsm".equalsIgnoreCase(netMode)) {
                            // cmwap
                            net_type = 2;
                        } else {
                            // cmnet
                            net_type = 3;
                        }
                        break;
                    }
                }
            }
        }
        return net_type;

    }

    /**
     * Same scan as isNetworkAvailable, but returns a label: the no-network text when nothing is
     * connected, Wifi, or WWAN for any mobile link without the cmwap split.
     */
    public static String isNetworkAvailableStr(Context context) {
        String net_type = "无网络";// 无网络
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return net_type;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    if (info[i].getType() == ConnectivityManager.TYPE_WIFI) {
                        net_type = "Wifi";// wifi
                        break;
                    } else if (info[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                        net_type = "WWAN";
                        break;
                    }
                }
            }
        }

        return net_type;

    }

    /**
     * Null and empty text are ignored. Other text is trimmed before it goes to the clipboard, so
     * padded text loses its outer spaces, and the success toast follows the copy.
     */
    public static void copy(String content, Context context) {
        if (content != null && !content.equals("")) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context.getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());

            ToastUtils.getInstance(context.getApplicationContext()).show("复制成功");
        }
    }

    /**
     * True for any of the codes 1 to 3 from isNetworkAvailable, meaning any connected Wi-Fi or
     * mobile link; it uses the application instance, so no caller context is needed.
     */
    public static boolean netUsable() {
        int net = CommonUtils.isNetworkAvailable(BaseApplication.getInstance());
        if (net == 1 || net == 2 || net == 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolves the picture to a file path, downsamples and saves it, then passes the saved path to
     * MainActivity.IdCardHttp. A null uri falls back to AppConstants.mImageCaptureUri. Content
     * URIs are looked up through the MediaStore DATA column, and other URIs use their path. This
     * is an instance method, so callers need a CommonUtils object.
     */
    public void getIdCard(Uri uri, String type, String msg) {
        String filePath = "";
        if (uri == null) {
            uri = AppConstants.mImageCaptureUri;
        }
        if (uri.toString().contains("content://")) {
            String[] proj = {MediaStore.Images.Media.DATA};
            @SuppressWarnings("deprecation")
            CursorLoader loader = new CursorLoader(BaseApplication.getInstance(), uri,
                    proj, null, null, null);
            // loadInBackground is called directly, so the query runs synchronously on the calling
            // thread.
            Cursor cursor = loader.loadInBackground();
            try {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                filePath = cursor.getString(column_index);
            } catch (IllegalArgumentException e) {
                // Every caller passes AppConstants.mImageCaptureUri: the temp photo file.
                filePath = getTmpPhotoFile(BaseApplication.getInstance()).getPath();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            filePath = uri.getPath();
        }
        // If compression throws, filePath still holds the resolved original path, so IdCardHttp
        // receives the uncompressed file instead.
        try {
            filePath = compressImageUpload(filePath);
            Log.e("aaabbb", "正常信息。");
            new MainActivity().IdCardHttp(filePath);
        } catch (Exception e) {
            Log.e("aaabbb", "异常信息。e===" + e.getMessage());
            new MainActivity().IdCardHttp(filePath);
        }
    }

    /**
     * Takes the name after the last /, so /a/b/c.jpg gives c.jpg, and returns the path
     * saveMyBitmap actually wrote, which getIdCard then uploads.
     */
    public String compressImageUpload(String filePath) {
        Bitmap smallBitmap = getImage(filePath);
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        return saveMyBitmap(fileName, smallBitmap);
    }

    /*
     * 加压方法
     */
    public Bitmap getImage(String srcPath) {
        // Decodes twice: the first pass with inJustDecodeBounds only fills outWidth and outHeight,
        // and the second decodes pixels with the computed inSampleSize.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设为true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // The sample size comes from the longer side only. For example, 3000x4000 portrait gives
        // 4000/800 = 5, and the decoder rounds that down to a power of two, 4, giving 750x1000.
        // Square images (w == h) are scaled by width.
        if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            // Landscape images are limited by 480 on the long side, not 800. A 1000x600 image
            // gives 1000/480 = 2.08, truncated to 2, and decodes to 500x300.
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample size at least 1, the no-scaling value.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // Null when the file cannot be decoded.
        return bitmap;
    }

    /**
     * Round-trips the bitmap through JPEG at quality 30 in memory. The returned bitmap keeps its
     * dimensions but carries lossy artifacts, and any transparency is lost because JPEG has no
     * alpha.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 30, baos);// 质量压缩方法，把压缩后的数据存放到baos中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * Same in-memory JPEG quality 30 round trip as compressImage.
     */
    public static Bitmap compressImageInquiry(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 30, baos);// 质量压缩方法，把压缩后的数据存放到baos中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }


    /**
     * Writes the bitmap as PNG, where quality 100 has no effect because PNG is lossless, and
     * returns the path written.
     */
    public String saveMyBitmap(String fileName, Bitmap mBitmap) {
        // The bitmap always overwrites the temporary photo file, or the file behind a file
        // AppConstants.mImageCaptureUri, whatever fileName is.
        Uri captureUri = AppConstants.mImageCaptureUri;
        String path2 = captureUri != null && "file".equals(captureUri.getScheme())
                ? captureUri.getPath()
                : getTmpPhotoFile(BaseApplication.getInstance()).getPath();
        String path = new File(path2).getParent();
        File f = new File(path);
        // Creates the parent directory if absent; mkdir makes one level only.
        if (!f.exists()) {
            f.mkdir();
        }
        File file = new File(path2);

        FileOutputStream fOut = null;
        try {
            file.createNewFile();
            fOut = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Wrapped as unchecked, so getIdCard's catch of Exception sends the unprocessed path
            // instead.
            throw new RuntimeException(e);
        } finally {
            // Closes again when a failure happened before the first close; closing an already
            // closed stream has no effect.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
        }
        return path2;
    }

    public void getBitmap(Intent data) {
    }

    public void uploadImg(Context context, Uri bitmapUri, String token,
                                 String url) {

        // The type entry carries token through UploadUtils into the callbacks, where onUploaded
        // reads it back as the head image type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", token);

        UploadUtils.upload(context, bitmapUri, token,
                url, new UploadUtils.OnUploadListener() {

                    @Override
                    public void onUploaded(
                            String imgDomain, HashMap<String, Object> params) {
                        Toast.makeText(BaseApplication.getInstance(), "上传成功", Toast.LENGTH_SHORT).show();
                        Object typeObj = params.get("type");
                        String type = "";
                        if (typeObj != null) {
                            type = (String) typeObj;
                        }
                        // Posts the image domain and type on the default EventBus, so every
                        // subscriber registered for ExitAppCallbackBean receives them.
                        ExitAppCallbackBean bean = new ExitAppCallbackBean();
                        bean.setHeadImage(imgDomain);
                        bean.setHeadImageType(type);
                        EventBus.getDefault().post(bean);


                    }

                    @Override
                    public void onStart(HashMap<String, Object> object) {
                    }

                    @Override
                    public void onProgreess(long progress,
                                            long total, HashMap<String, Object> params) {
                    }

                    @Override
                    public void onFailed(
                            ResultSupport result, HashMap<String, Object> params) {

                        // A null result gets a generic retry toast; otherwise the server message
                        // is shown.
                        if (result == null) {
                            Toast.makeText(BaseApplication.getInstance(), "上传失败,请重试", Toast.LENGTH_SHORT).show();

                            return;
                        }
                        Log.e("aaa","-=-=--=-"+result.getResultMsg());
                        Toast.makeText(BaseApplication.getInstance(), result.getResultMsg(), Toast.LENGTH_SHORT).show();
                    }

                }, params);

        // Cleared as soon as upload returns, whatever the outcome, so later calls to saveMyBitmap
        // write to the temp photo file until a camera starter sets the URI again.
        AppConstants.mImageCaptureUri = null;
    }

}
