/*
 * Opens the deck screen in eligible-cards mode for the fragment's contest, with a slide-in
 * transition.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.walkingdead.R;

/* package */class EligibleCardsClickListener implements View.OnClickListener {
    final ContestDetailFragment owner;

    /* package */EligibleCardsClickListener(ContestDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Uses owner.contestId rather than the loaded contest, so it does not depend on the
        // contest load.
        DeckActivity.start(owner.getActivity(), owner.contestId, DeckActivity.DeckMode.ELIGIBLE_CARDS);
        owner.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
