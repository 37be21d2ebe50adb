/*
 * Filters the comment adapter each time the search text changes.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
	final FanFeedCommentFragment fragment;

	SearchQueryListener(FanFeedCommentFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit to the SearchView's default handling, since filtering
		// already happened as the text changed.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Text typed before the first load is not applied, because there is no adapter yet.
		if (fragment.adapter != null) {
			fragment.adapter.getFilter().filter(newText);
		}

		return true;
	}
}
