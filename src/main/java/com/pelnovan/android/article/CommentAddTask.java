package com.pelnovan.android.article;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.ParameterMap;
import com.turbomanage.httpclient.HttpResponse;

/**
 * Posts a user comment on an article under the session's fan name; nothing is stored locally.
 */
public class CommentAddTask extends BasicHttpRequest {

	private String articleId;
	private String text;
	
	public CommentAddTask(Context context, String text, String id) {
		super(context);
		articleId = id;
		this.text = text;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ParameterMap buildParams() {
		ParameterMap params = new ParameterMap();
		params.b("fan_name", UserSession.getInstance().getFanName());
		params.b("article_id", articleId);
		params.b("text", text);
		// Marks the target as an article comment.
		params.b("kind", "article");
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
