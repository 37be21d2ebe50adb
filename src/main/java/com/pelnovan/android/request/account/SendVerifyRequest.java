/*
 * Posts one email address to the verify endpoint. Nothing is read from the response and nothing is
 * stored, so isTransactional returns false.
 */
package com.pelnovan.android.request.account;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

/**
 * Send request only. no data update.
 */
public class SendVerifyRequest extends BasicHttpRequest {

	private String email;

	public SendVerifyRequest(Context context, String email) {
		super(context);

		this.email = email;
	}

	@Override
	protected ParameterMap buildParams() {
		ParameterMap httpParams = new ParameterMap();

		httpParams.put("email", email);

		return httpParams;
	}

	@Override
	protected String getPath() {
		return "/fan/send_verify";
	}

	/**
	 * The response body is not read.
	 */
	@Override
	protected void parseResponse(HttpResponse response) {
	}

	@Override
	protected boolean isTransactional() {
		return false;
	}
}
