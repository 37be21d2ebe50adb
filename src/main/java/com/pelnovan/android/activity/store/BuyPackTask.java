/*
 * Buys a store pack from the server in the background and reports the outcome. purchasePack sends
 * a BuyPackRequest with the session's last store name and turns any failure into a message, where
 * null means success. showPurchaseResult then either records the purchase time, tracks the event
 * and refreshes the activity's coin count through the dialog listener, or shows the message as a
 * long toast.
 */
package com.pelnovan.android.activity.store;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.flurry.android.FlurryAgent;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.registration.RegistrationManager;
import com.pelnovan.android.request.store.BuyPackRequest;
import com.pelnovan.android.request.EventTracker;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONException;
import org.json.JSONObject;

class BuyPackTask extends ProgressDialogTask {
	/**
	 * Set from the first parameter in purchasePack and read later in showPurchaseResult, so each
	 * task handles a single product.
	 */
	StoreProduct product;
	final BuyPackDialogListener listener;

	BuyPackTask(BuyPackDialogListener buyPackDialogListener, Context context) {
		super(context);
		listener = buyPackDialogListener;
	}

	protected String purchasePack(StoreProduct... params) {
		product = params[0];
		String error = null;
		try {
			BuyPackRequest request = new BuyPackRequest(getContext(), product, UserSession.getInstance().getLastStoreName());
			request.execute();
		} catch (TransientException e) {
			// Purchase of product failed
			Logger.log(RegistrationManager.class, "Buying Pack > TransientException :" + e.getMessage());
			// A transient failure always shows the generic network error, whatever its message.
			error = getContext().getString(R.string.network_error);
		} catch (PermanentException e) {
			Logger.log(RegistrationManager.class, "Buying Pack > PermanentException :" + e.getMessage());
			// A permanent failure starts with the purchase failure text, which is replaced by the
			// error field when the message is JSON that holds one. Example: the message
			// {"error":"X"} gives the toast X, and a message that is not JSON keeps the default
			// text.
			error = getContext().getString(R.string.purchase_failure);

			if (!TextUtils.isEmpty(e.getMessage())) {
				try {
					JSONObject obj = new JSONObject(e.getMessage());
					if (obj.has("error")) {
						error = obj.getString("error");
					}
				} catch (JSONException ex) {
					Logger.log(RegistrationManager.class,
							"Buying Pack > PermanentException > JSONException :" + ex.getMessage());
				}
			}
		}

		return error;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because execute receives a StoreProduct array, which becomes params
		// itself.
		return purchasePack((StoreProduct[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showPurchaseResult((String) result);
	}

	protected void showPurchaseResult(String error) {
		// The parent's onPostExecute runs first, with the same result.
		super.onPostExecute(error);
		if (error == null) {
			// elapsedRealtime counts from boot, so the stored time can only be compared with other
			// elapsedRealtime readings.
			UserSession.getInstance().setLastPackPurchaseTime(SystemClock.elapsedRealtime());
			ParameterMap params = new ParameterMap();
			params.add("Title", product.getTitle());

			// Tracking pack purchase
			EventTracker.trackPackOpen(getContext(), product.getCost(), product.getTitle());
			FlurryAgent.logEvent("Store_Pack_Purchase", params);

			listener.activity.refreshCoinCount();
		} else {
			ToastHelper.showToast(error, Toast.LENGTH_LONG);
		}
	}
}
