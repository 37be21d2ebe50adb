/*
 * Click handler for the right collection section. It matches the left and middle handlers except
 * that its first boolean flag is true, then it slides the cards screen in.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.walkingdead.R;

/**
 * Card Right Listener
 */
class CardsRightListener implements View.OnClickListener {
	final FanProfileInfoFragment fragment;

  CardsRightListener(FanProfileInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
	public void onClick(final View v) {
		CardsActivity.startCards(fragment.getActivity(), fragment.ownProfile ? null : fragment.fanName, 0, true, false);
		fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
	}
}
