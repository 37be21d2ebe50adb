/*
 * Works like the ignore runnable: it reads the activity's fanName at run time and passes an
 * UnignoreFanCommand for it, with the activity, to a.d.b.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.fanfeed.UnignoreFanCommand;

/* package */class UnignoreFanRunnable implements Runnable {

	/* package */final FanProfileActivity activity;

	/* package */UnignoreFanRunnable(FanProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UnignoreFanCommand cmd = new UnignoreFanCommand(activity.fanName);
		co.touchlab.android.superbus.a.d.b(activity, cmd);
	}
}
