/*
 * Turns a tap on a comment row into onCommentOpen on the owner's listener, fetching the comment by
 * the row position; actionListener must be set before rows are tapped, as it is called unchecked.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.database.Comment;

class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final FanFeedCommentFragment owner;

    CommentItemClickListener(FanFeedCommentFragment fanFeedcommentfragment) {
        super();
        owner = fanFeedcommentfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int pos, long id) {
        Comment comment = owner.adapter.getComment(pos);
        owner.actionListener.onCommentOpen(comment);
    }
}
