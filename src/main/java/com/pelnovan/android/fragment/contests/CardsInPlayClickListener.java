/*
 * On a tap, covers the leaderboard and asks the contest detail activity to refresh this contest's
 * cards in play.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.contests.ContestsDetailActivity;
import com.pelnovan.android.activity.contests.ContestsDetailActivity.RefreshType;

/* package */class CardsInPlayClickListener implements View.OnClickListener {
    final ContestDetailFragment owner;

    /* package */CardsInPlayClickListener(ContestDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The cover is hidden again by CardsLoaderCallbacks.onLoadFinished, or by
        // ContestLoaderCallbacks when the contest status starts no cards load.
        owner.leaderboardCover.setVisibility(View.VISIBLE);
        ((ContestsDetailActivity) owner.getActivity()).refresh(owner.contestId, RefreshType.CARDS_IN_PLAY);
    }
}
