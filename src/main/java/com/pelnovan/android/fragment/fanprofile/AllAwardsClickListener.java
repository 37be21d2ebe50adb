/*
 * Opens the awards screen in its all_awards mode for the profile's fan, passing true as the last
 * argument, then plays a slide-in-from-right transition; the fragment attaches it to the awards
 * row's middle section.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.walkingdead.R;

class AllAwardsClickListener implements View.OnClickListener {
    final FanProfileFragment fragment;

    AllAwardsClickListener(FanProfileFragment fanProfileFragment) {
        this.fragment = fanProfileFragment;
    }

    @Override
    public void onClick(View v) {
        AwardsActivity.launch(fragment.getActivity(), "all_awards", fragment.fanName, true);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }

}
