/*
 * Fetches account details for a fan and spreads them into UserSession: pid, email, creation time
 * and which server types are enabled. It then refreshes the analytics profile and passes the
 * session email and the request's user id to two library calls. Finally it logs the raw body. No
 * parameters are sent and nothing is stored in the database.
 */
package com.pelnovan.android.request.store;

import android.content.Context;

import com.crashlytics.android.f;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ServerType;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets extra user info like pid and email.
 */
public class ExtraInfoRequest extends BasicHttpRequest {

	/**
	 * Defaults to the session's fan id. It is not sent with the request, only passed on after
	 * parsing.
	 */
	private String userId;

	public ExtraInfoRequest(Context context) {
		this(context, UserSession.getInstance().getFanId());
	}

	public ExtraInfoRequest(Context context, String userId) {
		super(context);

		this.userId = userId;
	}

	@Override
	protected ParameterMap buildParams() {
		ParameterMap httpParams = new ParameterMap();
		return httpParams;
	}

	@Override
	protected String getPath() {
		return "/fan/get_extra_info";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
		JSONObject jobject = new JSONObject(response.getBodyAsString())
				.optJSONObject("extra_info");

		UserSession session = UserSession.getInstance();

		if (jobject != null) {
			// Missing keys store null for pid and email and 0 for created.
			session.setPid(jobject.optString("pid", null));
			session.setEmail(jobject.optString("email", null));
			session.setCreated(jobject.optLong("created", 0L));

			JSONArray jsonArray = jobject.optJSONArray("apps");
			if (jsonArray != null) {
				// Each app name is compared, ignoring case, against every ServerType tag, and the
				// first match enables that type. For example, "Foo" matches the tag "foo". Names
				// that match no tag are ignored, and types already enabled are never turned off
				// here.
				for (int q = 0; q < jsonArray.length(); q++) {
					String appname = jsonArray.optString(q, "");

					for (ServerType serverType : ServerType.values()) {
						if (appname.equalsIgnoreCase(serverType.getTag())) {
							UserSession.getInstance().setServerEnabled(serverType, true);
							break;
						}
					}
				}
			}
		}

		AnalyticsTracker.updateProfile();

		// The email is read back from the session. When "extra_info" is absent, this is whatever
		// value was stored before.
		String email = session.getEmail();
		com.appsflyer.b.b(email);

		f.b(email);
		f.c(userId);

		// The body is read a second time for logging.
		Logger.log(getClass(), "Got Response: " + response.getBodyAsString());
	}

	@Override
	protected boolean isTransactional() {
		return false;
	}
}
