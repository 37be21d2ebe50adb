/*
 * Asks the server for the cards required for one tcid and hands the parsed melds to
 * MelderStoreFragment, keyed by that same tcid. Nothing is written to the database.
 */
package com.pelnovan.android.api.meld;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.fragment.melderstore.MelderStoreFragment;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RequiredCardsRequest extends BasicHttpRequest {

	final String tcidKey = "tcid";
	String tcid = "";
	
	public RequiredCardsRequest(Context context, String tcid) {
		super(context);
		this.tcid = tcid;
	}

	@Override 
	protected ParameterMap buildParams() {
		ParameterMap params = new ParameterMap();
		params.put(tcidKey, tcid);
		return params;
	}

	@Override 
	protected String getPath() {
		return "/meld/get_required_cards";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
		// Parse melder
		JSONObject dataObj = new JSONObject(response.getBodyAsString());

		// A JSONException from parsing the body itself propagates out of parseResponse, but one
		// from parseMelds or setMeldItems is only printed. If parseMelds fails, setMeldItems is
		// never called.
		try {
			MelderStoreFragment.setMeldItems(JsonDataParser.parseMelds(dataObj), tcid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean isTransactional() {
		return false;
	}
}
