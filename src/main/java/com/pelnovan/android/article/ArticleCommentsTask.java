/*
 * Fetches the comments of one article and stores them in the local comment table. buildParams
 * reads the stored comments for the article to pick a mod value and sends it with the article id.
 * parseResponse turns the "comments" array into Comment objects tagged with the news-article type
 * and this id, and keeps them in the comments field. onDatabaseUpdate then writes each one with
 * createOrUpdate, so it has nothing to write unless parseResponse ran first.
 */
package com.pelnovan.android.article;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.ParameterMap;
import com.turbomanage.httpclient.HttpResponse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleCommentsTask extends BasicHttpRequest {

	/**
	 * Filled only by parseResponse, which appends with addAll, so two responses on one instance
	 * leave both batches here.
	 */
	ArrayList<Comment> comments = new ArrayList<Comment>();
	String articleId;
	
	@SuppressWarnings("unchecked")
	public ArticleCommentsTask(Context context, String articleId) {
		super(context);
		this.articleId = articleId;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ParameterMap buildParams() {
		// Mod time of the newest stored comment for this article (or 0 if none)
		String mod = "0";
		// Any SQLException is swallowed and mod stays "0", so a read failure sends the same
		// request as an article with no stored comments.
		try	{
			
			PelnovanDatabaseHelper mHelper = PelnovanDatabaseHelper.getInstance();
			Dao<Comment, String> commentDao = mHelper.getCommentDao();
			
			QueryBuilder<Comment, String> builder = commentDao.queryBuilder();		
			// Sorted by timeStamp descending, so index 0 below is the newest comment and its mod
			// is the value sent.
			builder.orderBy("timeStamp", false);
			
			Where<Comment, String> where = builder.where();
			where.eq("type", Comment.CommentType.NEWS_ARTICLE.getType())
				.and()
				.eq("relatedId", articleId);							
			
			// This local list shadows the comments field, which is left untouched here.
			List<Comment> comments = commentDao.query(builder.prepare());
				
			if (comments != null && comments.size() > 0)
				mod = Long.toString(comments.get(0).getMod());
			
		} catch (SQLException e) {
		}
		
		ParameterMap params = new ParameterMap();
		params.add("mod", mod);
		params.add("article_id", articleId);

		return params;
	}
	@Override
	protected String getPath() {

		return "/comment/article";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
		
		JSONObject json = new JSONObject(response.getBodyAsString());
		JSONArray data = json.getJSONArray("comments");
		
		comments.addAll(JsonDataParser.parseComments(data, Comment.CommentType.NEWS_ARTICLE.getType(), articleId));
	}

	@Override
	protected boolean isTransactional() {
		return true;
	}

	@Override
	protected void onDatabaseUpdate(PelnovanDatabaseHelper helper) throws SQLException {
		
		Dao<Comment, String> commentDao = helper.getCommentDao();
		
		for (Comment comment : comments)
			commentDao.createOrUpdate(comment);
	}
	
	
}
