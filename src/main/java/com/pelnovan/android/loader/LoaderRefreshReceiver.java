package com.pelnovan.android.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** receiver for loader's broadcast event
 * listens to event and does refresh on loader
 */
public class LoaderRefreshReceiver extends BroadcastReceiver {

	private BroadcastLoader loader;

	/**
	 * The receiver holds the loader it was built for; every broadcast it receives triggers a
	 * refresh of that loader.
	 */
	public LoaderRefreshReceiver(BroadcastLoader broadcastLoader) {
		loader = broadcastLoader;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		loader.onContentChanged();
	}
}
