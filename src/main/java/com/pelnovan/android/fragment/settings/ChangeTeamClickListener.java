/*
 * Opens team selection from the settings screen. overridePendingTransition comes right after the
 * start call because it applies to the transition just requested, sliding the new screen in from
 * the right.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;

import com.pelnovan.android.activity.SelectTeamActivity;
import com.pelnovan.walkingdead.R;

class ChangeTeamClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    ChangeTeamClickListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        SelectTeamActivity.start(fragment.getActivity());
        fragment.getActivity().overridePendingTransition( R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
