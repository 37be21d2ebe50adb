package com.pelnovan.android.listener;

import com.pelnovan.android.database.NewsArticle;

import java.util.List;

/**
 * Callbacks for refreshing and loading news articles.
 */
public interface NewsLoadCallback
{

	/**
	 * Callback for when the news should be refreshed.
	 */
	public void onNewsRefresh();

	/**
	 * Callback when the news articles are loaded.
	 * 
	 * @param articles List of news articles.
	 */
	public boolean onNewsLoaded(List<NewsArticle> articles);

}
