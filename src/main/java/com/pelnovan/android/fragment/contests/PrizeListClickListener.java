package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.contests.ContestPrizeListActivity;
import com.pelnovan.walkingdead.R;

/* package */class PrizeListClickListener implements View.OnClickListener {
    final ContestDetailFragment owner;

    /* package */PrizeListClickListener(ContestDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Needs a loaded contest with a first prize; its type ordinal is passed as the title icon
        // index.
        ContestPrizeListActivity.start(owner.getActivity(), owner.contest.getPrizeListString(), owner.scoreColor, 
                owner.contest.getName(), owner.contest.getFirstPrize().type.ordinal());
        owner.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
