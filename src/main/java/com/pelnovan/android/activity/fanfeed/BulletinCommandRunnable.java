/*
 * Builds a new BulletinCommand on each run and passes it, together with the held bulletin
 * activity, to a.d.b.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.bulletin.BulletinCommand;

/* package */class BulletinCommandRunnable implements Runnable {

	/* package */final BulletinActivity activity;

	/* package */BulletinCommandRunnable(BulletinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		co.touchlab.android.superbus.a.d.b(activity, new BulletinCommand());
	}
}
