/*
 * Background task that passes the activity and a new ReportCommentCommand for the fixed comment id
 * to d.b. NewsDetailController.reportComment queues it after flagging and removing the comment
 * locally.
 */
package com.pelnovan.android.activity.news;

import com.pelnovan.android.command.fanfeed.ReportCommentCommand;

import co.touchlab.android.superbus.a.d;

class ReportCommentRunnable implements Runnable {
    final NewsDetailController controller;
    final String commentId;

    ReportCommentRunnable(NewsDetailController controller, String commentId) {
        this.controller = controller;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        d.b(this.controller.activity, new ReportCommentCommand(this.commentId));
    }
}
