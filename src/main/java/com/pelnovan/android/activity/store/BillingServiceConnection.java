/*
 * Bridges the Android service binding to StoreBilling. Once connected, it stores the billing
 * interface in StoreBilling.billingService and sends a store refresh broadcast. When the
 * connection drops, it clears that field, so isBillingAvailable returns false.
 */
package com.pelnovan.android.activity.store;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.pelnovan.android.util.BroadcastSender;

class BillingServiceConnection implements ServiceConnection {
	final StoreBilling billing;
	
	BillingServiceConnection(StoreBilling storeBilling){
		billing = storeBilling;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		billing.billingService = IInAppBillingService.Stub.asInterface(service);
		BroadcastSender.sendStoreRefreshBroadcast();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		billing.billingService = null;
	}
}
