/*
 * Handles the join button. If the contest's join cost exceeds the user's coin balance, it shows
 * the fragment's dialog; otherwise it opens the join sheet for the contest.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.ui.options.JoinContestSheet;
import com.pelnovan.android.util.UserSession;

class JoinContestClickListener implements View.OnClickListener {
    final ContestDetailFragment fragment;

    JoinContestClickListener(final ContestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The comparison is strict, so a cost equal to the balance is allowed. For example, cost
        // 50 with a balance of 50 opens the join sheet.
        if (fragment.contest.getJoinCost() > UserSession.getInstance().getCoinBalance()) {
            fragment.showDialog();
        } else {
            JoinContestSheet.newInstance(fragment.contest.getName())
                    .showJoinDialog(fragment.getActivity(), fragment.contest);
        }
    }
}
