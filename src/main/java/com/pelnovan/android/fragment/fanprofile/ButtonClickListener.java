package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

/**
 * Forwards a button tap to the owner as a delete request.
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
            // The delete request carries no comment (null), so the receiver has to work out the
            // target itself.
            owner.actionListener.onCommentDelete(null);
        }
    }
}
