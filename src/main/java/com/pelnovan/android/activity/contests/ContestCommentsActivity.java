/*
 * Adapts CommentsActivity to one contest. start puts the comment type, the contest id and the
 * contest membership flag into the intent, and onCreate reads them back and loads the thread
 * through onResult. The instance remembers the friends-only flag, so a refresh reloads with the
 * same setting. Membership controls the add button, delete and reply.
 */
package com.pelnovan.android.activity.contests;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnovan.android.activity.fanfeed.CommentsActivity;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.fanprofile.FanFeedCommentFragment;
import com.pelnovan.walkingdead.R;

/**
 * The comment thread of one contest. Every fan may read it; only fans in the contest may post or
 * reply.
 */
public class ContestCommentsActivity extends CommentsActivity {

    static final String IN_CONTEST_EXTRA = "in_contest_extra";

    String contestId;
    boolean isInContest;
    /**
     * The last friends-only choice, updated each time onResult runs; it starts false.
     */
    boolean friendsOnly = false;

    public static void start(Activity activity, String commentType, String contestId, boolean isInContest) {
        Intent intent = new Intent(activity, ContestCommentsActivity.class);
        intent.putExtra(COMMENT_TYPE_EXTRA, commentType);
        intent.putExtra(RELATED_ID_EXTRA, contestId);
        intent.putExtra(IN_CONTEST_EXTRA, isInContest);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so these fields are already set if the base class calls back
        // into this one during it.
        contestId = getIntent().getStringExtra(RELATED_ID_EXTRA);
        isInContest = getIntent().getBooleanExtra(IN_CONTEST_EXTRA, false);
        super.onCreate(savedInstanceState);
        // The first load of the thread, with friendsOnly still false.
        onResult(friendsOnly, contestId);
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        // contestId is passed in both id positions of newContestInstance.
        return FanFeedCommentFragment.newContestInstance(getIntent().getStringExtra(COMMENT_TYPE_EXTRA), contestId,
                contestId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fans outside the contest get no add-comment button.
        if (!isInContest) {
            // Runs on every onStart; the button is looked up each time and skipped if the layout
            // has none.
            View addButton = findViewById(R.id.action_button);
            if (addButton != null) {
                addButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResult(boolean friendsOnly, String contestId) {
        // Stored before delegating, so a later refresh repeats the same filter.
        this.friendsOnly = friendsOnly;
        super.onResult(friendsOnly, contestId);
    }

    /**
     * Pull-to-refresh fetches the contest thread again, keeping the friends filter.
     */
    @Override
    public void onViewClicked(SwipeRefreshFragment fragment, View view) {
        onResult(friendsOnly, contestId);
    }

    /**
     * The add-comment action; only fans in the contest may post.
     */
    @Override
    public void onCommentDelete(Comment comment) {
        // Outside the contest the call is dropped with no feedback.
        if (isInContest) {
            super.onCommentDelete(comment);
        }
    }

    @Override
    public void onReply(Comment comment) {
        // Replies need membership too; for anyone else the call does nothing.
        if (isInContest) {
            super.onReply(comment);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after finish, so the closing thread slides out to the right.
        overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
    }
}
