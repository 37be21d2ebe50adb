/*
 * Tells the server that an article was viewed and marks the stored article row as viewed. The
 * response body is ignored.
 */
package com.pelnovan.android.article;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.turbomanage.httpclient.ParameterMap;
import com.turbomanage.httpclient.HttpResponse;

import java.sql.SQLException;

public class ArticleViewedTask extends BasicHttpRequest
{
	String articleId;
	public ArticleViewedTask(Context context, String articleId)
	{
		super(context);
		this.articleId = articleId;
	}
	@Override
	protected ParameterMap buildParams() {
		ParameterMap params = new ParameterMap();
		params.add("article_id", articleId);
		
		return params;
	}
	@Override
	protected String getPath() {
		return "/article/viewed";
	}
	@Override
	protected void parseResponse(HttpResponse response) {
		return;
	}
	@Override
	protected boolean isTransactional() {
		return true;
	}
	@Override
	protected void onDatabaseUpdate(PelnovanDatabaseHelper helper) throws SQLException {
		// A null or empty id, or an id with no stored row, leaves the database untouched.
		if (TextUtils.isEmpty(articleId)) return;
		// The DAO comes from the singleton helper, not from the helper argument, so a null
		// argument does not stop the update.
		Dao<NewsArticle, String> newsArticleDao = PelnovanDatabaseHelper.getInstance().getNewsArticleDao();
		NewsArticle article = newsArticleDao.queryForId(articleId);
		if (article == null) return;
		article.setViewed(true);
		newsArticleDao.update(article);
	}
	
	
}
