/*
 * Reports a completed store purchase to the server and applies the credit balance it returns.
 * parseResponse reads the balance from the "product" object and sets it on UserSession straight
 * away. onDatabaseUpdate then writes the same value to the current fan's row.
 */
package com.pelnovan.android.request.store;

import android.content.Context;

import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a purchase to the server and stores the returned credit.
 * 
 */
public class CheckPurchaseRequest extends BasicHttpRequest {

	private String productId;
	private String purchaseToken;
	private String orderId;

	private int credit;

	public CheckPurchaseRequest(Context context, String productId,
			String purchaseToken, String orderId) {
		super(context);

		this.productId = productId;
		this.purchaseToken = purchaseToken;
		this.orderId = orderId;
	}

	@Override
	protected ParameterMap buildParams() {
		ParameterMap httpParams = new ParameterMap();

		httpParams.put("product_id", productId);
		httpParams.put("purchase_state", "0"); // 0 means purchased
		httpParams.put("purchase_token", purchaseToken);
		httpParams.put("order_id", orderId);
		httpParams.put("package_name", "com.pelnovan.walkingdead");
		// The purchase time is the moment the parameters are built, in milliseconds.
		httpParams.put("purchase_time",
				Long.toString(System.currentTimeMillis()));

		return httpParams;
	}

	@Override
	protected String getPath() {
		return "/store/check_purchase_status";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
		JSONObject jobject = new JSONObject(response.getBodyAsString());
		JSONObject product = jobject.getJSONObject("product");
		// getInt throws JSONException when "credit" is absent, so the session credit changes only
		// when the value is present.
		credit = product.getInt("credit");
		
		UserSession.getInstance().setCredit(credit);
	}

	@Override
	protected boolean isTransactional() {
		return true;
	}

	@Override
	protected void onDatabaseUpdate(PelnovanDatabaseHelper db) throws SQLException {
		// The fan is looked up by the session's fan id, the same fan whose session credit was set
		// during parsing.
		Fan fan = db.getFanDao().queryForId(
				UserSession.getInstance().getFanId());
		fan.setCredit(credit);
		db.getFanDao().update(fan);
	}
}
