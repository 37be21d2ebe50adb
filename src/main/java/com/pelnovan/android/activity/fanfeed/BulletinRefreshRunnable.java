/*
 * Passes four new commands, with the bulletin activity, to a.d.b in a fixed order: card data,
 * starters and points, the current fan's profile, then bulletins. New command objects are built on
 * every run, so running it twice sends two full sets.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.command.bulletin.BulletinCommand;
import com.pelnovan.android.command.cards.StartersAndPointsCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.util.UserSession;

/* package */class BulletinRefreshRunnable implements Runnable {

	/* package */final BulletinActivity activity;

	/* package */BulletinRefreshRunnable(BulletinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		co.touchlab.android.superbus.a.d.b(activity, new CardAllCommand());
		co.touchlab.android.superbus.a.d.b(activity, new StartersAndPointsCommand());
		// The fan name comes from the UserSession singleton when run() executes, not when the
		// runnable is built; the two flags are always true and false here.
		co.touchlab.android.superbus.a.d.b(activity, new ShowFanProfileCommand(UserSession.getInstance().getFanName(), true, false));
		co.touchlab.android.superbus.a.d.b(activity, new BulletinCommand());
	}
}
