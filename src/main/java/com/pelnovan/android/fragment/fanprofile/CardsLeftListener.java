/*
 * Click handler for the left collection section that opens the cards screen with 0 and both flags
 * false, then slides it in from the right.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.walkingdead.R;

/**
 * Card left listener
 */
class CardsLeftListener implements View.OnClickListener {
	final FanProfileInfoFragment fragment;

  CardsLeftListener(FanProfileInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
	public void onClick(final View v) {
		// On the user's own profile null is passed instead of a name; for another fan, that fan's
		// name is passed.
		CardsActivity.startCards(fragment.getActivity(), fragment.ownProfile ? null : fragment.fanName, 0, false, false);
		fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
	}
}
