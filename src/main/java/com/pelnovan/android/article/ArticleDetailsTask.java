/*
 * Fetches one news article and saves it to the local article table. buildParams sends article_id
 * with a mod value taken from the stored comments of that article, the same query
 * ArticleCommentsTask runs. parseResponse parses the "article" object into the article field.
 * onDatabaseUpdate copies the locally stored viewed flag onto it and writes it with
 * createOrUpdate.
 */
package com.pelnovan.android.article;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.ParameterMap;
import com.turbomanage.httpclient.HttpResponse;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailsTask extends BasicHttpRequest
{
	private final String articleId;
	/**
	 * Null until parseResponse succeeds; while it is null, onDatabaseUpdate writes nothing.
	 */
	private NewsArticle article;

	public ArticleDetailsTask( Context context, String articleId )
	{
		super( context );

		this.articleId = articleId;
	}

	@Override
	protected String getPath( )
	{
		return "/article/details";
	}

	@Override
	protected void parseResponse( HttpResponse response ) throws JSONException
	{
		JSONObject json = new JSONObject( response.getBodyAsString() );

		article = JsonDataParser.parseNewsArticle( json.getJSONObject( "article" ) );
	}

	@Override
	protected boolean isTransactional( )
	{
		return true;
	}

	@Override
	protected ParameterMap buildParams( )
	{
		String mod = "0";

		// Rows are ordered by timeStamp descending, so index 0 gives the mod of the newest
		// comment. A swallowed SQLException leaves mod at "0", the same value sent when no
		// comments are stored.
		try
		{
			PelnovanDatabaseHelper mHelper = PelnovanDatabaseHelper.getInstance( );
			Dao<Comment, String> commentDao = mHelper.getCommentDao( );
			QueryBuilder<Comment, String> builder = commentDao.queryBuilder( );
			builder.orderBy( "timeStamp", false );
			builder.where( ).eq( "type", Comment.CommentType.NEWS_ARTICLE.getType( ) )
					.and( ).eq( "relatedId", articleId );
			List<Comment> comments = commentDao.query( builder.prepare( ) );

			if ( comments != null && comments.size( ) > 0 )
			{
				mod = Long.toString( comments.get( 0 ).getMod( ) );
			}
		}
		catch ( SQLException e )
		{
		}

		ParameterMap params = new ParameterMap( );
		params.add( "mod", mod );
		params.add( "article_id", articleId );

		return params;
	}

	@Override
	protected void onDatabaseUpdate( PelnovanDatabaseHelper helper ) throws SQLException
	{
		if ( article != null )
		{
			// For a row already stored, its viewed value replaces the parsed one. An article not
			// stored yet keeps the parsed value.
			NewsArticle localArticle = NewsArticle.getArticleById( getContext( ), article.getId( ) );
			if ( localArticle != null )
			{
				article.setViewed( localArticle.isViewed( ) );
			}
			Dao<NewsArticle, String> newsArticleDao = helper.getNewsArticleDao( );
			newsArticleDao.createOrUpdate( article );
		}
	}
}
