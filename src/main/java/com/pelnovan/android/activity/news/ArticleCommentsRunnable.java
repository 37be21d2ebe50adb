/*
 * Background task that, when the controller holds a non-empty article id, passes the activity and
 * a new ArticleCommentsCommand for that id to d.b; with no article selected it sends nothing.
 */
package com.pelnovan.android.activity.news;

import android.text.TextUtils;

import com.pelnovan.android.command.news.ArticleCommentsCommand;

import co.touchlab.android.superbus.a.d;

class ArticleCommentsRunnable implements Runnable {
    final NewsDetailController controller;

    ArticleCommentsRunnable(NewsDetailController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(this.controller.articleId)) {
            d.b(this.controller.activity, new ArticleCommentsCommand(this.controller.articleId));
        }
    }
}
