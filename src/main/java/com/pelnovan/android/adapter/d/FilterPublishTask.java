/*
 * Delivers filter results on the UI thread; if the callback's onNewsLoaded returns false, the full
 * list and an empty constraint are restored before the list refreshes.
 */
package com.pelnovan.android.adapter.d;

class FilterPublishTask implements Runnable {

	final NewsFilter filter;

	FilterPublishTask(NewsFilter newsfilter) {
		filter = newsfilter;
	}

	@Override
	public void run() {
		if (!filter.adapter.listener.onNewsLoaded(filter.adapter.filteredArticles)) {
			filter.adapter.filteredArticles = filter.adapter.articles;
			filter.constraint = "";
		}
		filter.adapter.notifyDataSetChanged();

	}
}
