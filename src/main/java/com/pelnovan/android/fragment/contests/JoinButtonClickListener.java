/*
 * On a tap, either shows the owner's dialog when the user lacks coins or opens the join sheet for
 * the contest.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.ui.options.JoinContestSheet;
import com.pelnovan.android.util.UserSession;

/* package */class JoinButtonClickListener implements View.OnClickListener {
    final ContestDetailFragment owner;

    /* package */JoinButtonClickListener(ContestDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The check is strictly greater, so a cost of 50 with 50 coins opens the join sheet and a
        // cost of 51 shows the dialog.
        if (owner.contest.getJoinCost() > UserSession.getInstance().getCoins()) {
            owner.showDialog();
        } else {
            JoinContestSheet.newInstance(owner.contest.getName()).showJoinDialog(owner.getActivity(), owner.contest);
        }
    }
}
