/*
 * Carries one media-store entry between PickerActivity and its caller as a Parcelable; the parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.talranix.xindai.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture or video of the device's media store, as PickerActivity lists and returns it.
 * mediaType is the store's MEDIA_TYPE: 1 a picture, 3 a video.
 */
public class Media implements Parcelable {
    private String path;
    private String name;
    private long time;
    private int mediaType;
    private long size;
    private int id;
    private String parentDir;

    public Media(String path, String name, long time, int mediaType, long size, int id, String parentDir) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.mediaType = mediaType;
        this.size = size;
        this.id = id;
        this.parentDir = parentDir;
    }

    protected Media(Parcel in) {
        // Java evaluates arguments left to right, so the reads run in the written order: path,
        // name, time, type, size, id, parent folder. Adding a field means changing both places
        // alike.
        this(in.readString(), in.readString(), in.readLong(), in.readInt(), in.readLong(), in.readInt(),
                in.readString());
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getMediaType() {
        return mediaType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(time);
        dest.writeInt(mediaType);
        dest.writeLong(size);
        dest.writeInt(id);
        dest.writeString(parentDir);
    }

    /**
     * Used by Intent and Bundle to rebuild the list returned under select_result.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
