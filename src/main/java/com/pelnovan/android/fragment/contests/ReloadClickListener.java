/*
 * On a tap, asks the contest detail activity to claim the prize for the fragment's contest id.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.contests.ContestsDetailActivity;

/* package */class ReloadClickListener implements View.OnClickListener {
    final ContestDetailFragment owner;

    /* package */ReloadClickListener(ContestDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((ContestsDetailActivity) owner.getActivity()).claimPrize(owner.contestId);
    }
}
