/*
 * Opens team selection for the change-team button registered in SettingsFragment. The transition
 * is overridden right after the start call, so the new screen slides in from the right while
 * settings nudges left.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;

import com.pelnovan.android.activity.SelectTeamActivity;
import com.pelnovan.walkingdead.R;

class TeamSelectClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    TeamSelectClickListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        SelectTeamActivity.start(fragment.getActivity());
        fragment.getActivity().overridePendingTransition( R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
