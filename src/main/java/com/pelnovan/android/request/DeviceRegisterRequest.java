/*
 * Registers a push device token with the server, together with the device id, the push-alert
 * preference and build details. It does no response parsing or database work.
 */
package com.pelnovan.android.request;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

public class DeviceRegisterRequest extends BasicHttpRequest {
	private String deviceToken;
	
	public DeviceRegisterRequest(Context context, String deviceToken) {
		super(context);
		this.deviceToken = deviceToken;
	}
	
	protected ParameterMap buildParams() {
		ParameterMap params = new ParameterMap();
		
		params.put("devicetoken", deviceToken);
		// Reads the Android ID directly from Settings.Secure rather than through
		// SignedRequest.getAndroidId.
		params.put("deviceuid", Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
		// The boolean preference is sent as the string "enabled" or "disabled".
		params.put("pushalert", UserSession.getInstance().isPushAlertEnabled() ? "enabled" : "disabled");
		params.put("appversion", "4.00.58");
		params.put("bundle_id", "com.example.cardapp");
		params.put("devicename", "android");
		// Manufacturer and model are joined by one space.
		params.put("devicemodel", Build.MANUFACTURER + " " + Build.MODEL);
		params.put("deviceversion", Build.VERSION.RELEASE);
		return params;
	}
	
	protected String getPath() {
		return "/device/register";
	}
	
	protected boolean isTransactional() {
		return false;
	}
	
	protected void parseResponse(HttpResponse httpResponse) {}
}
