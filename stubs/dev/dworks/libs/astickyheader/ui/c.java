// Small working replacement for the pinned-section grid: a GridView that, while it scrolls, keeps
// the header row of the section at its top pinned there, pushed up by the next header as it comes.
// The adapter says which rows are headers (StickyHeaderAdapter.a(int)); subclasses make the pinned
// view (a(int)), which this grid then draws over its rows.
package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import dev.dworks.libs.astickyheader.StickyHeaderAdapter;

public abstract class c extends GridView {

    /**
     * A pinned section no longer shown, kept so its view can be reused.
     */
    protected g c;

    /**
     * The pinned section shown, or null.
     */
    protected g d;

    /**
     * How far the pinned view is pushed up (0 or less), when the next header reaches it.
     */
    protected int e;

    private OnScrollListener scrollListener;

    private final OnScrollListener pinningListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedSection(firstVisibleItem, visibleItemCount);
        }
    };

    public c(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public c(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnScrollListener(pinningListener);
        // Lets a header cell draw across the rest of its row (see HeaderLayout).
        setClipChildren(false);
    }

    /**
     * Makes the pinned view for the header at {@code position}, sets d to it (reusing c) and e.
     */
    public abstract void a(int position);

    /**
     * Stops pinning; the section's view is kept in c for reuse.
     */
    public void a() {
        if (d != null) {
            c = d;
            d = null;
        }
    }

    /**
     * The adapter as a StickyHeaderAdapter, or null when it is none.
     */
    public StickyHeaderAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        return adapter instanceof StickyHeaderAdapter ? (StickyHeaderAdapter) adapter : null;
    }

    /**
     * This grid draws no shadow under the pinned view, so there is nothing to show or hide.
     */
    public void setShadowVisible(boolean visible) {
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        a();
        super.setAdapter(adapter);
    }

    private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
        StickyHeaderAdapter adapter = getPinnedAdapter();
        int header = adapter == null || visibleItemCount == 0 ? -1 : headerAtOrBefore(adapter, firstVisibleItem);
        View first = getChildAt(0);
        if (header < 0 || (header == firstVisibleItem && first != null && first.getTop() >= getListPaddingTop())) {
            // No section above the top row, or its header is fully in view.
            if (d != null) {
                a();
                invalidate();
            }
            return;
        }
        if (d == null || d.b != header) {
            a();
            a(header);
        }
        if (d == null) {
            return;
        }
        e = 0;
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;
            if (adapter.a(position) && !adapter.a(position - 1)) {
                int top = getChildAt(i).getTop() - getListPaddingTop();
                e = Math.min(0, top - d.a.getHeight());
                break;
            }
        }
        invalidate();
    }

    /**
     * The first position of the header row at or before {@code position}, or -1.
     */
    private static int headerAtOrBefore(StickyHeaderAdapter adapter, int position) {
        int header = position;
        while (header >= 0 && !adapter.a(header)) {
            header--;
        }
        while (header > 0 && adapter.a(header - 1)) {
            header--;
        }
        return header;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (d != null) {
            View pinned = d.a;
            int save = canvas.save();
            canvas.clipRect(getPaddingLeft(), getListPaddingTop(), getWidth() - getPaddingRight(), getHeight());
            canvas.translate(pinned.getLeft(), getListPaddingTop() + e);
            pinned.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
