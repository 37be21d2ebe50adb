/*
 * Loads the store catalogue, either the whole store or the packs for one card pack id. It turns
 * the JSON into a sorted list of Store objects that callers read through getStores. parseResponse
 * accepts two layouts: one with a top-level "stores" array, and an older one nested under
 * "products".
 */
package com.pelnovan.android.request.store;

import android.content.Context;
import android.text.TextUtils;

import com.pelnovan.android.database.Store;
import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreListRequest extends BasicHttpRequest {

	private ArrayList<Store> stores;
	/**
	 * Set by parseResponse to whether the response lacked a top-level "stores" key.
	 */
	private boolean legacyFormat;
	/**
	 * An empty string selects the whole store. A non-empty id selects the card pack endpoint and
	 * is sent as "cid".
	 */
	private String cardPackId;

	
	/**
	 * Create the default store request.
	 * @param context
	 */
	public StoreListRequest(Context context) {
		this(context, "");
	}
	
	public StoreListRequest(Context context, String cardPackId) {
		super(context);
		this.cardPackId = cardPackId;
		
		legacyFormat = false;
	}

	@Override
	protected ParameterMap buildParams() {
		// With no card pack id, this stays null and no parameters are added.
		ParameterMap httpParams = null;
		
		if (!TextUtils.isEmpty(cardPackId)) {
			httpParams = new ParameterMap();
			
			String urlEncoded = "cid";
			String encodedValue = cardPackId;

			httpParams.add(urlEncoded, encodedValue);
		}
		
		return httpParams;
	}

	@Override
	protected String getPath() {
		return !TextUtils.isEmpty(cardPackId) ? "/store/card_packs" : "/store/unified_store";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
		ArrayList<Store> tempStores;
		JSONObject jobject = new JSONObject(response.getBodyAsString());

		// For example, {"products":{"stores":[...],"coins":[...]}} counts as legacy, while
		// {"stores":[...]} does not.
		legacyFormat = !jobject.has("stores");

		if (legacyFormat) {
			JSONObject products = jobject.optJSONObject("products");

			if (products != null) {
				tempStores = Store.fromOldJsonArray(products
						.optJSONArray("stores"));
				// Coin products are appended to the store list, and the combined list then goes
				// through Store.addMissingStores.
				tempStores.addAll(Store.fromOldCoinJsonArray(products
						.optJSONArray("coins")));
				tempStores = Store.addMissingStores(tempStores);
			} else {
				// A legacy response without "products" yields null, which still passes through
				// cleanUpStore and sort below.
				tempStores = null;
			}
		} else {
			tempStores = Store.fromJsonArray(jobject.optJSONArray("stores"));
		}

		// Both layouts end in the same clean-up and sort before the result is published to stores.
		tempStores = Store.cleanUpStore(tempStores);
		Store.sort(tempStores);

		stores = tempStores;

	}

	@Override
	protected boolean isTransactional() {
		return false;
	}

	public ArrayList<Store> getStores() {
		// Null until a response has been parsed.
		return stores;
	}

}
