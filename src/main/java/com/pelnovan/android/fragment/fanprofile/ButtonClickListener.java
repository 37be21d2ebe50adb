package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

/**
 * Forwards a tap on the add-comment button to the host's onCommentDelete, which opens a new
 * comment.
 */
class ButtonClickListener implements View.OnClickListener {
    final FanFeedCommentFragment owner;

    ButtonClickListener(FanFeedCommentFragment fanFeedcommentfragment) {
        super();
        owner = fanFeedcommentfragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.actionListener != null) {
            // No comment is passed: the new comment goes to the list's own target.
            owner.actionListener.onCommentDelete(null);
        }
    }
}
