/*
 * Opens the deck screen in play mode for the loaded contest, with a slide-in transition.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.walkingdead.R;

/* package */class DeckPlayClickListener implements View.OnClickListener {
    final ContestDetailFragment owner;

    /* package */DeckPlayClickListener(ContestDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The id is read from owner.contest, so this needs the contest to have finished loading.
        DeckActivity.start(owner.getActivity(), owner.contest.getId(), DeckActivity.DeckMode.PLAY);
        owner.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
