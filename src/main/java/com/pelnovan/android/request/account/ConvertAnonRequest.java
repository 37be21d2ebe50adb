/*
 * Turns the current anonymous fan into a registered account. The constructor stores the form
 * values and computes a signature, buildParams sends them, and parseResponse keeps the returned
 * fan and token. onDatabaseUpdate then saves that fan row and copies the login details into the
 * UserSession singleton. It reads the fan field set by parseResponse, so it relies on a parsed
 * response being there, and isTransactional returns true.
 */
package com.pelnovan.android.request.account;

import android.content.Context;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.request.SignedRequest;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertAnonRequest extends BasicHttpRequest {

	/**
	 * Fan parsed from the response's "fan" object, later written to the fan table and used for the
	 * session profile.
	 */
	Fan fan;
	private String groupId;
	private String classId;
	private String favId;
	private String fanName;
	private String password;
	private String authName;
	private String email;
	private String authType;
	private String realName;
	private String signature;

	/**
	 * Converts the anonymous fan to a registered account.
	 * 
	 * @param authType
	 *            like "pelnovan".
	 */
	public ConvertAnonRequest(Context context, String fanName,
			String authType, String authName, String email, String password,
			String realName, String favId, String classId, String groupId) {
		super(context);

		this.fanName = fanName;

		this.authType = authType;

		this.authName = authName;
		this.email = email;
		this.password = password;
		this.realName = realName;
		this.favId = favId;
		this.classId = classId;
		this.groupId = groupId;

		// The signed string joins fanName, authName, the shared SignedRequest.lastTimestamp and
		// this device's Android id, in that order. It is built once here, so the timestamp read at
		// construction is the one sent as "sig".
		signature = fanName + authName + SignedRequest.lastTimestamp
				+ SignedRequest.getAndroidId(context);

		signature = SignedRequest.hmacSign(signature);
	}

	@Override
	protected ParameterMap buildParams() {
		ParameterMap httpParams = new ParameterMap();

		httpParams.put("fan_name", fanName);
		// The auth type goes out lowercased, while onDatabaseUpdate stores it in the session
		// exactly as given.
		httpParams.put("auth_type", authType.toLowerCase());
		httpParams.put("auth_name", authName);

		httpParams.put("sig", signature);

		httpParams.put("email", email);
		httpParams.put("password", password);
		// The opt-in flag is read from the session at send time, not taken from the constructor.
		boolean emailOn = UserSession.getInstance().isEmailOn();
		httpParams.put("email_on", emailOn ? "yes" : "no");
		httpParams.put("real_name", realName);
		httpParams.put("fav_id", favId);
		httpParams.put("class_id", classId);

		return httpParams;
	}

	@Override
	protected String getPath() {
		return "/fan/convert_anon";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
		JSONObject jobject = new JSONObject(response.getBodyAsString());

		fan = JsonDataParser.parseFanProfile(jobject.getJSONObject("fan"));
		if (fan != null) {
			UserSession.getInstance().setFanName(fan.getFanName());
		}
		
		// If "jwt" is missing, the literal "invalid" is stored in place of the previous token.
		String jwtToken = jobject.optString("jwt", "invalid");
		UserSession.getInstance().setJwt(jwtToken);
	}

	@Override
	protected boolean isTransactional() {
		return true;
	}

	@Override
	protected void onDatabaseUpdate(PelnovanDatabaseHelper db) throws SQLException {
		// update the DB with the new fan properties from the server
		db.getFanDao().createOrUpdate(fan);

		UserSession session = UserSession.getInstance();

		// The saved profile uses the server's fan name and birthday, but the favId and classId
		// given to the constructor.
		session.saveFanProfile(fan.getFanName(), favId,
				classId, fan.getBirthday());

		// The constructor's login details, including the password, are kept in the session once
		// the conversion has been written.
		session.setAuthType(authType);
		session.setGroupId(groupId);
		session.setLoginFanName(fanName);
		session.setPassword(password);
		session.setAuthName(authName);
		session.setLoginEmail(email);
		session.setRealName(realName);
	}
}
