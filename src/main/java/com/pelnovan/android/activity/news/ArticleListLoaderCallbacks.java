/*
 * Loader callbacks for the article list, which NewsDetailController runs as loader id 1. Each
 * result is copied into the controller's articles field and sorted, and the header is switched
 * between its loading and loaded states.
 */
package com.pelnovan.android.activity.news;

import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;

import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.loader.news.NewsArticleListLoader;

import java.util.ArrayList;
import java.util.List;

class ArticleListLoaderCallbacks implements LoaderCallbacks<List<NewsArticle>> {
    final NewsDetailController controller;

    ArticleListLoaderCallbacks(NewsDetailController controller) {
        this.controller = controller;
    }

    @Override
    public Loader<List<NewsArticle>> onCreateLoader(int id, Bundle args) {
        // The header shows its loading state before a loader is built for the current listKey.
        this.controller.setHeaderLoading(false);
        return new NewsArticleListLoader(this.controller.activity, this.controller.listKey);
    }

    @Override
    public void onLoadFinished(Loader<List<NewsArticle>> loader, List<NewsArticle> data) {
        // Copying into a fresh ArrayList means sorting and later edits never change the list the
        // loader handed over.
        this.controller.articles = new ArrayList<>(data);
        this.controller.sortArticles();
        this.controller.setHeaderLoading(true);
    }

    @Override
    public void onLoaderReset(Loader<List<NewsArticle>> loader) {
        this.controller.setHeaderLoading(false);
        // Hands the controller's current listKey to the old loader.
        if ((loader instanceof NewsArticleListLoader)) {
            ((NewsArticleListLoader) loader).setNavigationItemId(this.controller.listKey);
        }
    }
}
