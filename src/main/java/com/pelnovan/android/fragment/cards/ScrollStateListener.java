/*
 * Keeps PauseOnScrollListener's pausing of the image loader and also hides the keyboard as soon as
 * the list starts scrolling or flinging.
 */
package com.pelnovan.android.fragment.cards;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelnovan.android.activity.BaseActivity;

class ScrollStateListener extends PauseOnScrollListener {
    PlayModeFragment fragment;

    ScrollStateListener(PlayModeFragment fragment, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The superclass call keeps image loading paused and resumed with the scroll state.
        super.onScrollStateChanged(view, scrollState);
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ((BaseActivity) fragment.getActivity()).hideKeyboard();
        }
    }
}
