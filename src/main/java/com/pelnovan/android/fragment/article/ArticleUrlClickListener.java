/*
 * Opens the link of the article currently shown when its URL label is tapped. The current article
 * is read from the host's news adapter at click time rather than held by the listener, so it
 * follows whatever article was last selected.
 */
package com.pelnovan.android.fragment.article;

import android.text.TextUtils;
import android.view.View;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.util.UrlSchemeHandler;

class ArticleUrlClickListener implements View.OnClickListener {

    final NewsArticleFragment fragment;

    ArticleUrlClickListener(
            final NewsArticleFragment newsArticleFragment) {
        fragment = newsArticleFragment;
    }

    @Override
    public void onClick(final View v) {
        // The host is only set when the activity implements NewsScreen, so without it, or before
        // its adapter exists, the tap is ignored.
        if ((fragment.host == null)
                || (fragment.host.getNewsAdapter() == null)) {
            return;
        }
        NewsArticle article = fragment.host.getNewsAdapter()
                .getCurrentArticle();
        // Both the link's display name and the URL that gets opened must be set.
        if ((article != null)
                && (!TextUtils.isEmpty(article.getUrlName()))
                && (!TextUtils.isEmpty(article.getUrl()))) {
            // Assumes the fragment's activity is a BaseActivity; any other activity type would
            // fail this cast.
            UrlSchemeHandler.handleUrlScheme(
                    (BaseActivity) fragment.getActivity(),
                    article.getUrl());
        }
    }
}
