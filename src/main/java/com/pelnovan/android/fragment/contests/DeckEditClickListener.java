/*
 * Opens the deck screen in edit mode for this contest when a joined upcoming contest's deck button
 * is clicked, with the slide-in animation.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.android.database.Contest;
import com.pelnovan.walkingdead.R;

class DeckEditClickListener implements View.OnClickListener
{
    final ContestListFragment owner;
    final Contest contest;

    DeckEditClickListener(final ContestListFragment owner, final Contest contest)
    {
        this.owner = owner;
        this.contest = contest;
    }

    @Override
    public void onClick(View v)
    {
        DeckActivity.start(owner.getActivity(), contest.getId(), DeckActivity.DeckMode.EDIT);
        // Must come right after the start call so the animation applies to the deck screen launch.
        owner.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
