/*
 * Opens the comment list for the current article when its comment count is tapped, doing nothing
 * if there is no article or its comments are hidden; the loading itself is left to the host's
 * onLoadMore.
 */
package com.pelnovan.android.fragment.article;

import android.view.View;

import com.pelnovan.android.database.NewsArticle;

class CommentsOpenClickListener implements View.OnClickListener {

    final NewsArticleFragment fragment;

    CommentsOpenClickListener(final NewsArticleFragment newsArticleFragment) {
        fragment = newsArticleFragment;
    }

    @Override
    public void onClick(final View v) {
        if ((fragment.host == null)
                || (fragment.host.getNewsAdapter() == null)) {
            return;
        }
        NewsArticle article = fragment.host.getNewsAdapter()
                .getCurrentArticle();
        // hideComment also hides the comment count view in showArticle, so this check covers a tap
        // that arrives before that view is updated.
        if ((article != null) && (!article.hideComment())) {
            fragment.host.onLoadMore();
        }
    }
}
