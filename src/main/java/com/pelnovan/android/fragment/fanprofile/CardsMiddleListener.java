/*
 * Click handler for the middle collection section, behaving exactly like the left one. It passes
 * null for the own profile or the fan's name otherwise, 0, and both flags false.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.walkingdead.R;

/**
 * Card middle listener
 */
class CardsMiddleListener implements View.OnClickListener {
	final FanProfileInfoFragment fragment;

	CardsMiddleListener(FanProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		CardsActivity.startCards(fragment.getActivity(), fragment.ownProfile ? null : fragment.fanName, 0, false, false);
		fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
	}
}
