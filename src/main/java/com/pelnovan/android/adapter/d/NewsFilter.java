/*
 * Searches news articles by writer name, keywords, categories and title, ignoring case. It stores
 * the last constraint so NewsAdapter can re-run it. The Android Filter base's filter() runs
 * performFiltering on a worker thread and publishResults on the UI thread, while applyFilter runs
 * both at once on the caller's thread. Results replace the adapter's filteredArticles. When a
 * NewsLoadCallback is set, refresh and publish notifications go through it on the UI thread.
 */
package com.pelnovan.android.adapter.d;

import android.text.TextUtils;
import android.widget.Filter;

import com.pelnovan.android.database.NewsArticle;

import java.util.ArrayList;

public class NewsFilter extends Filter {

	final NewsAdapter adapter;
	String constraint;

	public NewsFilter(NewsAdapter adapter) {
		this.adapter = adapter;
	}

	public void applyFilter(CharSequence constraint) {
		FilterResults filterResults = performFiltering(constraint);
		publishResults(constraint, filterResults);
	}

	@Override
	public String toString() {
		return constraint == null ? "" : constraint;
	}

	protected FilterResults performFiltering(CharSequence constraint) {

		if (adapter.listener != null && adapter.activity != null) {
			adapter.activity.runOnUiThread(new FilterRefreshTask(this));
		}

		this.constraint = constraint == null ? "" : constraint.toString();

		FilterResults oReturn = new FilterResults();
		final ArrayList<NewsArticle> filteredAuctions = new ArrayList<NewsArticle>();

		// A blank or whitespace-only constraint keeps every article. Otherwise an article is added
		// once, on its first field containing the upper-cased text, so "walk" matches writer
		// "Walker".
		if (TextUtils.isEmpty(this.constraint.trim())) {
			filteredAuctions.addAll(adapter.articles);
		} else {
			try {
				for (NewsArticle auction : adapter.articles) {
					String upper = constraint.toString().toUpperCase();
					if (auction.getWriterName().toUpperCase().contains(upper)) {
						filteredAuctions.add(auction);
					} else if (auction.getKeywords().toUpperCase().contains(upper)) {
						filteredAuctions.add(auction);
					} else if (auction.getCategories().toUpperCase().contains(upper)) {
						filteredAuctions.add(auction);
					} else if (auction.getTitle().toUpperCase().contains(upper)) {
						filteredAuctions.add(auction);
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		oReturn.values = filteredAuctions;
		oReturn.count = filteredAuctions.size();
		return oReturn;
	}

	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// A null or empty constraint points filteredArticles at the full list itself instead of a
		// copy.
		if (constraint != null && constraint.length() != 0) {
			adapter.filteredArticles = (ArrayList<NewsArticle>) results.values;
		} else {
			adapter.filteredArticles = adapter.articles;
		}
		if (adapter.filteredArticles == null) {
			adapter.filteredArticles = new ArrayList<NewsArticle>();
		}

		if (adapter.listener == null) {
			adapter.notifyDataSetChanged();
		} else {
			if (adapter.listener != null) {
				adapter.activity.runOnUiThread(new FilterPublishTask(this));
			}
		}
	}
}
