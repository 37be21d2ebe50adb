/*
 * Handles taps on the search fragment's action button, which either clears an active search or
 * opens the search dialog. Nothing happens while the fragment has no adapter.
 */
package com.pelnovan.android.fragment.article;

import android.text.TextUtils;
import android.view.View;

import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

class ClearSearchClickListener implements View.OnClickListener {
    final SearchArticleFragment fragment;

    ClearSearchClickListener(SearchArticleFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (fragment.adapter != null) {
            // A non-empty string form of the filter counts as an active search, so this tap clears
            // it.
            if (!TextUtils.isEmpty(fragment.adapter.getFilter().toString())) {
                AnalyticsTracker.flushAndClearTransaction();
                // Filtering with "" resets the list; the button label then returns to its search
                // text, so the next tap opens the dialog again.
                fragment.adapter.getFilter().filter("");
                fragment.actionButton.setText(R.string.action_search_transmissions);
            } else {
                // Starts an analytics transaction named after the news title before the dialog
                // opens.
                AnalyticsTracker.startTransaction(fragment.getResources().getString(R.string.title_news), (String) null);
                fragment.showSearchDialog();
            }
        }
    }
}
