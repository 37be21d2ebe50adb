/*
 * Background task that passes the activity and a new ArticleLikedCommand for the fixed article id
 * to d.b. NewsDetailController.likeArticle queues it after updating the local like count.
 */
package com.pelnovan.android.activity.news;

import com.pelnovan.android.command.news.ArticleLikedCommand;

import co.touchlab.android.superbus.a.d;

class LikeArticleRunnable implements Runnable {
    final NewsDetailController controller;
    final String articleId;

    LikeArticleRunnable(NewsDetailController controller, String articleId) {
        this.controller = controller;
        this.articleId = articleId;
    }

    @Override
    public void run() {
        d.b(this.controller.activity, new ArticleLikedCommand(this.articleId));
    }
}
