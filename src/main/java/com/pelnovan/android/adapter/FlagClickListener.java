/*
 * Click listener bound to one comment; a tap hands that comment to the adapter's fan feed listener
 * as a flag request.
 */
package com.pelnovan.android.adapter;

import android.view.View;

import com.pelnovan.android.database.Comment;

class FlagClickListener implements View.OnClickListener {

    final FanFeedCommentAdapter adapter;
    final Comment comment;

    FlagClickListener(FanFeedCommentAdapter a, Comment c) {
        super();

        adapter = a;
        comment = c;
    }

    @Override
    public void onClick(View v) {
        adapter.fanFeedListener.onFlag(comment);
    }
}
