/*
 * Posted to the UI thread when filtering starts, to call the callback's onNewsRefresh.
 */
package com.pelnovan.android.adapter.d;

class FilterRefreshTask implements Runnable {

	final NewsFilter filter;

	FilterRefreshTask(NewsFilter newsfilter) {
		filter = newsfilter;
	}

	@Override
	public void run() {
		filter.adapter.listener.onNewsRefresh();

	}
}
