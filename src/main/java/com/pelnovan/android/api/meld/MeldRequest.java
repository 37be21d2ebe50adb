/*
 * Sends a meld request for one meld id and turns the server's win or loss answer into a local
 * broadcast for display. buildParams supplies the id, and parseResponse reads the result and
 * reports it to the util AnalyticsTracker. When the answer is a win that names a player, or is a
 * loss, parseResponse then sends an "ALERT" intent carrying a player id list and the result code.
 */
package com.pelnovan.android.api.meld;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.Logger;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeldRequest extends BasicHttpRequest {

	String meldId = "";
	final String meldIdKey = "meld_id";
	String playerId = "";
	
	/**
	 * Holds -1 until parseResponse runs, then 1 for a win and 0 for a loss; this is the value put
	 * into MELD_RESULT_EXTRA.
	 */
	int winResult = -1;

	public MeldRequest(Context context, String meldId) {
		super(context);
		this.meldId = meldId;
	}

	@Override 
	protected ParameterMap buildParams() {
		ParameterMap params = new ParameterMap();
		params.put(meldIdKey, meldId);
		return params;
	}

	@Override 
	protected String getPath() {
		return "/meld/meld";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
		// Parse melder
		JSONObject dataObj = new JSONObject(response.getBodyAsString());
		// getBoolean throws JSONException when "win" is missing or not a boolean, so nothing is
		// tracked or broadcast in that case.
		boolean win = dataObj.getBoolean("win");
		winResult = win? 1:0;
		
		AnalyticsTracker.setChallengeResult(win);
		
		if (winResult == 1) {
			JSONArray melderCardsJsonArray = dataObj.getJSONArray("meld");

			JSONObject jsonObj = melderCardsJsonArray.getJSONObject(0);
			playerId = jsonObj.getString("pid");

			// An empty pid on a win ends parsing here, so no broadcast is sent for that result.
			if (playerId.isEmpty()) {
				Logger.log(this.getClass(), "player id for melding is empty!");
				return;
			}
		}

		// On a loss, playerId keeps its initial empty string, so the list carries a single ""
		// entry.
		ArrayList<String> extraPlayerIds = new ArrayList<String>();
		extraPlayerIds.add(playerId);

		// broadcast the meld result for display
		Intent intent = new Intent("ALERT");
		intent.putStringArrayListExtra(BaseActivity.CARDS_EXTRA, extraPlayerIds);
		intent.putExtra(BaseActivity.PACK_OPENING_ANIMATION_ID_EXTRA, 3);
		intent.putExtra(BaseActivity.MELD_RESULT_EXTRA, winResult);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
	}

	@Override
	protected boolean isTransactional() {
		return false;
	}
}
