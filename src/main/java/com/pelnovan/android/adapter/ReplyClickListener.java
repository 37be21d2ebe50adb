/*
 * Click listener bound to one comment; a tap passes that comment to the adapter's fan feed
 * listener as a reply request.
 */
package com.pelnovan.android.adapter;

import android.view.View;

import com.pelnovan.android.database.Comment;

class ReplyClickListener implements View.OnClickListener {

    final FanFeedCommentAdapter adapter;
    final Comment comment;

    ReplyClickListener(FanFeedCommentAdapter a, Comment c) {
        super();

        adapter = a;
        comment = c;
    }

    @Override
    public void onClick(View v) {
        adapter.fanFeedListener.onReply(comment);
    }
}
