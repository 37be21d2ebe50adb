/*
 * Click handler for the whole awards row on another fan's profile, where the row's sections are
 * hidden. It opens the same "my_awards" view, with flag false, as the right section handler.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.walkingdead.R;

class AwardsRowListener implements View.OnClickListener {
    final FanProfileInfoFragment fragment;

	AwardsRowListener(FanProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(final View v) {
		AwardsActivity.launch(fragment.getActivity(), "my_awards", fragment.fanName, false);
		fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
	}
}
