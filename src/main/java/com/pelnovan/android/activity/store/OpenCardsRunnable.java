/*
 * When run, it passes a CardAllCommand and then a ShowFanProfileCommand for the session's fan id
 * to d.a, each together with the store activity.
 */
package com.pelnovan.android.activity.store;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.util.UserSession;

class OpenCardsRunnable implements Runnable {

	final StoreViewerActivity activity;
	
	OpenCardsRunnable(StoreViewerActivity storeViewerActivity){
		this.activity = storeViewerActivity;
	}

	@Override
	public void run() {
		d.a(activity, new CardAllCommand());
		d.a(activity, new ShowFanProfileCommand(UserSession.getInstance().getFanId(), true, false));
	}
}
