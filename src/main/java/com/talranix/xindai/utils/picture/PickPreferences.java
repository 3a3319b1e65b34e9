package com.talranix.xindai.utils.picture;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talranix.xindai.bean.picture.DirImage;
import com.talranix.xindai.bean.picture.GroupImage;
import com.talranix.xindai.bean.picture.PickData;

/**
 * Keeps the picker's state between runs: the caller's PickData, the device's pictures by folder
 * (GroupImage, "All Photos" holding all) and the folder names (DirImage).
 */
public class PickPreferences {
    private static final String FILE = "pick_preferences";
    private static final String KEY_PICK_DATA = "pick_data";
    private static final String KEY_LIST_IMAGE = "list_image";
    private static final String KEY_DIR_IMAGE = "dir_image";
    private static PickPreferences sInstance;

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private PickPreferences(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized PickPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PickPreferences(context);
        }
        return sInstance;
    }

    public void savePickData(PickData data) {
        put(KEY_PICK_DATA, data);
    }

    /** The last PickData saved, or null. */
    public PickData getPickData() {
        return get(KEY_PICK_DATA, PickData.class);
    }

    public void saveListImage(GroupImage images) {
        put(KEY_LIST_IMAGE, images);
    }

    /** The pictures by folder as last read, or null before the first read. */
    public GroupImage getListImage() {
        return get(KEY_LIST_IMAGE, GroupImage.class);
    }

    public void saveDirImage(DirImage dirs) {
        put(KEY_DIR_IMAGE, dirs);
    }

    /** The folder names as last read, or null before the first read. */
    public DirImage getDirImage() {
        return get(KEY_DIR_IMAGE, DirImage.class);
    }

    private void put(String key, Object value) {
        mPreferences.edit().putString(key, mGson.toJson(value)).apply();
    }

    private <T> T get(String key, Class<T> type) {
        String json = mPreferences.getString(key, null);
        return json == null ? null : mGson.fromJson(json, type);
    }
}
