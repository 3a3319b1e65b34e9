/*
 * Loads every non-empty picture and video from the external media store on a worker thread and
 * shows them newest first in a three-column grid. The user's choice is kept in mSelected, which
 * starts as the caller's list. Tapping a tile runs toggle, which enforces the picture limit and
 * the video-alone rule, then rebinds the grid and refreshes the done counter. The done button
 * returns mSelected; the back button finishes with no result set.
 */
package com.talranix.xindai.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talranix.xindai.R;
import com.talranix.xindai.adapter.picture.PickGridAdapter;
import com.talranix.xindai.mediapicker.adapter.SpacingDecoration;
import com.talranix.xindai.mediapicker.entity.Media;
import com.talranix.xindai.utils.DensityUtil;
import com.talranix.xindai.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks up to MAX_PICTURES pictures, or one video, from the device's media store. The caller's
 * current choice comes in "photoaslist" (ArrayList of Media) and is shown checked; the choice
 * goes back with result code RESULT_CODE under "select_result".
 */
public class PickerActivity extends Activity implements View.OnClickListener {
    /**
     * Passed to setResult as the result code itself, so callers compare resultCode against this
     * value rather than RESULT_OK.
     */
    public static final int RESULT_CODE = 19901026;
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECTED = "photoaslist";
    public static final int MAX_PICTURES = 9;
    private static final int SPAN_COUNT = 3;

    /**
     * Everything query found, in grid order; it is replaced only on the main thread.
     */
    private final ArrayList<Media> mAll = new ArrayList<>();
    /**
     * Entries are matched by path, not by identity, so items from the caller still check the right
     * tiles.
     */
    private ArrayList<Media> mSelected;
    private MediaAdapter mAdapter;
    private TextView mDone;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pictures_picker);
        mSelected = (ArrayList<Media>) getIntent().getSerializableExtra(EXTRA_SELECTED);
        if (mSelected == null) {
            mSelected = new ArrayList<>();
        }
        findViewById(R.id.picker_back).setOnClickListener(this);
        mDone = (TextView) findViewById(R.id.picker_done);
        mDone.setOnClickListener(this);
        RecyclerView grid = (RecyclerView) findViewById(R.id.picker_grid);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        grid.addItemDecoration(new SpacingDecoration(SPAN_COUNT, DensityUtil.dip2px(this, 2)));
        mAdapter = new MediaAdapter();
        grid.setAdapter(mAdapter);
        // Shows the caller's count at once, before the media list arrives.
        showCount();
        load();
    }

    /**
     * Reads the pictures and videos of the store, newest first, off the main thread.
     */
    private void load() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query runs off the main thread and only its finished list is handed over, so
                // mAll never changes while the adapter reads it.
                final ArrayList<Media> found = query();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAll.clear();
                        mAll.addAll(found);
                        mAdapter.notifyDataSetChanged();
                        // The empty hint shows only when the store returned nothing.
                        findViewById(R.id.picker_empty).setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private ArrayList<Media> query() {
        ArrayList<Media> list = new ArrayList<>();
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.SIZE};
        // Builds (media_type=? OR media_type=?) AND _size>0 with the image and video type codes as
        // arguments, so zero-byte files are skipped.
        String selection = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " + MediaStore.Files.FileColumns.SIZE + ">0";
        String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        Cursor cursor = getContentResolver().query(uri, projection, selection, args,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        // A null cursor yields an empty list, which shows the empty hint.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            // Column indexes follow the projection: 0 id, 1 path, 2 name, 3 date added, 4 media
            // type, 5 size.
            String path = cursor.getString(1);
            File parent = new File(path).getParentFile();
            // The columns are reordered to match the Media constructor: path, name, time, type,
            // size, id, parent folder name; a path with no parent gets an empty folder name.
            list.add(new Media(path, cursor.getString(2), cursor.getLong(3), cursor.getInt(4),
                    cursor.getLong(5), cursor.getInt(0), parent == null ? "" : parent.getName()));
        }
        cursor.close();
        return list;
    }

    /**
     * Linear search by path; returns -1 when the media is not chosen, otherwise its position in
     * the choice order.
     */
    private int indexOf(Media media) {
        for (int i = 0; i < mSelected.size(); i++) {
            if (mSelected.get(i).getPath().equals(media.getPath())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks or unchecks a tile. A video goes only alone; pictures up to MAX_PICTURES.
     */
    private void toggle(Media media) {
        // Removal always succeeds, even for a video. When adding, say two pictures are chosen and
        // a video is tapped: the video rule fires. With nine pictures chosen, a tenth gets the
        // limit message and nothing changes.
        int index = indexOf(media);
        if (index >= 0) {
            mSelected.remove(index);
        } else if (!mSelected.isEmpty() && (isVideo(media) || isVideo(mSelected.get(0)))) {
            ToastUtils.getInstance(this).show("视频只能单独选择");
            return;
        } else if (mSelected.size() >= MAX_PICTURES) {
            ToastUtils.getInstance(this).show("最多只能选择" + MAX_PICTURES + "张图片");
            return;
        } else {
            mSelected.add(media);
        }
        // Removing one item shifts the positions of all later ones, so the whole grid is rebound,
        // not just the tapped tile.
        mAdapter.notifyDataSetChanged();
        showCount();
    }

    private static boolean isVideo(Media media) {
        return media.getMediaType() == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    private void showCount() {
        // For example, three picks read 完成(3/9), and a single video reads 完成(1/9).
        mDone.setText("完成(" + mSelected.size() + "/" + MAX_PICTURES + ")");
    }

    @Override
    public void onClick(View v) {
        // Only the done button sets a result; the back button falls through to finish with none.
        if (v.getId() == R.id.picker_done) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(EXTRA_RESULT, mSelected);
            setResult(RESULT_CODE, data);
        }
        finish();
    }

    private class MediaAdapter extends RecyclerView.Adapter<PickGridAdapter.Holder> {

        @Override
        public PickGridAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PickGridAdapter.Holder(parent, R.layout.pictures_picker_item, SPAN_COUNT);
        }

        @Override
        public void onBindViewHolder(PickGridAdapter.Holder holder, int position) {
            final Media media = mAll.get(position);
            Glide.with(PickerActivity.this).load(new File(media.getPath())).centerCrop()
                    .placeholder(R.color.c4).into(holder.image);
            // Passes the tile's place in the choice, or -1 when it is not chosen.
            holder.showChoice(indexOf(media));
            holder.video.setVisibility(isVideo(media) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(media);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAll.size();
        }
    }
}
