/*
 * Posts a comment on an article. It sends the fan name from the current UserSession, the article
 * id, the text and kind "article". Nothing is parsed from the response and nothing is written
 * locally.
 */
package com.pelnovan.android.article;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.ParameterMap;
import com.turbomanage.httpclient.HttpResponse;

public class CommentAddTask extends BasicHttpRequest {

	private String articleId;
	private String text;
	
	/**
	 * The text comes before the article id in the argument list.
	 */
	public CommentAddTask(Context context, String text, String id) {
		super(context);
		articleId = id;
		this.text = text;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ParameterMap buildParams() {
		ParameterMap params = new ParameterMap();
		params.add("fan_name", UserSession.getInstance().getFanName());
		params.add("article_id", articleId);
		params.add("text", text);
		params.add("kind", "article");
		return params;
	}

	@Override
	protected String getPath() {
		return "/comment/add";
	}

	@Override
	protected void parseResponse(HttpResponse response) {}

	@Override
	protected boolean isTransactional() {
		return false;
	}
	

}
