/*
 * Background task behind reloadAll. It passes a NewsListCommand and a NewsTipsCommand to d.b on
 * every run, then adds detail and comments commands for the selected article.
 */
package com.pelnovan.android.activity.news;

import android.text.TextUtils;

import com.pelnovan.android.command.news.ArticleCommentsCommand;
import com.pelnovan.android.command.news.ArticleDetailCommand;
import com.pelnovan.android.command.news.NewsListCommand;
import com.pelnovan.android.command.news.NewsTipsCommand;

import co.touchlab.android.superbus.a.d;

class RefreshAllRunnable implements Runnable {
    final NewsDetailController controller;

    RefreshAllRunnable(NewsDetailController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        d.b(this.controller.activity, new NewsListCommand());
        d.b(this.controller.activity, new NewsTipsCommand());
        // The detail commands go out only when an article is selected and initLoaders ran with
        // loadDetail true, so that both detail callbacks exist.
        if ((!TextUtils.isEmpty(this.controller.articleId)) && (this.controller.commentCallbacks != null) && (this.controller.articleCallbacks != null)) {
            d.b(this.controller.activity, new ArticleDetailCommand(this.controller.articleId));
            d.b(this.controller.activity, new ArticleCommentsCommand(this.controller.articleId));
        }
    }
}
