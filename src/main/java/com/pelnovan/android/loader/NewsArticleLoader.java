/*
 * Loads a single NewsArticle by id through NewsArticle.getArticleById. setArticleId swaps the id
 * and calls onContentChanged, so the next load uses the new id.
 */
package com.pelnovan.android.loader;

import android.content.Context;

import com.pelnovan.android.database.NewsArticle;

import java.sql.SQLException;

public class NewsArticleLoader extends BroadcastLoader{
	@Override
	public Object loadInBackground() {
		return queryArticle();
	}
	
	private String articleId;
	
	public NewsArticleLoader(Context context, String articleId) {
		super(context);
		this.articleId = articleId;
	}

	@Override
	protected String getBroadcastAction() {
		return "REPORT_NEWS_DETAIL_BROADCAST";
	}
	public NewsArticle queryArticle(){
		// A null id yields a null result with no database lookup.
		if(articleId==null){
			return null;
		}
		else{
			try {
				return NewsArticle.getArticleById(getContext(), articleId);
			} catch (SQLException e) {
				// SQLException is checked, so it is rethrown unchecked out of the background load.
				throw new RuntimeException(e);
			}
		}
	}
	public void setArticleId(String articleId2) {
		articleId = articleId2;
		this.onContentChanged();
	}
}
