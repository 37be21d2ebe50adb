/*
 * On a single tap, opens the deck screen in play mode for the detail fragment's contest, with a
 * slide transition.
 */
package com.pelnovan.android.fragment.contests;

import android.view.MotionEvent;

import com.pelnovan.android.activity.deck.DeckActivity;
import com.pelnovan.android.ui.OnSingleTapListener;
import com.pelnovan.walkingdead.R;

class PlayDeckClickListener implements OnSingleTapListener {
    final ContestDetailFragment fragment;

    PlayDeckClickListener(final ContestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSingleTap(MotionEvent e) {
        DeckActivity.start(fragment.getActivity(), fragment.contest.getId(), DeckActivity.DeckMode.PLAY);
        // The transition override has to follow the start call to apply to this launch.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.nudge_out_to_left);

        // true is returned for every tap, whatever the event.
        return true;
    }
}
