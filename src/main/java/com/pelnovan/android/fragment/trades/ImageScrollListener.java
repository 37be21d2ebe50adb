/*
 * Pauses image loading during list scrolls or flings via the image loader library's
 * PauseOnScrollListener. It also hides the soft keyboard whenever the list starts scrolling.
 */
package com.pelnovan.android.fragment.trades;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelnovan.android.activity.BaseActivity;

class ImageScrollListener extends PauseOnScrollListener {

    final BaseBuildTradeFragment owner;

    ImageScrollListener(BaseBuildTradeFragment owner, ImageLoader imageLoader, boolean pauseOnScroll,
            boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // The superclass call must stay so that pausing and resuming image loading still happens.
        // The keyboard is hidden for every non-idle state, touch scroll or fling.
        super.onScrollStateChanged(view, scrollState);
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ((BaseActivity) owner.getActivity()).hideKeyboard();
        }
    }
}
