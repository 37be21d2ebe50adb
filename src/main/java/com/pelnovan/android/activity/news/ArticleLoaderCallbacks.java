/*
 * Loader callbacks for a single article, which NewsDetailController runs as loader id 2. The
 * loaded article is merged into the controller's articles list, the list is sorted again, and the
 * article panel is marked loaded.
 */
package com.pelnovan.android.activity.news;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.loader.NewsArticleLoader;

import java.util.ArrayList;

class ArticleLoaderCallbacks implements LoaderCallbacks<NewsArticle> {
    final NewsDetailController controller;

    ArticleLoaderCallbacks(NewsDetailController controller) {
        this.controller = controller;
    }

    @Override
    public Loader<NewsArticle> onCreateLoader(int id, Bundle args) {
        this.controller.setArticlePanel(false);
        return new NewsArticleLoader(this.controller.activity, this.controller.articleId);
    }

    @Override
    public void onLoadFinished(Loader<NewsArticle> loader, NewsArticle loadedArticle) {
        // The article can arrive before the list loader has filled the list, so an empty list is
        // made here.
        if (this.controller.articles == null) {
            controller.articles = new ArrayList<>();
        }
        // A null result adds nothing and leaves the article panel in its loading state.
        if (loadedArticle != null) {
            // Articles are matched by id, ignoring case. For the list [A, B] and a loaded "b", the
            // result is [A, b], with the entry replaced in place; an unmatched article is appended
            // and then sorted into place.
            boolean newArticle = true;
            for (int i = 0; i < this.controller.articles.size(); i++) {
                NewsArticle article = this.controller.articles.get(i);
                if (article.getId().equalsIgnoreCase(loadedArticle.getId())) {
                    this.controller.articles.set(i, loadedArticle);
                    newArticle = false;
                    break;
                }
            }
            if (newArticle) {
                this.controller.articles.add(loadedArticle);
            }
            this.controller.sortArticles();
            this.controller.setArticlePanel(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<NewsArticle> loader) {
        this.controller.setArticlePanel(false);
        if ((loader instanceof NewsArticleLoader)) {
            ((NewsArticleLoader) loader).setArticleId(this.controller.articleId);
        }
    }
}
