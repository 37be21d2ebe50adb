/*
 * Opens the deck screen in edit mode for the loaded contest, with a slide-in transition.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.walkingdead.R;

/* package */class EditDeckClickListener implements View.OnClickListener {
    final ContestDetailFragment owner;

    /* package */EditDeckClickListener(ContestDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The id is read from owner.contest, so the contest must already be loaded when the user
        // taps.
        DeckActivity.start(owner.getActivity(), owner.contest.getId(), DeckActivity.DeckMode.EDIT);
        owner.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
