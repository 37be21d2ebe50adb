/*
 * Opens the tapped news article through the fragment's host listener and records analytics for the
 * read. When the fragment is not in search mode, it then closes the host's search.
 */
package com.pelnovan.android.fragment.article;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.util.AnalyticsTracker;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final SearchArticleFragment fragment;

    NewsItemClickListener(SearchArticleFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If user is searching for stuff, do analytics on what they clicked
        if (!TextUtils.isEmpty(fragment.adapter.getFilter().toString())) {
            // Runs only while the filter string is non-empty, so taps on an unfiltered list never
            // mark the transaction done.
            AnalyticsTracker.markTransactionDone();
        }

        NewsArticle item = fragment.adapter.getArticle(position);
        // The host, its listener and the article must all be non-null; if any is missing, nothing
        // is opened, tracked or closed.
        if (fragment.host != null && fragment.host.getListener() != null && item != null) {
            fragment.host.getListener().openArticle(item.getId());

            // Article type 1 is tracked as a mission read and 0 as a tip read; any other value
            // falls to a plain article read.
            switch (item.getArticleType()) {
                case 1:
                    AnalyticsTracker.trackMissionRead();
                    break;
                case 0:
                    AnalyticsTracker.trackTipRead();
                    break;
                default:
                    AnalyticsTracker.trackArticleRead();
            }

            // Closing happens only after the article has been opened and tracked.
            if (!fragment.isSearchMode()) {
                fragment.host.closeSearch();
            }
        }
    }
}
