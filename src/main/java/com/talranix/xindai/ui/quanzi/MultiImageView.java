/*
 * Lays out image cells in a grid of three columns with a fixed gap. setList rebuilds the children
 * from a URL prefix and a path list and sets mCount; onMeasure and onLayout both read mCount
 * through cellSize, so measured and placed sizes agree. Each cell is a FrameLayout whose image
 * Glide loads and whose click reports the cell's index to the listener. A video post keeps only
 * the first picture and lays a round play mark over it.
 */
package com.talranix.xindai.ui.quanzi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 帖子里的九宫格图片：一张时显示大图，多张时每行三张。图片地址是 top 前缀加列表里的路径。
 * 帖子带视频（hasVideo 为 "yes"）时只显示第一张作封面，上面盖一个播放标记。点图片回调 OnItemClickListener。
 */
public class MultiImageView extends ViewGroup {

    private static final int COLUMNS = 3;
    /**
     * 4 dp in pixels; at density 2 this is 8 px.
     */
    private final int mGap;
    /**
     * Cells made by the last setList; 0 before the first call, which measures to zero height.
     */
    private int mCount;
    private OnItemClickListener mListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setList(String top, List<String> pictures, String hasVideo) {
        removeAllViews();
        boolean video = "yes".equals(hasVideo);
        // With video only index 0 is shown, so tapping the cover reports position 0 whatever the
        // list holds.
        mCount = video ? 1 : pictures.size();
        for (int i = 0; i < mCount; i++) {
            addView(createCell(top + pictures.get(i), i, video));
        }
        requestLayout();
    }

    private View createCell(String url, final int position, boolean video) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.rgb(229, 229, 229));
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Glide.with(getContext()).load(url).dontAnimate().into(image);
        if (video) {
            TextView play = new TextView(getContext());
            play.setText("▶");
            play.setTextColor(Color.WHITE);
            play.setTextSize(22);
            play.setGravity(Gravity.CENTER);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0x80000000);
            play.setBackground(circle);
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            cell.addView(play, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        return cell;
    }

    /**
     * Worked example with inner width 300 and gap 8: one picture gives 300*2/3 = 200; several give
     * (300 - 16) / 3 = 94.
     */
    private int cellSize(int width) {
        // 单张图占三分之二宽，多张时三等分
        return mCount == 1 ? width * 2 / 3 : (width - mGap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = cellSize(width - getPaddingLeft() - getPaddingRight());
        // Rounds up: 4 pictures give (4 + 2) / 3 = 2 rows, 9 give 3.
        int rows = (mCount + COLUMNS - 1) / COLUMNS;
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // For 2 rows of 94 px with an 8 px gap this is 2*94 + 8 = 196 plus the top and bottom
        // padding.
        int height = rows == 0 ? 0 : rows * size + (rows - 1) * mGap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The size is recomputed from the width actually given, matching onMeasure when that
        // equals the measured width.
        int size = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            // Cells fill rows left to right: index 4 sits at column 1, row 1, so with size 94 and
            // gap 8 its left edge is the padding plus 102.
            int left = getPaddingLeft() + (i % COLUMNS) * (size + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (size + mGap);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
