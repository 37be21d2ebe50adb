/*
 * Logs the result of the Tapjoy SDK connection; only on success does it register the GCM sender ID
 * from resources with Tapjoy.
 */
package com.pelnovan.android.util;

import android.content.Context;

import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;
import com.pelnovan.walkingdead.R;

final class TapjoyConnectListener implements TJConnectListener
{
	final Context context;
	
	TapjoyConnectListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onConnectSuccess() {
		Logger.log(TapjoyHelper.class, "Tapjoy SDK connected.");
		
		// The stored context must still be usable when this callback runs.
		String senderId = context.getString(R.string.gcm_sender_id);
		
		Tapjoy.setGcmSender(senderId);
	}
	
	@Override
	public void onConnectFailure() {
		Logger.log(TapjoyHelper.class, "Failed to connect to Tapjoy");
	}
}
