/*
 * Opens the leaderboard screen for the detail fragment's contest, with a slide-in transition.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.contests.ContestLeaderboardActivity;
import com.pelnovan.walkingdead.R;

class LeaderboardClickListener implements View.OnClickListener {
    final ContestDetailFragment fragment;

    LeaderboardClickListener(final ContestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.startActivity(ContestLeaderboardActivity.newIntent(fragment.getActivity(),
                fragment.contest.getId()));
        // overridePendingTransition is called right after startActivity, so this slide replaces
        // the default animation for this launch only.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.nudge_out_to_left);
    }
}
