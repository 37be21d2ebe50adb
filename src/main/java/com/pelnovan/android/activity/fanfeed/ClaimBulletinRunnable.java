/*
 * Holds one bulletin and, when run, passes a ClaimBulletinCommand for that bulletin's id to a.d.b
 * together with the bulletin activity.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.bulletin.ClaimBulletinCommand;
import com.pelnovan.android.database.Bulletin;

/* package */class ClaimBulletinRunnable implements Runnable {

	/* package */final BulletinActivity activity;
	/* package */final Bulletin bulletin;

	/* package */ClaimBulletinRunnable(BulletinActivity activity, Bulletin bulletin) {
		this.activity = activity;
		this.bulletin = bulletin;
	}

	@Override
	public void run() {
		// The id is read only when run() executes, and the bulletin must be non-null by then.
		co.touchlab.android.superbus.a.d.b(activity, new ClaimBulletinCommand(bulletin.getId()));
	}
}
