/*
 * Opens the contest comments screen for the shown contest with a slide-in transition.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.activity.contests.ContestCommentsActivity;
import com.pelnovan.android.database.Comment.CommentType;
import com.pelnovan.walkingdead.R;

/* package */class CommentsClickListener implements View.OnClickListener {
    final ContestDetailFragment owner;

    /* package */CommentsClickListener(ContestDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Passes the contest comment type code, the contest id and whether the user is in this
        // contest, so owner.contest must already be loaded.
        ContestCommentsActivity.start(owner.getActivity(), CommentType.CONTEST.getType(), owner.contest.getId(), owner.contest.isInContest());
        // The transition is set right after start, so it applies to this activity change.
        owner.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
