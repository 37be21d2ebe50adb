/*
 * Click handler attached to the middle trade section on the own profile. It starts the view trades
 * screen with 0 and slides it in from the right.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.walkingdead.R;

/**
 * View Trades left listner
 */
class ViewTradesLeftListener implements View.OnClickListener {
	final FanProfileInfoFragment fragment;

	ViewTradesLeftListener(FanProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		ViewTradesActivity.start(fragment.getActivity(), 0);
		fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
	}
}
