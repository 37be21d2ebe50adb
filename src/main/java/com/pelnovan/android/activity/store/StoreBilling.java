/*
 * Implements BillingHandler on top of the Google Play in-app billing service, calling version 3 of
 * its API. connect binds the service from a host activity, and BillingServiceConnection later sets
 * billingService, which gates fetching and purchasing. fetchStores either broadcasts the API's
 * stores directly or hands them to a background crossCheckProducts run. That run consumes owned
 * purchases, prices products from Google's SKU details and broadcasts the reconciled lists.
 * startPurchase launches Google's buy flow with request code 1001, onActivityResult checks its
 * outcome, and recordPurchase confirms a successful purchase with the server on a new thread
 * before tracking it.
 */
package com.pelnovan.android.activity.store;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.android.vending.billing.IInAppBillingService;
import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.tapjoy.Tapjoy;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.Store.StoreType;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.request.store.CheckPurchaseRequest;
import com.pelnovan.android.request.EventTracker;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;
import com.turbomanage.httpclient.ParameterMap;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBilling implements BillingHandler {

	/**
	 * Static, so each new StoreBilling overwrites the value that every instance passes as the
	 * second argument of its billing service calls.
	 */
	private static String accountName;

	/**
	 * Set and cleared by BillingServiceConnection, and also cleared by disconnect;
	 * isBillingAvailable, fetchStores, crossCheckProducts and startPurchase treat null as billing
	 * being unavailable.
	 */
	IInAppBillingService billingService;

	private ServiceConnection serviceConnection;

	/**
	 * Host set by connect and cleared by disconnect; startPurchase launches the buy flow from it,
	 * so a purchase needs a connected host.
	 */
	private Activity activity;

	/**
	 * Inputs kept between fetchStores and the cross-check thread; crossCheckProducts replaces both
	 * with the reconciled lists, and onActivityResult looks purchased codes up in productStores.
	 */
	private ArrayList<Store> stores;
	private ArrayList<Store> productStores;

	/**
	 * The connection object is created once, so connect and disconnect bind and unbind the same
	 * ServiceConnection, which unbindService requires.
	 */
	public StoreBilling(String accountName) {
		StoreBilling.accountName = accountName;
		serviceConnection = new BillingServiceConnection(this);
	}

	/**
	 * Cross checks the given stores against Google Play if Billing is
	 * available, otherwise broadcasts them as they are.
	 */
	@Override
	public void fetchStores(ArrayList<Store> stores, ArrayList<Store> productStores) {
		// The fields are cleared first, so a fetch that ends in a direct broadcast leaves no lists
		// from an earlier fetch behind.
		this.stores = null;
		this.productStores = null;
		// With no bound service, the lists go out exactly as received, with the flag false.
		if (!isBillingAvailable()) {
			// Billing not available
			BroadcastSender.sendStoreBroadcast(stores, productStores, false);
			return;
		}

		// When there are no product stores, every store of type COINS is removed and an empty
		// product list is broadcast with the flag true.
		if (null == productStores || productStores.size() == 0) {
			BroadcastSender.sendStoreBroadcast(Store.filterOutStoreByType(stores, StoreType.COINS), new ArrayList<Store>(), true);
		} else {

			ArrayList<StoreProduct> products = StoreProduct.getProductsFromStore(productStores);

			// The same fallback applies when the product stores hold no products.
			if (null == products || products.size() == 0) {
				BroadcastSender.sendStoreBroadcast(Store.filterOutStoreByType(stores, StoreType.COINS), new ArrayList<Store>(), true);
			} else {
				this.stores = stores;
				this.productStores = productStores;

				// Only this branch keeps the lists, and the cross-check runs off the calling
				// thread, as its javadoc requires.
				new Thread(new CrossCheckRunnable(this)).start();
			}
		}
	}

	/**
	 * THIS CALL SHOULDN'T HAPPEN ON UI THREAD
	 * 
	 * Consumes every pending Google Purchase and cross checks the remainings
	 * against the products received from the API.
	 */
	public synchronized void crossCheckProducts() {

		// exception holds the text to show and e keeps the cause for the log line; both are set in
		// the same catch, so e is non-null whenever exception is.
		String exception = null;

		RemoteException e = null;
		try {
			// Owned purchases are consumed before prices are queried, and a RemoteException here
			// ends the run with the COINS-free fallback broadcast.
			consumeOldPurchases();
		} catch (RemoteException ex) {
			exception = PelnovanApplication.appContext.getString(R.string.verify_google_play_service);
			e = ex;
		}

		if (!TextUtils.isEmpty(exception)) {
			ToastHelper.showToast(exception, Toast.LENGTH_LONG);
			Logger.log(StoreBilling.class, "checkAndConsumeOldPurchase Error: " + e.getMessage());
			BroadcastSender.sendStoreBroadcast(Store.filterOutStoreByType(stores, StoreType.COINS), new ArrayList<Store>(), true);
			return;
		}

		// Products are keyed by code, and when two share a code the later one wins; Google's SKU
		// details are matched back to products through this map.
		HashMap<String, StoreProduct> productsMap = new HashMap<String, StoreProduct>();
		for (StoreProduct product : StoreProduct.getProductsFromStore(productStores)) {
			productsMap.put(product.getCode(), product);
		}
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(productsMap.keySet()));

		ArrayList<StoreProduct> storeProducts = new ArrayList<StoreProduct>();

		// If the service dropped after fetchStores checked it, the inputs are broadcast unchanged
		// with the flag false.
		if (null == billingService) {
			BroadcastSender.sendStoreBroadcast(stores, productStores, false);
		} else {
			ArrayList<String> responseList = null;
			try {
				Bundle skuDetails = billingService.getSkuDetails(3, accountName, "inapp", querySkus);
				// Only RESPONSE_CODE 0 yields a details list; a missing code reads as -1, so
				// responseList stays null and storeProducts stays empty.
				if (skuDetails.getInt("RESPONSE_CODE", -1) == 0) {
					responseList = skuDetails.getStringArrayList("DETAILS_LIST");
				}

			} catch (RemoteException e1) {
				exception = PelnovanApplication.appContext.getString(R.string.verify_google_play_service);
				e = e1;
			}

			if (!TextUtils.isEmpty(exception)) {
				ToastHelper.showToast(exception, Toast.LENGTH_LONG);
				Logger.log(StoreBilling.class, "fetchAndCrossCheck Error: " + e.getMessage());
				BroadcastSender.sendStoreBroadcast(Store.filterOutStoreByType(stores, StoreType.COINS), new ArrayList<Store>(), true);
				return;
			}

			if (responseList != null) {
				for (String sku : responseList) {
					try {
						JSONObject product = new JSONObject(sku);
						// Details for codes missing from productsMap are ignored. A matched
						// product takes Google's price, currency and micro price, and takes
						// Google's title and description only where its own are empty.
						StoreProduct p = productsMap.get(product.getString("productId"));
						if (p != null) {
							p.setPrice(product.getString("price"));
							p.setCurrencyCode(product.getString("price_currency_code"));
							p.setMicroPrice(product.getString("price_amount_micros"));

							if (TextUtils.isEmpty(p.getTitle())) {
								p.setTitle(product.getString("title"));
							}
							if (TextUtils.isEmpty(p.getDesc())) {
								p.setDesc(product.getString("description"));
							}

							storeProducts.add(p);
						}
					} catch (JSONException ex) {
						// A malformed entry is logged and skipped, and the remaining entries are
						// still matched.
						Logger.log(StoreBilling.class, "fetchAndCrossCheck JSON Error: " + ex.getMessage());
					}
				}
			}

			// Each store's products go through StoreProduct.crossCheck against only the products
			// that Google returned details for.
			for (Store store : productStores) {
				store.setProducts(StoreProduct.crossCheck(store.getProducts(), storeProducts));
			}

			productStores = Store.cleanUpStore(productStores);

			ArrayList<Store> resultStores = new ArrayList<Store>();

			if (productStores.size() > 0) {
				// Filter out the original Coins array list and just use the
				// version returned by Google
				int storesSize = stores.size();

				// Walks the original order: each COINS store is replaced by the first product
				// store with the same name, or dropped if none matches, and every other store is
				// kept. Example: [A (not COINS), Gold (COINS), Silver (COINS)] with product stores
				// [Gold] gives [A, Gold].
				for (int i = 0; i < storesSize; i++) {
					Store store = stores.get(i);
					if (store.getStoreType().equals(StoreType.COINS)) {
						for (Store typeStore : productStores) {

							if (TextUtils.equals(store.getName(), typeStore.getName())) {
								resultStores.add(typeStore);
								// Leave the loop
								break;
							}

						}
					} else {
						resultStores.add(store);
					}
				}
			} else {
				// No product store is left, so every COINS store is removed.
				resultStores = Store.filterOutStoreByType(stores, StoreType.COINS);
			}

			// The reconciled lists replace the fields, so later purchase lookups in
			// onActivityResult use the cross-checked products.
			stores = Store.cleanUpStore(resultStores);
			BroadcastSender.sendStoreBroadcast(stores, productStores, true);
		}

	}

	/**
	 * True only between onServiceConnected and either disconnect or onServiceDisconnected.
	 */
	public boolean isBillingAvailable() {
		return null != billingService;
	}

	/**
	 * Connects with Google Play from the activity side
	 * 
	 * @param hostActivity
	 */
	@Override
	public void connect(Activity hostActivity) {
		activity = hostActivity;
		// Binding is asynchronous, so billingService stays null until
		// BillingServiceConnection.onServiceConnected runs.
		hostActivity.bindService(createBindIntent(), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Disconnects from Google Play from the activity side
	 * 
	 * @param hostActivity
	 */
	@Override
	public void disconnect(Activity hostActivity) {
		// billingService is cleared here directly because unbinding does not call
		// onServiceDisconnected.
		hostActivity.unbindService(serviceConnection);
		activity = null;
		billingService = null;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		boolean handled = false;

		// 1001 is the request code that startPurchase passes to startIntentSenderForResult; any
		// other code is left unhandled and false is returned.
		if (requestCode == 1001) {

			if (null == data) {
				ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.purchase_fail_error), Toast.LENGTH_LONG);
				Logger.log(StoreBilling.class, "Google says the purchase failed for some unknown reason.");
				handled = true;
			} else {

				// A missing RESPONSE_CODE extra reads as 0, the success code.
				int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

				Logger.log(StoreViewerActivity.class, "onActivityResult for billing request");
				Logger.log(StoreViewerActivity.class, "Request code: " + requestCode);
				Logger.log(StoreViewerActivity.class, "Response code: " + responseCode);
				Logger.log(StoreViewerActivity.class, "Purchase data: " + purchaseData);
				Logger.log(StoreViewerActivity.class, "Data signature: " + dataSignature);

				// The checks run in this order, so the first failure that matches picks the toast.
				// Example: response code 0, non-null purchase data and a result code other than
				// RESULT_OK fall through to the resultCode branch and show the server error.
				if (responseCode == 4) {
					// Indicates that you requested an item that isn't available
					// for purchase.
					ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.purchase_not_available_error), Toast.LENGTH_LONG);
					Logger.log(StoreBilling.class, "Google says the item code is not available on their store.");
					handled = true;
				} else if (purchaseData == null) {
					// Indicates that the purchase failed for some reason
					// (cancelled or refunded)
					ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.purchase_cancelled_error), Toast.LENGTH_LONG);
					Logger.log(StoreBilling.class, "Google says the purchase was cancelled or refunded.");
					handled = true;
				} else if (responseCode != 0) {
					// Indicates that the purchase failed and we couldn't get
					// presume why.
					ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.purchase_fail_error), Toast.LENGTH_LONG);
					Logger.log(StoreBilling.class, "Google says the purchase failed for some unknown reason.");
					handled = true;
				} else if (resultCode != Activity.RESULT_OK) {
					// Indicates that the google play service failed for some
					// reason.
					ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.purchase_server_error), Toast.LENGTH_LONG);
					Logger.log(StoreBilling.class, "Google says the purchase wasn't successful.");
					handled = true;
				} else {
					// Purchased successfully
					// Post back to the server so that the item is granted
					try {
						JSONObject purchaseDataJson = new JSONObject(purchaseData);
						// recordPurchase needs all three fields; if any is missing, only the
						// server error toast is shown and nothing is recorded.
						if (!purchaseDataJson.has("productId") || !purchaseDataJson.has("purchaseToken")
								|| !purchaseDataJson.has("orderId")) {
							ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.purchase_server_error), Toast.LENGTH_LONG);
						} else {
							String productId = purchaseDataJson.getString("productId");
							// The product is null when productStores lacks the code;
							// recordPurchase then still checks the purchase with the server but
							// skips all tracking.
							HashMap<String, StoreProduct> productsMap = new HashMap<String, StoreProduct>();
							for (StoreProduct product : StoreProduct.getProductsFromStore(productStores)) {
								productsMap.put(product.getCode(), product);
							}
							StoreProduct product = productsMap.get(productId);
							Logger.log(StoreBilling.class, "purchaseData as Json: " + purchaseDataJson.toString());

							// The server check and the tracking run on a new thread through
							// PurchaseRecordRunnable.
							new Thread(new PurchaseRecordRunnable(this, purchaseDataJson, product)).start();
						}
					} catch (JSONException e) {
						ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.purchase_server_error), Toast.LENGTH_LONG);
						Logger.log(StoreBilling.class, "Failed to parse purchase data.");
					} catch (Exception e) {
						ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.purchase_server_error), Toast.LENGTH_LONG);
						Logger.log(StoreBilling.class, e.toString());
					}

					// Every request 1001 that carries data counts as handled, whatever the
					// outcome.
					handled = true;
				}
			}
		}

		return handled;
	}

	/**
	 * Runs on the thread started by onActivityResult. optString gives an empty string for a
	 * missing key, though onActivityResult only passes data that holds all three keys.
	 */
	void recordPurchase(JSONObject data, StoreProduct product) {
		String productId = data.optString("productId");
		String token = data.optString("purchaseToken");
		String orderId = data.optString("orderId");

		try {
			CheckPurchaseRequest checkPurchase = new CheckPurchaseRequest(PelnovanApplication.appContext, productId, token, orderId);
			// The server check comes first; tracking, the success toast and the fan profile
			// broadcast follow only if it returns without an exception.
			checkPurchase.execute();

			if (null == product) {
				Logger.log(StoreBilling.class, "Bought product but didn't find it locally: " + productId + "(#" + orderId + ")");
			} else {
				ParameterMap params = new ParameterMap();
				params.add("title", product.getDesc());

				// None of these tracking calls is reached when product is null, and each reads the
				// currency and micro price that crossCheckProducts copied from Google.
				EventTracker.trackPaymentInsert(PelnovanApplication.appContext, product.getDisplayTitle(PelnovanApplication.appContext, NumberFormat.getNumberInstance()), Double.toString(product.getMicroPriceValue().doubleValue()), product.getCurrencyCode(), Integer.toString(product.getAmount()));

				FlurryAgent.logEvent("Store_Coins_Purchase", params);

				AppsFlyerLib.setCurrencyCode(product.getCurrencyCode());
				AppsFlyerLib.sendTrackingWithEvent(PelnovanApplication.appContext, "af_purchase", Double.toString(product.getMicroPriceValue().doubleValue()));

				Logger.log(StoreBilling.class, "Pre Tapjoy trackPurchase: " + product.toString());
				Tapjoy.trackPurchase(product.getCode(), product.getCurrencyCode(),
						product.getMicroPriceValue().doubleValue(), null);
				Logger.log(StoreBilling.class, "Post Tapjoy trackPurchase");

				AnalyticsTracker.trackItemPurchased(productId, product);
				AnalyticsTracker.trackCoinsAcquired("Purchase", productId, product.getAmount(), product.getMicroPriceValue().doubleValue(), product.getCurrencyCode());
			}

			// Shown even when the product was not found locally, because the server check
			// succeeded.
			ToastHelper.showToast(R.string.purchase_coins_succefully, Toast.LENGTH_LONG);
			BroadcastSender.sendFanProfileBroadcast(UserSession.getInstance().getFanId());

		} catch (TransientException e) {
			// Keep on trying to call the API as this is a paid item.
			recordPurchase(data, product);
		} catch (PermanentException e) {
			// These are errors coming from the API, so they are formatted as
			// JSON
			// Extract the error message and run with it.
			Logger.log(StoreBilling.class, "Permanent exception: " + e.toString());
			// Parses the exception message as JSON holding status_code and error. A 403 is only
			// logged; any other code is rethrown as a RuntimeException that the catch below logs,
			// and so is a message that is not JSON. Example: status_code 500 throws, is caught and
			// logged, and the toast below still follows.
			try {
				JSONObject response = new JSONObject(e.getMessage());
				int statusCode = response.getInt("status_code");
				String errorMessage = response.getString("error");

				switch (statusCode) {
					case 403:
						Logger.log(StoreBilling.class, "Error: " + errorMessage);
						break;
					default:
						throw new RuntimeException(e);
				}
			} catch (Exception ex) {
				Logger.log(StoreBilling.class, ex.toString());
			}

			// Every permanent failure ends with the server error toast and a fan profile
			// broadcast.
			ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.purchase_server_error), Toast.LENGTH_LONG);
			BroadcastSender.sendFanProfileBroadcast(UserSession.getInstance().getFanId());
		}

	}

	/**
	 * Collects the purchase tokens of every owned in-app item, following INAPP_CONTINUATION_TOKEN
	 * pages until the token is empty, and then consumes each token. If the first page's
	 * RESPONSE_CODE is not 0, nothing is consumed. A RemoteException from any call propagates to
	 * crossCheckProducts.
	 */
	private void consumeOldPurchases() throws RemoteException {
		ArrayList<String> purchases = new ArrayList<String>();
		Bundle ownedItems = billingService.getPurchases(3, accountName, "inapp", (String) null);
		ArrayList<String> purchaseList = null;
		if (ownedItems.getInt("RESPONSE_CODE") == 0) {
			purchaseList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			String cToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

			// Extract purchaseToken from list
			purchases.addAll(extractPurchaseTokens(purchaseList));

			// Make sure we don't have any other entries
			while (!TextUtils.isEmpty(cToken)) {
				ownedItems = billingService.getPurchases(3, accountName, "inapp", cToken);
				purchaseList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				cToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");

				// Extract purchaseToken from list
				purchases.addAll(extractPurchaseTokens(purchaseList));
			}
		}

		for (String token : purchases) {
			consumePurchase(token);
		}
	}

	/**
	 * Always returns a list, which is empty when the data is null or empty or no service is bound;
	 * entries that fail to parse or lack purchaseToken are skipped.
	 */
	private ArrayList<String> extractPurchaseTokens(ArrayList<String> purchaseData) {
		ArrayList<String> list = null;
		// Extract purchaseToken from list
		if (null != purchaseData && purchaseData.size() != 0 && null != billingService) {
			list = new ArrayList<String>();
			for (String data : purchaseData) {
				JSONObject d;
				try {
					d = new JSONObject(data);
					list.add(d.getString("purchaseToken"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			list = new ArrayList<String>();
		}
		return list;
	}

	@Override
	public void startPurchase(String code) {

		// Does nothing when no service is bound.
		if (null != billingService) {
			try {
				Bundle buyIntentBundle = null;

				buyIntentBundle = billingService.getBuyIntent(3, accountName, code, "inapp", "Developer Payload");
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				// A bundle without BUY_INTENT ends the call with no buy flow and no message.
				if (null != pendingIntent) {
					// Uses the activity set by connect; the result comes back to onActivityResult
					// under request code 1001.
					activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
				}
			} catch (RemoteException e) {
				ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.verify_google_play_service), Toast.LENGTH_LONG);
				Logger.log(StoreBilling.class, "startPurchase Error: " + e.getMessage());
			} catch (IntentSender.SendIntentException e) {
				ToastHelper.showToast(PelnovanApplication.appContext.getString(R.string.google_purchase_start_error), Toast.LENGTH_LONG);
				Logger.log(StoreBilling.class, "startPurchase Error: " + e.getMessage());
			}
		}
	}

	public int consumePurchase(String purchaseToken) throws RemoteException {
		return this.billingService.consumePurchase(3, accountName, purchaseToken);
	}

	private Intent createBindIntent() {
		// The explicit package makes this an explicit service intent, which bindService requires
		// on recent Android releases.
		Intent i = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		i.setPackage("com.android.vending");
		return i;
	}

}
