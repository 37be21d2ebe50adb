/*
 * Handles a tap on a comment's like count: it marks the comment liked, adds one to its count,
 * reports it to the fan feed listener, and shows the new number and selected icon on the tapped
 * view.
 */
package com.pelnovan.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.database.Comment;
import com.pelnovan.walkingdead.R;

class LikeClickListener implements View.OnClickListener {

    final FanFeedCommentAdapter adapter;
    final Comment comment;

    LikeClickListener(FanFeedCommentAdapter a, Comment c) {
        super();

        adapter = a;
        comment = c;
    }

    @Override
    public void onClick(View v) {
        // Comments already liked are ignored, so repeated taps add at most one like; the tapped
        // view must be a TextView for the casts below.
        if (!comment.isLiked()) {
            adapter.loadComments(comment.getId());
            comment.setLiked(true);
            comment.setLikeCount(comment.getLikeCount() + 1);
            adapter.fanFeedListener.onLike(comment);
            ((TextView) v).setText(Integer.toString(comment.getLikeCount()));
            ((TextView) v)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_selected, 0, 0, 0);
        }
    }
}
