package com.pelnovan.android.request;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.i;

/**
 * Registers the push token and device details with the server; the response is ignored.
 */
public class DeviceRegisterRequest extends BasicHttpRequest {
	private String deviceToken;
	
	public DeviceRegisterRequest(Context context, String deviceToken) {
		super(context);
		this.deviceToken = deviceToken;
	}
	
	protected i buildParams() {
		i params = new i();
		
		params.a("devicetoken", deviceToken);
		// Reads ANDROID_ID directly, while DeviceOpenAppRequest sends deviceuid from
		// SignedRequest.getAndroidId.
		params.a("deviceuid", Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
		params.a("pushalert", UserSession.getInstance().isPushAlertEnabled() ? "enabled" : "disabled");
		// The app version and bundle id are fixed strings and do not come from the package
		// manager, so they must be updated by hand on each release.
		params.a("appversion", "4.00.58");
		params.a("bundle_id", "com.example.cardapp");
		params.a("devicename", "android");
		params.a("devicemodel", Build.MANUFACTURER + " " + Build.MODEL);
		params.a("deviceversion", Build.VERSION.RELEASE);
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
