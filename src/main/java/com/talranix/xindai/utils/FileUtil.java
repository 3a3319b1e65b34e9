package com.talranix.xindai.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.talranix.xindai.BaseApplication;
import com.talranix.xindai.ui.quanzi.Bimp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Files of the app: the pictures and the video picked for the post or form being written.
 */
public class FileUtil {

    public FileUtil(Context context) {
    }

    /**
     * The picture saved at path, or null when there is none.
     */
    public Bitmap readSDImage(String path) {
        return new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
    }

    /**
     * Paths of the picked pictures, in order; the multipart requests send them as
     * circlePicture1..n.
     */
    public static List<String> photoaslist = new ArrayList<String>();
    /**
     * Path of the picked video, "" when none.
     */
    public static String videoPath = "";
    /**
     * Paths chosen in PictureSelectActivity, in order.
     */
    public static List<String> photos = new ArrayList<String>();

    /**
     * A new timestamped file for a picture, as a file Uri.
     */
    public static Uri getOutputMediaFileUri(Context context) {
        return Uri.fromFile(CommonUtils.getpPhotoFile(context));
    }

    /**
     * The path of a file in the app's cache folder, where the chat keeps the pictures and videos
     * of its messages.
     */
    public static String getCacheFilePath(String fileName) {
        return new File(BaseApplication.getInstance().getCacheDir(), fileName).getPath();
    }

    /**
     * The path of a file saved for the user in the device's Download folder, where the gallery
     * and other apps find it (chat files and saved videos).
     */
    public static String loadIamge(String fileName) {
        return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), fileName).getPath();
    }

    /**
     * Takes a photo with the camera; the result comes back with request code 5 and the picture
     * is at AppConstants.mImageCaptureUri.
     */
    public static void photoGraph(Activity activity) {
        CommonUtils.photoGraph(activity);
    }

    /**
     * Adds a picture to the inquiry or question form: a copy of it in the cache folder goes to
     * photoaslist (to upload) and its thumbnail to Bimp.tempSelectBitmap (the form's grid). The
     * camera writes every photo to the same file, hence the copy. A file that is no picture
     * throws, and nothing is added.
     */
    public static void inquiry(Activity activity, Uri uri) throws IOException {
        File copy = new File(getCacheFilePath("form_" + System.currentTimeMillis() + "_" + photoaslist.size() + ".jpg"));
        InputStream in = activity.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(copy);
        try {
            CommonUtils.copyStream(in, out);
        } finally {
            in.close();
            out.close();
        }
        if (!addPicture(activity, copy.getPath())) {
            copy.delete();
            throw new IOException("not a picture: " + uri);
        }
    }

    /**
     * Adds a picture to the circle post, as inquiry does for the forms. A file Uri (from the
     * picker, the recorder's cover or the preview) keeps its own path, so the publish screen can
     * match it with the picker's selection by file name; the camera's Uri is copied as in inquiry.
     * A file that is no picture throws IllegalArgumentException, and nothing is added.
     */
    public static void quanzi(Activity activity, Uri uri) {
        try {
            if (!"file".equals(uri.getScheme())) {
                inquiry(activity, uri);
            } else if (!addPicture(activity, uri.getPath())) {
                throw new IOException("not a picture: " + uri);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Puts the picture at path into photoaslist and its thumbnail into Bimp.tempSelectBitmap;
     * false, and nothing added, when it is no picture.
     */
    private static boolean addPicture(Activity activity, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 300);
        options.inJustDecodeBounds = false;
        Bitmap thumbnail = BitmapFactory.decodeFile(path, options);
        if (thumbnail == null) {
            return false;
        }
        Bimp.tempSelectBitmap.add(new BitmapDrawable(activity.getResources(), thumbnail));
        photoaslist.add(path);
        return true;
    }

    /**
     * Kinds of temp file: a camera photo or a voice recording.
     */
    public enum FileType {
        IMG,
        AUDIO,
    }

    /**
     * A new empty temp file for a photo (the camera app writes it, so it lies in the external
     * cache when there is one) or a voice recording; null when it can't be made.
     */
    public static File getTempFile(FileType type) {
        File dir = BaseApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = BaseApplication.getInstance().getCacheDir();
        }
        try {
            return File.createTempFile(type == FileType.IMG ? "img_" : "voice_", type == FileType.IMG ? ".jpg" : ".amr", dir);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Whether the chat's cache folder has this file (see getCacheFilePath).
     */
    public static boolean isCacheFileExist(String fileName) {
        return new File(getCacheFilePath(fileName)).exists();
    }

    /**
     * Whether the Download folder has this file (see loadIamge).
     */
    public static boolean isCacheFileExist0(String fileName) {
        return new File(loadIamge(fileName)).exists();
    }

    /**
     * The file path of a picked file: a file Uri's own path, else a copy of the content in the
     * cache folder under its display name. Throws IllegalArgumentException when it can't be read.
     */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        File copy = new File(getCacheFilePath(name == null ? "file_" + System.currentTimeMillis() : new File(name).getName()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("no content");
            }
            CommonUtils.copyStream(in, out);
        } catch (IOException e) {
            throw new IllegalArgumentException("can't read " + uri, e);
        }
        return copy.getPath();
    }

    /**
     * Writes the bitmap as a PNG into the cache folder under fileName and returns its path; a
     * null bitmap writes nothing.
     */
    public static String createFile(Bitmap bitmap, String fileName) {
        String path = getCacheFilePath(fileName);
        if (bitmap != null) {
            try (OutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                new File(path).delete();
            }
        }
        return path;
    }
}
