/*
 * A Runnable that stores a card id and a lock flag. When run, it builds a CardLockCommand from
 * them and passes it, with the activity, to a static bus call.
 */
package com.pelnovan.android.activity.cards;

import com.pelnovan.android.command.cards.CardLockCommand;

class CardLockTask
implements Runnable {
	
	final CardsActivity activity;
	final String cardId;
	final boolean lock;
			
	CardLockTask(CardsActivity activity, String cardId, boolean lock) {
		
		this.activity = activity;
		this.cardId = cardId;
		this.lock = lock;
	}
	

	@Override
	public void run() {
		
		// The third constructor argument is fixed to true for every task built here.
		final CardLockCommand command = new CardLockCommand(cardId, lock, true);
		co.touchlab.android.superbus.a.d.b(activity, command);
	}
	

}
