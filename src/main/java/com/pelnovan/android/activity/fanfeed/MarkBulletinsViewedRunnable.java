/*
 * Keeps the raw, untyped list of bulletins given at construction. When run, it passes that same
 * list in a MarkBulletinsViewedCommand to a.d.b with the bulletin activity.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.bulletin.MarkBulletinsViewedCommand;

import java.util.List;

/* package */class MarkBulletinsViewedRunnable implements Runnable {

	/* package */final BulletinActivity activity;
	/* package */final List bulletins;

	/* package */MarkBulletinsViewedRunnable(BulletinActivity activity, List bulletins) {
		this.activity = activity;
		this.bulletins = bulletins;
	}

	@Override
	public void run() {
		co.touchlab.android.superbus.a.d.b(activity, new MarkBulletinsViewedCommand(bulletins));
	}
}
