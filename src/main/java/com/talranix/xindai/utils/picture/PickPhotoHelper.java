/*
 * A worker thread queries MediaStore for image paths, newest first by DATE_ADDED, and files each
 * path twice: under ALL_PHOTOS and under its parent folder's name. GroupImage maps each name to
 * its paths, and DirImage lists the names in first-seen order. Both are saved through
 * PickPreferences before the event is posted, so subscribers can read them.
 */
package com.talranix.xindai.utils.picture;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.talranix.xindai.bean.picture.DirImage;
import com.talranix.xindai.bean.picture.GroupImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the device's pictures, newest first, off the main thread, groups them by folder into
 * PickPreferences and then posts an ImageLoadOkEvent on RxBus, on the main thread.
 */
public class PickPhotoHelper {
    /** The group that holds every picture. */
    public static final String ALL_PHOTOS = "All Photos";

    private final Activity mActivity;

    public PickPhotoHelper(Activity activity) {
        mActivity = activity;
    }

    public void getImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GroupImage groups = new GroupImage();
                groups.mGroupMap = new HashMap<>();
                DirImage dirs = new DirImage();
                dirs.dirName = new ArrayList<>();
                // Registered before the loop so ALL_PHOTOS is always first in dirName and present
                // even when there are no pictures.
                add(groups, dirs, ALL_PHOTOS, null);
                Cursor cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, null, null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                // A null cursor still saves the empty groups and posts the event.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        File parent = new File(path).getParentFile();
                        add(groups, dirs, ALL_PHOTOS, path);
                        // Groups are keyed by the folder's name alone, so DCIM/Camera and another
                        // folder named Camera share one group; a path with no parent goes under
                        // "".
                        add(groups, dirs, parent == null ? "" : parent.getName(), path);
                    }
                    cursor.close();
                }
                PickPreferences.getInstance(mActivity).saveListImage(groups);
                PickPreferences.getInstance(mActivity).saveDirImage(dirs);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getInstance().post(new ImageLoadOkEvent());
                    }
                });
            }
        }).start();
    }

    private static void add(GroupImage groups, DirImage dirs, String dir, String path) {
        List<String> list = groups.mGroupMap.get(dir);
        if (list == null) {
            list = new ArrayList<>();
            groups.mGroupMap.put(dir, list);
            dirs.dirName.add(dir);
        }
        // A null path only registers the group, leaving its list empty.
        if (path != null) {
            list.add(path);
        }
    }
}
