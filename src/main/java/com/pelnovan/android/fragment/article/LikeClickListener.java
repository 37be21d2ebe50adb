/*
 * Likes the current article when its like count is tapped, then redraws the article so the like
 * icon and count are read again. An article that is already liked is left untouched, so repeated
 * taps send only one like.
 */
package com.pelnovan.android.fragment.article;

import android.view.View;

import com.pelnovan.android.database.NewsArticle;

class LikeClickListener implements View.OnClickListener {

    final NewsArticleFragment fragment;
    
    LikeClickListener(final NewsArticleFragment newsArticleFragment) {
        fragment = newsArticleFragment;
    }

    @Override
    public void onClick(final View v) {
        if ((fragment.host == null) || (fragment.host.getNewsAdapter() == null)) {
            return;
        }
        NewsArticle article = fragment.host.getNewsAdapter()
                .getCurrentArticle();
        // Without this check a second tap would call likeArticle again for the same id.
        if ((article != null) && (!article.isLiked())) {
            fragment.host.getNewsAdapter().likeArticle(article.getId());
            fragment.showArticle(article);
        }
    }
}
