/*
 * A ListView that wraps each row from the caller's adapter in a SwipeRow, which holds the row view
 * plus a button strip to its right. A horizontal drag scrolls the row left to uncover the strip.
 * onInterceptTouchEvent records the press and takes over once the drag turns horizontal;
 * onTouchEvent then follows the finger and, on release, snaps the row open or shut. mOpenRow
 * tracks the single open row: opening another row, pressing elsewhere, or reusing that row for
 * another position closes it.
 */
package com.talranix.xindai.view.list.sidledel;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可以左滑出菜单的 ListView：向左滑一行露出 SwipeMenuCreator 建的菜单，点菜单项回调
 * OnMenuItemClickListener(行号, 菜单, 第几项) 并收起。同一时间只开一行；openMenu 打开一行，closeMenu 收起一行。
 */
public class SwipeMenuListView extends ListView {

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mMenuItemClickListener;
    private final int mTouchSlop;
    /**
     * Where the finger went down, and the touched row's scroll at that moment, so a drag that
     * starts on an open row continues from its open offset.
     */
    private float mDownX;
    private float mDownY;
    private int mDownScroll;
    /**
     * True once the current gesture counts as a horizontal swipe; from then on the list neither
     * scrolls nor clicks for this gesture.
     */
    private boolean mSwiping;
    /**
     * The row under the press, or null when the press is not on a SwipeRow.
     */
    private SwipeRow mTouchRow;
    private SwipeRow mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The caller's adapter is wrapped so that every row comes back as a SwipeRow; null clears
        // the adapter as usual.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** 打开第 position 行的菜单（那一行要在屏幕上） */
    public void openMenu(int position) {
        SwipeRow row = rowAt(position);
        if (row != null) {
            openRow(row);
        }
    }

    /** 收起第 position 行的菜单 */
    public void closeMenu(int position) {
        SwipeRow row = rowAt(position);
        if (row != null) {
            row.smoothTo(0);
            if (row == mOpenRow) {
                mOpenRow = null;
            }
        }
    }

    private SwipeRow rowAt(int position) {
        // List children exist only for visible rows, so the position is offset by the first
        // visible one. getChildAt returns null for an out-of-range index, so rows off screen and
        // INVALID_POSITION both give null.
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    private void openRow(SwipeRow row) {
        // Keeps at most one row open: the old row slides shut while the new one opens.
        if (mOpenRow != null && mOpenRow != row) {
            mOpenRow.smoothTo(0);
        }
        row.smoothTo(row.menuWidth());
        mOpenRow = row;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            mSwiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && isHorizontalSwipe(ev)) {
                    mSwiping = true;
                    // 交给侧滑，列表自己的按下状态取消
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    // A cancel passed to the ListView ends its own handling of this touch, such as
                    // a pending press or a scroll, so it does not act along with the swipe.
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    // A finger moving left increases the scroll. With a 160 px menu and a shut
                    // row, 50 px left of the press gives 50. With the row open at 160, 40 px to
                    // the right gives 120. Values outside 0 to 160 are clamped.
                    int x = mDownScroll + (int) (mDownX - ev.getX());
                    mTouchRow.scrollTo(Math.max(0, Math.min(mTouchRow.menuWidth(), x)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Snaps at the halfway point: with a 160 px menu, a scroll of 81 opens the row
                    // and 80 closes it.
                    if (mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2) {
                        openRow(mTouchRow);
                    } else {
                        // Goes through closeMenu so that mOpenRow is cleared when this was the
                        // open row.
                        closeMenu(mTouchRow.mPosition);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // pointToPosition gives INVALID_POSITION when the press is off every row, which rowAt
        // turns into a null mTouchRow.
        int position = pointToPosition((int) mDownX, (int) mDownY);
        mTouchRow = rowAt(position);
        mDownScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
        // 按到别的行时收起已打开的那行
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.smoothTo(0);
            mOpenRow = null;
        }
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Needs a row with a measured, non-empty menu, travel beyond the system touch slop, and
        // more horizontal than vertical travel. With a slop of 16, dx 20 and dy 5 is a swipe,
        // while dx 20 and dy 25 is not.
        return mTouchRow != null && mTouchRow.menuWidth() > 0 && dx > mTouchSlop && dx > dy;
    }

    /**
     * 一行：内容占满宽，菜单排在它右边，向右滚动 menuWidth 就露出菜单。
     */
    private class SwipeRow extends ViewGroup {

        /**
         * Child 0 and the adapter's view; setContent replaces it when the adapter returns a
         * different view.
         */
        private View mContent;
        private final LinearLayout mMenuView;
        private final SwipeMenu mMenu;
        /**
         * The adapter position this row shows now, set in every getView, so clicks on a recycled
         * row report its current position.
         */
        private int mPosition;

        SwipeRow(Context context, View content, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            // Buttons are added in menu order, so item index i is the i-th button from the left.
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                mMenuView.addView(createItemView(menu.getMenuItems().get(i), i));
            }
            setContent(content);
            addView(mMenuView);
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.getTitle());
            view.setTextColor(item.getTitleColor());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            view.setBackground(item.getBackground());
            view.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuItemClickListener != null) {
                        // index is fixed when the button is made, while mPosition is read at the
                        // moment of the click.
                        mMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
                    }
                    closeMenu(mPosition);
                }
            });
            return view;
        }

        void setContent(View content) {
            if (mContent != content) {
                if (mContent != null) {
                    removeView(mContent);
                }
                mContent = content;
                addView(content, 0);
            }
        }

        int menuWidth() {
            // The sum of the button widths once measured; it is 0 before the first measure or with
            // no items, and isHorizontalSwipe then treats the row as not swipeable.
            return mMenuView.getMeasuredWidth();
        }

        void smoothTo(int x) {
            // Animates the View scrollX property over 200 ms from the current offset, so a partly
            // dragged row finishes its move.
            ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x).setDuration(200).start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content always takes the full row width and sets the row height; the menu is
            // then held to that height and left free in width.
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            int height = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            mContent.layout(0, 0, width, mContent.getMeasuredHeight());
            // The strip sits just past the right edge, at x = width, so a scrollX of menuWidth
            // brings it fully into view while the content slides left.
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), mMenuView.getMeasuredHeight());
        }
    }

    /**
     * 把调用方的 Adapter 的每一行包进 SwipeRow。
     */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Forwards the wrapped adapter's change events, so the list refreshes when the caller
            // notifies its own adapter.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // Forwarding view types makes the list recycle rows by the inner view type, so the
            // content offered back as convertView matches what the inner adapter made.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // The row's old content is offered as convertView, so the inner adapter's own
                // recycling still works.
                row.setContent(mAdapter.getView(position, row.mContent, parent));
            } else {
                // A new row gets its menu once, from the creator; recycled rows keep the menu they
                // were built with, and with no creator the menu is empty.
                SwipeMenu menu = new SwipeMenu();
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeRow(parent.getContext(), mAdapter.getView(position, null, parent), menu);
            }
            row.mPosition = position;
            // A recycled row may have been scrolled open for another position, so it is reset to
            // shut and, if it was mOpenRow, forgotten.
            row.scrollTo(0, 0);
            if (row == mOpenRow) {
                mOpenRow = null;
            }
            return row;
        }
    }
}
