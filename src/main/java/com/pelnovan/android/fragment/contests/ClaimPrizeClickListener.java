/*
 * Handles a click on a row's claim button: it asks the hosting ContestsActivity to claim this
 * contest's prize by id, then counts one prize won in analytics.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.contests.ContestsActivity;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.util.AnalyticsTracker;

class ClaimPrizeClickListener implements View.OnClickListener
{
    final ContestListFragment owner;
    final Contest contest;

    ClaimPrizeClickListener(final ContestListFragment owner, final Contest contest)
    {
        this.owner = owner;
        this.contest = contest;
    }

    @Override
    public void onClick(View v)
    {
        ((ContestsActivity) owner.getActivity()).claimPrize(contest.getId());
        // Runs after every claim request this listener sends.
        AnalyticsTracker.incrementContestPrizesWon();
    }
}
