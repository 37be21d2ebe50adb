/*
 * A Runnable that, when run, passes the activity and a ShowFanProfileCommand for activity.fanName
 * to co.touchlab.android.superbus.a.d.b.
 */
package com.pelnovan.android.activity.cards;

import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;

/**
 * Posts a profile load with cards for the fan whose cards are shown; its success reloads the
 * cards loaders.
 */
class CardsRefreshTask implements Runnable {

	final CardsActivity activity;

	CardsRefreshTask(CardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// fanName is read when the task runs, not when it is made, so the fan at run time is the
		// one used.
		co.touchlab.android.superbus.a.d.b(activity, new ShowFanProfileCommand(activity.fanName, true, false));
	}
}
