/*
 * Background task that passes the activity and a new ArticleViewedCommand for the id fixed at
 * construction to d.b. NewsDetailController.markArticleViewed queues it after setting the local
 * viewed flag.
 */
package com.pelnovan.android.activity.news;

import com.pelnovan.android.command.news.ArticleViewedCommand;

import co.touchlab.android.superbus.a.d;

class ArticleViewedRunnable implements Runnable {
    final NewsDetailController controller;
    final String articleId;

    ArticleViewedRunnable(NewsDetailController controller, String articleId) {
        this.controller = controller;
        this.articleId = articleId;
    }

    @Override
    public void run() {
        d.b(this.controller.activity, new ArticleViewedCommand(this.articleId));
    }
}
