package com.talranix.xindai.utils;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Files of the app: the pictures and the video picked for the post or form being written.
 */
public class FileUtil {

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
     * A new timestamped file for a picture, as a file Uri.
     */
    public static Uri getOutputMediaFileUri(Context context) {
        return Uri.fromFile(CommonUtils.getpPhotoFile(context));
    }
}
