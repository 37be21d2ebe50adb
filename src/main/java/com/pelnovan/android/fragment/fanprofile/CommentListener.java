/*
 * Callbacks through which comment list code hands actions taken on a single comment to its host,
 * along with a loading state and a boolean-and-text result.
 */
package com.pelnovan.android.fragment.fanprofile;

import com.pelnovan.android.database.Comment;

public interface CommentListener {
    public abstract void onCommentDelete(Comment comment);

    public abstract void onCommentEdit(Comment comment);

    public abstract void onCommentOpen(Comment comment);

    public abstract void onCommentReport(Comment comment);

    public abstract void onResult(boolean flag, String s);

    public abstract void setLoading(boolean flag);

    public abstract void onFlag(Comment comment);

    public abstract void onLike(Comment comment);

    public abstract void onReply(Comment comment);
}
