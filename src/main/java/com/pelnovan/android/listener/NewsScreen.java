/*
 * Contract a news screen exposes: list refresh and paging hooks, search closing, and access to its
 * detail controller and article-opening listener.
 */
package com.pelnovan.android.listener;

import com.pelnovan.android.activity.news.NewsDetailController;

public interface NewsScreen
{
	public void onRefresh();

	public void onLoadMore();

	public NewsDetailController getNewsAdapter();

	public ArticleListener getListener();

	public void closeSearch();

	/**
	 * Opens an article picked from a news list.
	 */
	public interface ArticleListener
	{
		public void openArticle(String articleId);
	}
}
