/*
 * Keeps Universal Image Loader's pause of image loading during scroll and fling, per the two
 * flags, and also hides the keyboard through the host BaseActivity whenever the list leaves the
 * idle state.
 */
package com.pelnovan.android.fragment.deck;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.pelnovan.android.activity.BaseActivity;

class DeckScrollListener extends PauseOnScrollListener {

	final DeckFragment fragment;

	DeckScrollListener(DeckFragment f, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
		super(imageLoader, pauseOnScroll, pauseOnFling);
		fragment = f;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The super call keeps the image loader's pause and resume.
		super.onScrollStateChanged(view, scrollState);

		if (scrollState != SCROLL_STATE_IDLE) {
			((BaseActivity) fragment.getActivity()).hideKeyboard();
		}

	}
}
