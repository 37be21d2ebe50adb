/*
 * Opens the awards screen in its my_awards mode for the profile's fan with the last argument
 * false, then slides it in; the fragment attaches it to the whole awards row.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.walkingdead.R;

class MyAwardsClickListener implements View.OnClickListener {
    final FanProfileFragment fragment;

    MyAwardsClickListener(FanProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AwardsActivity.launch(fragment.getActivity(), "my_awards", fragment.fanName, false);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
