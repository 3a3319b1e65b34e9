/*
 * Backs the picture grid with one tile per path in mPaths, plus a leading camera tile when
 * showCamera is set. The adapter owns the choice in mSelectPath, an ordered list whose index gives
 * the number drawn on a tile. Taps add or remove paths and redraw the whole grid so that later
 * numbers shift. The caller seeds the choice with setSelectPath and reads it back with
 * getSelectPath. Images are local files loaded through Universal Image Loader, which the
 * constructor initialises with defaults only if it was not set up before.
 */
package com.talranix.xindai.adapter.picture;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talranix.xindai.R;
import com.talranix.xindai.utils.ToastUtils;
import com.talranix.xindai.utils.picture.PickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of PictureSelectActivity: square tiles of local pictures, tapped to choose up to max
 * of them (numbered in the order chosen). With showCamera the first tile takes a new picture
 * (request code 39241).
 */
public class PickGridAdapter extends RecyclerView.Adapter<PickGridAdapter.Holder> {
    /**
     * Passed to PickUtils.takePhoto along with the hosting activity when the camera tile is
     * tapped.
     */
    public static final int REQUEST_CAMERA = 39241;
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    private final Context mContext;
    private List<String> mPaths;
    private final boolean mShowCamera;
    private final int mSpanCount;
    private final int mMax;
    /**
     * Position i holds the i-th chosen path. setSelectPath replaces it, and getSelectPath returns
     * this same list.
     */
    private List<String> mSelectPath = new ArrayList<>();
    /**
     * Options used for every tile; null until setOption is called.
     */
    private DisplayImageOptions mOption;

    public PickGridAdapter(Context context, List<String> paths, boolean showCamera, int spanCount, int max) {
        mContext = context;
        mPaths = paths;
        mShowCamera = showCamera;
        mSpanCount = spanCount;
        mMax = max;
        // Initialises only when nothing has done so yet, so an existing configuration is kept.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public void setOption(DisplayImageOptions option) {
        mOption = option;
    }

    public void setSelectPath(List<String> selectPath) {
        mSelectPath = selectPath;
        notifyDataSetChanged();
    }

    public List<String> getSelectPath() {
        return mSelectPath;
    }

    public void updateData(List<String> paths) {
        mPaths = paths;
        notifyDataSetChanged();
    }

    public void setData(List<String> paths) {
        updateData(paths);
    }

    /**
     * A square tile (pictures_picker_item, or the camera tile), a spanCount-th of the screen wide;
     * also the tile of the media picker.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView check;
        public final TextView video;

        public Holder(ViewGroup parent, int layout, int spanCount) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            // Height is the screen width divided by spanCount; for example, 1080 px over 3 columns
            // gives 360 px, so tiles are square when the grid fills the screen width.
            itemView.getLayoutParams().height = parent.getResources().getDisplayMetrics().widthPixels / spanCount;
            image = (ImageView) itemView.findViewById(R.id.picker_item_image);
            check = (TextView) itemView.findViewById(R.id.picker_item_check);
            video = (TextView) itemView.findViewById(R.id.picker_item_video);
        }

        /** index: the place of the tile in the choice, from 0; -1 when not chosen. */
        public void showChoice(int index) {
            // For example, index 0 shows "1", while -1 clears both the text and the selected
            // state.
            check.setSelected(index >= 0);
            check.setText(index >= 0 ? String.valueOf(index + 1) : "");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With the camera tile on, position 0 is the camera and position p shows mPaths.get(p -
        // 1).
        return mShowCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent, viewType == TYPE_CAMERA ? R.layout.pictures_pick_camera : R.layout.pictures_picker_item,
                mSpanCount);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts mContext, so this adapter must be created with an Activity whenever
                    // showCamera is set.
                    PickUtils.getInstance(mContext).takePhoto((Activity) mContext, REQUEST_CAMERA);
                }
            });
            // The camera tile has no picture or choice mark to bind.
            return;
        }
        // For example, with the camera tile on, position 3 shows mPaths index 2.
        final String path = mPaths.get(mShowCamera ? position - 1 : position);
        holder.video.setVisibility(View.GONE);
        // Paths are plain file paths, so the file scheme is prefixed for the loader.
        ImageLoader.getInstance().displayImage("file://" + path, holder.image, mOption);
        // indexOf returns -1 for a path that is not chosen, which clears any mark left on a
        // recycled tile.
        holder.showChoice(mSelectPath.indexOf(path));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting works even at the limit; with max 9 and 9 chosen, tapping a tenth
                // tile only shows the toast.
                if (mSelectPath.contains(path)) {
                    mSelectPath.remove(path);
                } else if (mSelectPath.size() >= mMax) {
                    ToastUtils.getInstance(mContext).show("最多只能选择" + mMax + "张图片");
                    return;
                } else {
                    mSelectPath.add(path);
                }
                // The whole grid is redrawn because removing one path renumbers every path chosen
                // after it.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra item for the camera tile.
        return mPaths.size() + (mShowCamera ? 1 : 0);
    }
}
