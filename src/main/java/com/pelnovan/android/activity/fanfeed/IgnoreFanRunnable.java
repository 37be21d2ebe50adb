/*
 * When run, reads the activity's fanName at that moment, wraps it in an IgnoreFanCommand and
 * passes it with the activity to a.d.b.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.fanfeed.IgnoreFanCommand;

/* package */class IgnoreFanRunnable implements Runnable {

	/* package */final FanProfileActivity activity;

	/* package */IgnoreFanRunnable(FanProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		IgnoreFanCommand cmd = new IgnoreFanCommand(activity.fanName);
		co.touchlab.android.superbus.a.d.b(activity, cmd);
	}
}
