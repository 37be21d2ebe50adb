package com.pelnovan.android.activity.news;

import com.pelnovan.android.command.fanfeed.SendCommentCommand;
import com.pelnovan.android.database.Comment;

import co.touchlab.android.superbus.a.d;

/**
 * Posts an already censored comment on the current article, then queues a reload of the article
 * and its comments.
 */
class SendCommentRunnable implements Runnable {
    final NewsDetailController controller;
    final String text;

    SendCommentRunnable(NewsDetailController controller, String text) {
        this.controller = controller;
        this.text = text;
    }

    @Override
    public void run() {
        d.b(this.controller.activity, new SendCommentCommand(this.controller.articleId, this.text, Comment.CommentType.NEWS_ARTICLE.getType()));
        // Queues the article and comments reload on this background thread; the panels are left as
        // they are, since they may only be changed on the main thread.
        new RefreshDetailRunnable(this.controller).run();
    }
}
