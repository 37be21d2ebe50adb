/*
 * Background task behind reloadArticleDetail and SendCommentRunnable. It passes an
 * ArticleDetailCommand and an ArticleCommentsCommand for the controller's article id to d.b,
 * reading that id when it runs rather than when it is queued.
 */
package com.pelnovan.android.activity.news;

import android.text.TextUtils;

import com.pelnovan.android.command.news.ArticleCommentsCommand;
import com.pelnovan.android.command.news.ArticleDetailCommand;

import co.touchlab.android.superbus.a.d;

class RefreshDetailRunnable implements Runnable {
    final NewsDetailController controller;

    RefreshDetailRunnable(NewsDetailController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Nothing is sent while no article is selected.
        if (!TextUtils.isEmpty(this.controller.articleId)) {
            d.b(this.controller.activity, new ArticleDetailCommand(this.controller.articleId));
            d.b(this.controller.activity, new ArticleCommentsCommand(this.controller.articleId));
        }
    }
}
