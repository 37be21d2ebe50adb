/*
 * Click handler for the right awards section: it launches the awards screen in "my_awards" mode
 * with flag false for the fragment's fan and slides it in from the right.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.walkingdead.R;

class AwardsMyRightListener implements View.OnClickListener {
	final FanProfileInfoFragment fragment;

	AwardsMyRightListener(FanProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		AwardsActivity.launch(fragment.getActivity(), "my_awards", fragment.fanName, false);
		fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
	}
}
