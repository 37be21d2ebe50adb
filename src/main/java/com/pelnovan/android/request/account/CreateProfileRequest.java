/*
 * Creates a profile for a fan who signed in through an auth provider. buildParams names the id
 * field after the auth type currently held in UserSession. parseResponse keeps the returned fan
 * and stores the token in the session. onDatabaseUpdate writes that fan to the fan table and saves
 * its profile into the session, using the fan set by parseResponse.
 */
package com.pelnovan.android.request.account;

import android.content.Context;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateProfileRequest extends BasicHttpRequest {
	private String realName;
	private String email;
	private String authId;
	private String fanName;
	private Fan fan;
	/**
	 * Sent as "yes" or "no" in email_on.
	 */
	private boolean emailOn;
	/**
	 * Birth date in milliseconds; buildParams sends it in whole seconds.
	 */
	private long birthday;
	private String groupId;
	private String classId;

	public CreateProfileRequest(Context context, String authId, String email,
			String realName, String fanName, long birthday,
			String groupId, String classId, boolean emailOn) {
		super(context);

		this.authId = authId;
		this.email = email;

		this.emailOn = emailOn;

		this.realName = realName;
		this.fanName = fanName;
		this.birthday = birthday;
		this.groupId = groupId;
		this.classId = classId;
	}

	@Override
	protected ParameterMap buildParams() {
		String auth_type = UserSession.getInstance().getAuthType();

		ParameterMap httpParams = new ParameterMap();
		httpParams.put("real_name", realName);
		httpParams.put("email", email);
		// The key comes from the session's auth type, so "facebook" gives "facebook_id". The same
		// auth type is also sent under "auth_type".
		httpParams.put(auth_type + "_id", authId);

		httpParams.put("fan_name", fanName);
		httpParams.put("email_on", emailOn ? "yes" : "no");
		// Integer division drops the milliseconds: 946684800123 becomes "946684800".
		httpParams.put("dob", Long.toString(birthday / 1000));
		httpParams.put("auth_type", auth_type);
		httpParams.put("group_id", groupId);
		httpParams.put("class_id", classId);

		return httpParams;
	}

	@Override
	protected String getPath() {
		return "/profile/create";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
		JSONObject jobject = new JSONObject(response.getBodyAsString());
		fan = JsonDataParser.parseFanProfile(jobject.getJSONObject("fan"));
		// A missing "jwt" stores the literal "invalid".
		String jwtToken = jobject.optString("jwt", "invalid");
		UserSession.getInstance().setJwt(jwtToken);
	}

	@Override
	protected boolean isTransactional() {
		return true;
	}

	@Override
	protected void onDatabaseUpdate(PelnovanDatabaseHelper db) throws SQLException {
		db.getFanDao().createOrUpdate(fan);

		// Saves the server's fan name and birthday together with the groupId and classId passed to
		// the constructor.
		UserSession.getInstance().saveFanProfile(fan.getFanName(),
				groupId, classId, fan.getBirthday());
	}
}
