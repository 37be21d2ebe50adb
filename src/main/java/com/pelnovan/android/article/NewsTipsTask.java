/*
 * Syncs news tips the same way the news list is synced, but against "/news/tips" and the tips mod
 * time. The stored mod time goes out, and the returned articles and server timestamp come back.
 * onDatabaseUpdate saves each article before storing that timestamp, so it must run after
 * parseResponse.
 */
package com.pelnovan.android.article;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.ParameterMap;
import com.turbomanage.httpclient.HttpResponse;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsTipsTask extends BasicHttpRequest
{
	ArrayList<NewsArticle> articles = new ArrayList<NewsArticle>();
	/**
	 * Captured at construction. The timestamp is stored under this key, not under whatever key is
	 * current when onDatabaseUpdate runs.
	 */
	String syncKey = UserSession.getInstance().getSyncKey();
	private Long timestamp;

	
	public NewsTipsTask(Context context)
	{
		super(context);
	}

	@Override
	protected ParameterMap buildParams()
	{
		// Truncated by integer division: 9999 becomes "9" and 999 becomes "0".
		String mod = Long.toString(UserSession.getInstance().getNewsTipsModTime() / 1000);
		
		ParameterMap params = new ParameterMap();
		params.add("mod", mod);

		return params;
	}
	
	@Override
	protected String getPath() {
		return "/news/tips";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException
	{

		JSONObject json = new JSONObject(response.getBodyAsString());
		JSONArray data = json.getJSONArray("articles");
		articles.addAll(JsonDataParser.parseNewsArticles(data));
		// Read after the articles, so a missing "timestamp" throws JSONException after the
		// articles were already added to the list.
		timestamp = json.getLong("timestamp");
	}

	@Override
	protected boolean isTransactional()
	{
		return true;
	}

	@Override
	protected void onDatabaseUpdate(PelnovanDatabaseHelper helper) throws SQLException
	{
		
		Dao<NewsArticle, String> newsArticleDao = helper.getNewsArticleDao();
		
		for (NewsArticle article : articles)
		{
			// For articles already saved, the stored viewed flag wins over the parsed one.
			NewsArticle localArticle = NewsArticle.getArticleById(getContext(), article.getId());
			if (localArticle!=null)
			{
				article.setViewed(localArticle.isViewed());
			}
			newsArticleDao.createOrUpdate(article);
		}
		UserSession.getInstance().setNewsTipsModTime(syncKey, timestamp);
	}
}
