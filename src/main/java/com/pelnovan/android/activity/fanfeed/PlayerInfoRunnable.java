/*
 * Carries a player id fixed at construction and, when run, passes a PlayerInfoCommand for that id
 * to a.d.b together with the bulletin activity.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.cards.PlayerInfoCommand;

/* package */class PlayerInfoRunnable implements Runnable {

	/* package */final BulletinActivity activity;
	/* package */final String playerId;

	/* package */PlayerInfoRunnable(BulletinActivity activity, String playerId) {
		this.activity = activity;
		this.playerId = playerId;
	}

	@Override
	public void run() {
		PlayerInfoCommand command = new PlayerInfoCommand(playerId);
		co.touchlab.android.superbus.a.d.b(activity, command);
	}
}
