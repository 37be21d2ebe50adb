// Stand-in for the HListView adapter-view base: the item click and long-click listener types, their
// registration and reporting, for the horizontal list (AbsHListView).
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {

    public interface OnItemClickListener {

        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {

        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    protected AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * Reports a tap on an item to the click listener.
     */
    protected void performItemClick(View view, int position, long id) {
        // Returns nothing and plays no click sound, unlike the HListView AdapterView, which, like
        // the platform's, plays the click sound when a listener is set and returns whether one was
        // called.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(this, view, position, id);
        }
    }

    /**
     * Reports a long press on an item to the long-click listener. No tap follows a long press, so
     * whether the listener consumed it does not matter here.
     */
    protected void performItemLongClick(View view, int position, long id) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(this, view, position, id);
        }
    }
}
