/*
 * Tells the server that an article was liked and mirrors that in the local article row. The
 * response body is ignored. onDatabaseUpdate sets the stored article's liked flag and adds one to
 * its like count.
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

public class ArticleLikeTask extends BasicHttpRequest
{
	String articleId;
	public ArticleLikeTask(Context context, String articleId)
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
		return "/article/like";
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
		// Nothing is written when there is no helper, no article id, or no stored row for that id.
		if (helper == null || TextUtils.isEmpty(articleId)) return;
		Dao<NewsArticle, String> newsArticleDao = helper.getNewsArticleDao();
		NewsArticle article = newsArticleDao.queryForId(articleId);
		if (article == null) return;
		
		article.setLiked(true);
		// Adds one on every run, whatever the liked flag was before: a count of 4 becomes 5.
		article.setLikeCount(article.getLikeCount() + 1);
		newsArticleDao.update(article);
	}
}
