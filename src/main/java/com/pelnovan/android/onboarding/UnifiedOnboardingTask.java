/*
 * Requests the unified onboarding store list and exposes the result through getStores.
 * parseResponse accepts two response shapes: a top-level "stores" array, or a "products" object
 * holding "stores" and "coins" arrays. It builds Store objects from either shape and passes the
 * list through Store.cleanUpStore before keeping it.
 */
package com.pelnovan.android.onboarding;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.database.Store;
import com.turbomanage.httpclient.ParameterMap;
import com.turbomanage.httpclient.HttpResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UnifiedOnboardingTask extends BasicHttpRequest {
	
	/**
	 * Null until parseResponse runs.
	 */
	private ArrayList<Store> stores;
	private boolean legacyFormat;


	public UnifiedOnboardingTask(Context context, boolean isHD) 
	{
		super(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ParameterMap buildParams()
	{
		return null;
	}

	@Override
	protected String getPath()
	{
		return "/store/unified_onboarding";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException
	{
		JSONObject jo = new JSONObject(response.getBodyAsString());
		
		// Without a top-level "stores" entry, stores and coins come nested under "products"
		legacyFormat = !jo.has("stores");
		
		ArrayList<Store> stores;
		
		if (legacyFormat)
		{
			JSONObject products = jo.optJSONObject("products");
			if (products != null)
			{
				stores = Store.fromOldJsonArray(products.optJSONArray("stores"));
				// Only the entries from the products "stores" array get the "onboarding" kind.
				// Coin entries are appended after the loop and keep their own kind.
				for (Store store : stores)
				{
				    store.setKind("onboarding");
				}
				stores.addAll(Store.fromOldCoinJsonArray(products.optJSONArray("coins")));
			}
			else
			{
				// A legacy response without "products" hands null to cleanUpStore.
				stores = null;
			}
		}
		else
		{
			stores = Store.fromJsonArray(jo.optJSONArray("stores"));
		}
		
		this.stores = Store.cleanUpStore(stores);
	}

	@Override
	protected boolean isTransactional()
	{
		return false;
	}

	public ArrayList<Store> getStores()
	{
		return stores;
	}
}
