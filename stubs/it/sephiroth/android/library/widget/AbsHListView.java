// Stand-in for the horizontal list view, built on the platform HorizontalScrollView: every item
// of the adapter is laid out in one horizontally scrolling row (no view recycling), a tap or long
// press on an item reports it, and scrolling reports the visible items to the scroll listener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public interface OnScrollListener {

        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private final LinearLayout row;
    private final GestureDetector gestures;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };
    private ListAdapter adapter;
    private OnScrollListener scrollListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    protected AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                int position = positionAt(event.getX());
                // Any item under the tap is reported, even one the adapter says is not enabled;
                // HListView, like the platform's AbsListView, clicks only items its adapter
                // reports as enabled.
                if (position >= 0) {
                    performItemClick(row.getChildAt(position), position, adapter.getItemId(position));
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                int position = positionAt(event.getX());
                if (position >= 0) {
                    performItemLongClick(row.getChildAt(position), position, adapter.getItemId(position));
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Items draw no selector here, so the drawable is not used.
     */
    public void setSelector(Drawable selector) {
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        row.setClipToPadding(clipToPadding);
    }

    /**
     * The scroll bar of this row is the platform's, so there is nothing to set.
     */
    public void setSmoothScrollbarEnabled(boolean enabled) {
    }

    private void fillRow() {
        row.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int position = 0; position < count; position++) {
            row.addView(adapter.getView(position, null, row));
        }
        post(this::reportScroll);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        reportScroll();
    }

    /**
     * Watches every touch, also those the item views take, for item taps, long presses and the
     * scroll state.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting the finger gives the idle state at once, even while the row is still
            // flinging; HListView, like the platform's AbsListView, first reports a fling state
            // and reports idle only when the scroll stops.
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The position of the item under {@code x} (in this view's coordinates), or -1.
     */
    private int positionAt(float x) {
        float rowX = x + getScrollX();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (rowX >= child.getLeft() && rowX < child.getRight()) {
                return i;
            }
        }
        return -1;
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    /**
     * Tells the scroll listener which items are at least partly in view.
     */
    private void reportScroll() {
        if (scrollListener == null) {
            return;
        }
        int left = getScrollX();
        int right = left + getWidth();
        int first = -1;
        int visible = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child.getRight() > left && child.getLeft() < right) {
                if (first < 0) {
                    first = i;
                }
                visible++;
            }
        }
        scrollListener.onScroll(this, Math.max(first, 0), visible, row.getChildCount());
    }
}
