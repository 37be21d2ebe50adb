/*
 * Opens the deck screen in play mode for the fragment's contest, with a slide-in transition.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.walkingdead.R;

/* package */class DeckPlayContestListener implements View.OnClickListener {
    final ContestDetailFragment owner;

    /* package */DeckPlayContestListener(ContestDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Uses owner.contestId, which is set before the contest loads, so this works even before
        // owner.contest exists.
        DeckActivity.start(owner.getActivity(), owner.contestId, DeckActivity.DeckMode.PLAY);
        owner.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
