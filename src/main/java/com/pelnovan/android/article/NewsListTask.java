/*
 * Syncs the news list. buildParams sends the stored list mod time. parseResponse collects the
 * returned articles and the server's timestamp. onDatabaseUpdate saves each article and then
 * records that timestamp as the new mod time, so it relies on parseResponse having set both first.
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

public class NewsListTask extends BasicHttpRequest
{
	ArrayList<NewsArticle> articles = new ArrayList<NewsArticle>( );
	/**
	 * Read when the task is built, so the mod time is saved under this key even if the session key
	 * changes before the update.
	 */
	String syncKey = UserSession.getInstance( ).getSyncKey( );
	private Long timestamp;

	public NewsListTask( Context context )
	{
		super( context );
	}

	@Override
	protected ParameterMap buildParams( )
	{
		// Integer division by 1000: a stored value of 1234567 is sent as "1234".
		String mod = Long.toString( UserSession.getInstance( ).getNewsListModTime( ) / 1000 );

		ParameterMap params = new ParameterMap( );
		
		params.add( "mod", mod );

		return params;
	}

	@Override
	protected String getPath( )
	{
		return "/news/list";
	}

	@Override
	protected void parseResponse( HttpResponse response )
		throws JSONException
	{
		JSONObject json = new JSONObject( response.getBodyAsString() );
		JSONArray data = json.getJSONArray( "articles" );
		articles.addAll( JsonDataParser.parseNewsArticles( data ) );
		timestamp = json.getLong( "timestamp" );
	}

	@Override
	protected boolean isTransactional( )
	{
		return true;
	}

	@Override
	protected void onDatabaseUpdate( PelnovanDatabaseHelper helper ) throws SQLException
	{
		Dao<NewsArticle, String> newsArticleDao = helper.getNewsArticleDao( );
		for ( NewsArticle article : articles )
		{
			// Each article is looked up once so the stored viewed flag survives a re-sync. New
			// articles keep the parsed value.
			NewsArticle localArticle = NewsArticle.getArticleById( getContext( ), article.getId( ) );
			if ( localArticle != null )
			{
				article.setViewed( localArticle.isViewed( ) );
			}
			newsArticleDao.createOrUpdate( article );
		}
		UserSession.getInstance( ).setNewsListModTime( syncKey, timestamp );
	}
}
