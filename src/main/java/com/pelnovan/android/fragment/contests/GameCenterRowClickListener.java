package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.matches.GameCenterActivity;
import com.pelnovan.walkingdead.R;

class GameCenterRowClickListener implements View.OnClickListener {
    final GameCenterRowAdapter2 owner;

    GameCenterRowClickListener(final GameCenterRowAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        // The activity is opened with the contest's match ids rather than the tapped row, so every
        // row leads to the same screen.
        GameCenterActivity.start(owner.owner.outer.getActivity(), owner.owner.outer.matchIds);
        owner.owner.outer.getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.nudge_out_to_left);
    }
}
