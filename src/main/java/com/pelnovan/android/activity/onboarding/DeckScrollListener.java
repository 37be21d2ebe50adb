/*
 * Scroll listener for the card grid. It keeps the image loader's pause-on-scroll handling, which
 * the fragment builds with pausing off for both scroll and fling, hides the soft keyboard whenever
 * a scroll or fling starts, and invalidates every listed instruction balloon on each scroll
 * callback.
 */
package com.pelnovan.android.activity.onboarding;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.ui.InstructionBalloon;

class DeckScrollListener extends PauseOnScrollListener {
    final OnboardingDeckFragment deck;

    DeckScrollListener(OnboardingDeckFragment deck1, ImageLoader imageLoader, boolean pauseOnScroll1, boolean pauseOnFling1) {
        super(imageLoader, pauseOnScroll1, pauseOnFling1);
        deck = deck1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        //Take the keyboard down on scrolling.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ((BaseActivity) deck.getActivity()).hideKeyboard();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        //Redraw the balloons so they follow their target views.
        for (InstructionBalloon balloon : deck.balloons) {
            balloon.invalidate();
        }
    }
}
