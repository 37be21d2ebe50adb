package com.pelnovan.android.listener;

import com.pelnovan.android.database.Comment;

/**
 * Callbacks for actions taken on a comment.
 */
public interface CommentActionListener
{
	/**
	 * Callback for when a comment has been added.
	 * 
	 * @param comment The Comment.
	 */
	public void onCommentAdded(Comment comment);

	/**
	 * Callback for when a comment has been updated.
	 * 
	 * @param comment The edited Comment.
	 */
	public void onCommentUpdated(Comment comment);

	/**
	 * Callback for when a comment has been deleted.
	 * 
	 * @param comment The deleted Comment.
	 */
	public void onCommentDeleted(Comment comment);

	/**
	 * Callback for when a comment has been reported.
	 * 
	 * @param comment The reported Comment.
	 */
	public void onCommentReported(Comment comment);

	/**
	 * Callback when a comment has been liked.
	 * 
	 * @param comment The liked Comment.
	 */
	public void onCommentLiked(Comment comment);
}
