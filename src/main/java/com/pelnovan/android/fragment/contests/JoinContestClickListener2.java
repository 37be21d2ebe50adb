/*
 * Handles a click on a join button. It compares the contest's join cost with the session's coin
 * balance, then opens either the buy-coins sheet or the join sheet for this contest.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.database.Contest;
import com.pelnovan.android.ui.options.JoinContestSheet;
import com.pelnovan.android.util.UserSession;

class JoinContestClickListener2 implements View.OnClickListener
{
    final ContestListFragment owner;
    final Contest contest;

    JoinContestClickListener2(final ContestListFragment owner, final Contest contest)
    {
        this.owner = owner;
        this.contest = contest;
    }

    @Override
    public void onClick(View v)
    {
        // Only a cost strictly above the balance opens the purchase sheet. With a cost of 50 and a
        // balance of 50 the join sheet opens, and with 51 against 50 the buy-coins sheet opens.
        if (contest.getJoinCost() > UserSession.getInstance().getCoinBalance())
        {
            // Display the purchase dialog
            owner.showCoinPurchaseDialog();
        }
        else
        {
            // Display the join contest dialog
            JoinContestSheet.newInstance(contest.getName())
                    .showJoinDialog(owner.getActivity(), contest);
        }
    }
}
