/*
 * Creates an account in one of three ways, chosen by the constructor: anonymous ("anon"), email
 * and password ("pelnovan"), or a third-party id. buildParams sends device fields for anonymous
 * sign-up and credential fields otherwise, and getPath picks the endpoint from the same flag.
 * parseResponse records the returned fan name in UserSession for every type. Only the anonymous
 * path keeps a Fan and reports itself transactional, so only then is there a fan for
 * onDatabaseUpdate to save.
 */
package com.pelnovan.android.request.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.request.SignedRequest;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.io.IOException;
import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers an anonymous user, or signs up with the given auth type.
 */
public class SignUpRequest extends BasicHttpRequest {
	private String authId;
	private String realName;

	private String password;

	private String email;
	private String authType;
	/**
	 * Set once in the base constructor from authType. It decides the parameters, the path, what is
	 * parsed and isTransactional.
	 */
	private boolean anonymous = false;
	private Fan fan;

	/**
	 * Email-and-password sign-up; authId and realName stay null, so this form only suits the
	 * "pelnovan" branch of buildParams.
	 */
	public SignUpRequest(Context context, String email, String password,
			String auth_type) {
		this(context, auth_type, email);
		this.password = password;
	}

	/**
	 * Third-party sign-up; password stays null, so this form suits any auth type other than
	 * "pelnovan".
	 */
	public SignUpRequest(Context context, String authId, String email,
			String realName, String authType) {
		this(context, authType, email);
		
		this.authId = authId;
		this.realName = realName;
	}

	/**
	 * Anonymous when authType is "anon".
	 */
	public SignUpRequest(Context context, String authType, String email) {
		super(context);

		this.authType = authType;
		this.email = email;

		// This is an exact, case-sensitive match, so "Anon" is not anonymous. A null authType
		// throws here.
		this.anonymous = authType.equals("anon");
	}

	@Override
	protected ParameterMap buildParams() {
		ParameterMap httpParams = new ParameterMap();

		// If the session has no push token yet, registration is tried here. On IOException an
		// empty token is sent rather than failing the request.
		String deviceToken = UserSession.getInstance().getDeviceToken();
		if (TextUtils.isEmpty(deviceToken)) {
			try {
				deviceToken = PelnovanApplication.registerForGcm();
			} catch (IOException e) {
				e.printStackTrace();

				deviceToken = "";
			}
		}

		if (anonymous) {
			// Anonymous sign-up identifies the device rather than a person: its Android id, push
			// token and push setting, and its make, model and OS release.
			httpParams.put("deviceuid", SignedRequest.getAndroidId(getContext()));
			httpParams.put("real_name", realName);
			httpParams.put("devicetoken", deviceToken);
			httpParams.put("pushalert", UserSession.getInstance()
					.isPushAlertsEnabled() ? "enabled" : "disabled");
			httpParams.put("appversion", "4.00.58");
			httpParams.put("bundle_id", "com.pelnovan.walkingdead");
			httpParams.put("devicename", "android");
			// Manufacturer and model are joined with a single space.
			httpParams.put("devicemodel", Build.MANUFACTURER + " "
					+ Build.MODEL);
			httpParams.put("deviceversion", Build.VERSION.RELEASE);

		} else {

			// Only "pelnovan" sends a password; other types send "<authType>_id", for example
			// "facebook_id" when authType is "facebook".
			if (authType.equals("pelnovan")) {
				httpParams.put("password", password);
			} else {
				httpParams.put(authType + "_id", authId);
				httpParams.put("deviceuid", SignedRequest.getAndroidId(getContext()));
				httpParams.put("real_name", realName);
			}
			
			// Email is optional; null or empty leaves the key out entirely.
			if (!TextUtils.isEmpty(email)) {
				httpParams.put("email", email);
			}
			
			httpParams.put("auth_type", authType);
		}

		return httpParams;
	}

	@Override
	protected String getPath() {
		// The same anonymous flag that shapes the parameters picks the endpoint.
		return anonymous ? "/fan/register_anon" : "/fan/sign_up";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
		JSONObject jobject = new JSONObject(response.getBodyAsString());
		
		UserSession userSession = UserSession.getInstance();

		// A missing "fan" leaves the session fan name untouched. A fan without "fan_name" sets it
		// to "".
		JSONObject fanObject = jobject.optJSONObject("fan");
		if (fanObject != null) {
			userSession.setFanName(fanObject.optString("fan_name", ""));
		}
		
		if (anonymous) {
			// Unlike the lookup above, getJSONObject throws JSONException when "fan" is absent, so
			// an anonymous response must carry it.
			fan = JsonDataParser.parseFanProfile(jobject.getJSONObject("fan"));
		}
	}

	@Override
	protected boolean isTransactional() {
		// Only anonymous sign-up parses a Fan for onDatabaseUpdate to store.
		return anonymous;
	}

	@Override
	protected void onDatabaseUpdate(PelnovanDatabaseHelper db) throws SQLException {
		Dao<Fan, String> fanDao = db.getFanDao();
		fanDao.createOrUpdate(fan);

		// Favourite team and classification come from the parsed fan, because the anonymous form
		// supplies neither.
		UserSession.getInstance().saveFanProfile(fan.getFanName(),
				fan.getFavTeamId(), fan.getFavClassificationId(),
				fan.getBirthday());
	}
}
