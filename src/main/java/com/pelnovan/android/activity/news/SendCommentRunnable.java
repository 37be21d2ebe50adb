package com.pelnovan.android.activity.news;

import com.pelnovan.android.command.fanfeed.SendCommentCommand;
import com.pelnovan.android.database.Comment;

import co.touchlab.android.superbus.a.d;

/**
 * Posts an already censored comment on the current article, then reloads the detail panes.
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
        // The reload is called from the background thread right after the command is queued.
        this.controller.reloadArticleDetail();
    }
}
