/*
 * Reports an app open with the device id. It applies signed play-limit settings from the reply to
 * UserSession and never writes to the database.
 */
package com.pelnovan.android.request;

import android.content.Context;

import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceOpenAppRequest extends BasicHttpRequest {
	public DeviceOpenAppRequest(Context context) {
		super(context);
	}
	
	protected ParameterMap buildParams() {
		ParameterMap params = new ParameterMap();
		// Uses the same device id helper as SignedRequest.
		params.put("deviceuid", SignedRequest.getAndroidId(getContext()));
		return params;
	}
	
	protected String getPath() {
		return "/device/open_app";
	}
	
	protected boolean isTransactional() {
		return false;
	}
	
	protected void parseResponse(HttpResponse httpResponse) throws JSONException {
		JSONObject response = new JSONObject(httpResponse.getBodyAsString());
		UserSession userSession = UserSession.getInstance();
		
		if (response.has("plays")) {
			String plays = response.getString("plays");
			String timestamp = response.getString("ts");
			String signature = response.getString("sig");
			
			// Settings are applied only when the signature over ts and plays matches. Otherwise
			// they are logged and ignored.
			if (SignedRequest.verifySignature(getContext(), timestamp, plays, signature)) {
				// plays holds three space-separated integers. For example, "30 600 5" gives a
				// delay of 30000 ms, a period of 600000 ms and an amount of 5. Fewer parts or
				// non-numbers throw at runtime.
				String[] split = plays.split(" ");
				userSession.setPlaysDelayMillis(Integer.valueOf(split[0]) * 1000);
				userSession.setPlaysPeriodMillis(Integer.valueOf(split[1]) * 1000);
				userSession.setPlaysAmount(Integer.valueOf(split[2]));
			} else {
				Logger.log(DeviceOpenAppRequest.class, "HMAC for play info didn't match");
			}
		}
		
		if ("thewalkingdead".equals("huddle")) {
			boolean oldGeneric = userSession.isNflGeneric();
			
			if (response.has("nfl_generic")) {
				boolean newGeneric = response.getBoolean("nfl_generic");
				userSession.setNflGeneric(newGeneric);
				
				if (oldGeneric != newGeneric) {
					userSession.setNflGenericChanged(true);
				}
			}
		}
	}
}
