/*
 * A Runnable that builds a new CardAllCommand each time it runs and passes it, along with the
 * owning CardsActivity, to a static bus call.
 */
package com.pelnovan.android.activity.cards;

import com.pelnovan.android.command.CardAllCommand;

class CardAllTask
implements Runnable {
	
	final CardsActivity activity;
			
	CardAllTask(CardsActivity activity) {
		
		this.activity = activity;
	}
	

	@Override
	public void run() {
		
		co.touchlab.android.superbus.a.d.b(activity, new CardAllCommand());
	}
	

}
