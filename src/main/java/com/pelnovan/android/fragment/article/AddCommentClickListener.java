/*
 * Opens the comment dialog from the add-comment button with no prefilled text, so any non-empty
 * input the user types can be sent.
 */
package com.pelnovan.android.fragment.article;

import android.view.View;

class AddCommentClickListener implements View.OnClickListener {
    
    final CommentsFragment fragment;
    
    AddCommentClickListener(final CommentsFragment commentsFragment) {
        fragment = commentsFragment;
    }
    
	@Override
	public void onClick(final View v) {
		final String commentText = null;
		fragment.showCommentDialog(commentText);
	}
}
