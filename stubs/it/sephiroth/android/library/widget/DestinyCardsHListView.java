// Stand-in for the destiny-card horizontal list: a plain AbsHListView that also takes the scroll
// events its owner passes back to it; the stand-in draws the row as it is, so they change nothing.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DestinyCardsHListView extends AbsHListView implements AbsHListView.OnScrollListener {

    public DestinyCardsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollStateChanged(AbsHListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
