/*
 * Background task that passes the activity and a new LikeCommentCommand for the fixed comment id
 * to d.b. NewsDetailController.likeComment queues it after updating the local like count.
 */
package com.pelnovan.android.activity.news;

import com.pelnovan.android.command.fanfeed.LikeCommentCommand;

import co.touchlab.android.superbus.a.d;

class LikeCommentRunnable implements Runnable {
    final NewsDetailController controller;
    final String commentId;

    LikeCommentRunnable(NewsDetailController controller, String commentId) {
        this.controller = controller;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        d.b(this.controller.activity, new LikeCommentCommand(this.commentId));
    }
}
