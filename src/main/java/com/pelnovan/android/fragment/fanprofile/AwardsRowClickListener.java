/*
 * Opens the same all_awards screen as AllAwardsClickListener, but with the last argument false,
 * reaching the fragment through the FanLoaderCallbacks that attach it to the awards row's left
 * figure.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.walkingdead.R;

class AwardsRowClickListener implements View.OnClickListener {
    final FanLoaderCallbacks callbacks;

    AwardsRowClickListener(FanLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(View v) {
        AwardsActivity.launch(callbacks.fragment.getActivity(), "all_awards", callbacks.fragment.fanName, false);
        callbacks.fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
