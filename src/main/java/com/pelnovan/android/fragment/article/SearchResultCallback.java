/*
 * Receives news load results for the article search fragment and drives its refresh indicator.
 * onNewsRefresh turns the indicator on, and onNewsLoaded turns it off before checking the list. In
 * search mode, onNewsLoaded also opens the first result.
 */
package com.pelnovan.android.fragment.article;

import android.widget.Toast;

import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.listener.NewsLoadCallback;
import com.pelnovan.walkingdead.R;

import java.util.List;

class SearchResultCallback implements NewsLoadCallback {
    final SearchArticleFragment fragment;

    SearchResultCallback(SearchArticleFragment f) {
        fragment = f;
    }

    @Override
    public void onNewsRefresh() {
        fragment.setRefreshing(true);
    }

    @Override
    public boolean onNewsLoaded(List<NewsArticle> articleList) {
        boolean shown = false;
        // Cleared before any branch, so the indicator stops for empty and non-empty lists alike.
        fragment.setRefreshing(false);
        // no results: show a toast and return false
        if (articleList.size() == 0) {
            Toast.makeText(fragment.getActivity(), R.string.no_news_article_result, Toast.LENGTH_SHORT).show();
            // With nothing found there is no search to clear, so the button goes back to its
            // search label.
            fragment.actionButton.setText(R.string.action_search_transmissions);
        } else if (fragment.isSearchMode()) {
            // in search mode, open the first article
            NewsArticle newsArticle = articleList.get(0);
            // The first article opens only when the host and its listener exist, but shown becomes
            // true either way.
            if (fragment.host != null && fragment.host.getListener() != null) {
                fragment.host.getListener().openArticle(newsArticle.getId());
            }
            shown = true;
        } else {shown = true;}
        return shown;
    }

}
