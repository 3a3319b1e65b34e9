/*
 * The picture's transform is a base matrix that fits the drawable into the view, followed by a
 * supplementary matrix that holds the user's zoom and pan. Gestures change only the supplementary
 * one; applyMatrix then combines the two, corrects the pan so the picture stays in bounds, and
 * hands the result to the ImageView. Both are reset when the drawable or the view's frame changes.
 * Touches go to a scale detector and a gesture detector, and the view always consumes them.
 */
package com.talranix.xindai.im.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.talranix.xindai.bean.ExitAppCallbackBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 看大图用的 ImageView：图片先完整放进视图居中，双指缩放（1–4 倍），双击在 1 倍和 2 倍之间切换，放大后可拖动。
 * 没放大时不拦截滑动，外层的 ViewPager 可以翻页。长按（长按监听没有消费时）发出 quit="save"，看图页据此弹出保存图片。
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    /**
     * Fit-to-view transform, rebuilt only in resetMatrix.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan on top of the base; its x scale is the zoom level that getScale reads.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Working result of base followed by supplementary, handed to setImageMatrix.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the ImageView draw with whatever matrix applyMatrix sets.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so zoomBy multiplies it
                // onto the current level.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Using 1.01 rather than 1 leaves room for float rounding after zooming back down
                // to the minimum.
                if (getScale() > 1.01f) {
                    mSuppMatrix.reset();
                    applyMatrix();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At base zoom a scroll does nothing.
                if (getScale() <= 1.01f) {
                    return false;
                }
                // Scroll distances point opposite to the finger's movement, so they are negated to
                // move the picture with the finger.
                mSuppMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The save event is posted only when no long-click listener consumed the press.
                if (!performLongClick()) {
                    ExitAppCallbackBean bean = new ExitAppCallbackBean();
                    bean.setQuit("save");
                    EventBus.getDefault().post(bean);
                }
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时（布局里的 src）也会走到这里，那时矩阵还没建
        if (mSuppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The size is known only once a frame is set, so the fit is recomputed on every frame
        // change, which also drops any zoom.
        boolean changed = super.setFrame(l, t, r, b);
        resetMatrix();
        return changed;
    }

    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only uniform scaling is put on the supplementary matrix, so its x scale stands for the
        // zoom level.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float fx, float fy) {
        // The result is clamped to 1–4: at 3× a factor of 2 gives 4, not 6, and delta becomes 4/3,
        // so postScale lands exactly on the target around the focus point.
        float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
        float delta = target / getScale();
        mSuppMatrix.postScale(delta, delta, fx, fy);
        applyMatrix();
    }

    /**
     * 图片放进视图、居中，缩放复位。
     */
    private void resetMatrix() {
        Drawable d = getDrawable();
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        // With no drawable, no view size or no intrinsic size, the base stays the identity until a
        // later frame gives a size.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            // CENTER scales uniformly so the whole image fits, then centres it: a 1000×500 image
            // in a 500×800 view gets scale 0.5, becomes 500×250 and sits 275 from the top.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 放大后不让图片边缘离开视图边缘（图比视图窄时居中）。
     */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // The drawable's bounds, mapped through the combined matrix, give where the picture
            // lands in the view.
            mDrawMatrix.mapRect(rect);
            float dx = fitOffset(rect.left, rect.right, getWidth());
            float dy = fitOffset(rect.top, rect.bottom, getHeight());
            // The correction goes into the supplementary matrix too, so the next gesture starts
            // from the corrected position.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mDrawMatrix);
    }

    private static float fitOffset(float start, float end, int size) {
        // A picture no larger than the view is centred: start 10, end 310 and size 500 give (500 -
        // 300) / 2 - 10 = 90.
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        // A larger picture has any gap at an edge closed: a left edge at 20 moves by -20, and a
        // right edge at 480 in a 500-wide view moves by 20.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // While zoomed, or with more than one finger down, the parent is asked not to intercept,
        // so a pager does not take the gesture.
        if (getScale() > 1.01f || event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always consumed, so both detectors see the whole touch sequence.
        return true;
    }
}
