/*
 * Click handler with the same behaviour as the left awards section: it launches the awards screen
 * in "all_awards" mode with flag true for the fragment's fan and applies a slide transition.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.walkingdead.R;

/**
 * Awards All Middle Listener
 */
class AwardsAllMiddleListener implements View.OnClickListener {
	final FanProfileInfoFragment fragment;

  AwardsAllMiddleListener(FanProfileInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
	public void onClick(final View v) {
    AwardsActivity.launch(fragment.getActivity(), "all_awards", fragment.fanName, true);
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
	}
}
