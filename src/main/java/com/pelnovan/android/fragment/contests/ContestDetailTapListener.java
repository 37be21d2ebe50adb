/*
 * Handles a tap on a redesigned prize row. It opens the contest detail screen with the same intent
 * and slide animation as the compact rows. bindPrizeRow attaches it only when a list of contest
 * ids is given.
 */
package com.pelnovan.android.fragment.contests;

import android.app.Activity;
import android.view.View;

import com.pelnovan.android.activity.contests.ContestsDetailActivity;
import com.pelnovan.android.database.Contest;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

class ContestDetailTapListener implements View.OnClickListener
{
    final ContestListFragment owner;
    final Activity activity;
    final Contest contest;
    final ArrayList contestIds;
    final int index;

    ContestDetailTapListener(final ContestListFragment owner, final Activity activity,
                             final Contest contest, final ArrayList contestIds, final int index)
    {
        this.owner = owner;
        this.activity = activity;
        this.contest = contest;
        this.contestIds = contestIds;
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        // Builds the intent from the contest id, the full id list and this row's index in that
        // list.
        activity.startActivity(ContestsDetailActivity.newIntent(activity,
                contest.getId(), contestIds, index));
        // Called right after startActivity so the slide animation applies to this launch.
        owner.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
