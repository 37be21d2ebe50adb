/*
 * Holds a card id and a lock flag fixed at construction. When run, it wraps them in a new
 * CardLockCommand and passes that command with the bulletin activity to a.d.b.
 */
package com.pelnovan.android.activity.fanfeed;

import com.pelnovan.android.command.cards.CardLockCommand;

/* package */class CardLockRunnable implements Runnable {

	/* package */final BulletinActivity activity;

	/* package */final String cardId;
	/* package */final boolean locked;

	/* package */CardLockRunnable(BulletinActivity activity, String cardId, boolean locked) {
		this.activity = activity;
		this.cardId = cardId;
		this.locked = locked;
	}

	@Override
	public void run() {
		// The third constructor argument is always true from this runnable.
		CardLockCommand command = new CardLockCommand(cardId, locked, true);
		co.touchlab.android.superbus.a.d.b(activity, command);
	}
}
