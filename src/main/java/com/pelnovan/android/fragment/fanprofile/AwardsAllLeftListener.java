/*
 * Click handler that opens the awards screen in "all_awards" mode for the fragment's fan, then
 * slides the new screen in from the right.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.walkingdead.R;

class AwardsAllLeftListener implements View.OnClickListener {
	final FanProfileInfoFragment fragment;

  AwardsAllLeftListener(FanProfileInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
	public void onClick(final View v) {
    // The true flag here differs from the "my_awards" handlers, which pass false.
    AwardsActivity.launch(fragment.getActivity(), "all_awards", fragment.fanName, true);
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
	}
}
