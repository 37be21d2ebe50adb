/*
 * A Runnable that stores a player id. When run, it builds a PlayerInfoCommand for that id and
 * passes it, with the activity, to a static bus call.
 */
package com.pelnovan.android.activity.cards;

import com.pelnovan.android.command.cards.PlayerInfoCommand;

class PlayerInfoTask
implements Runnable {
	
	final CardsActivity activity;
	final String playerId;
			
	PlayerInfoTask(CardsActivity activity, String playerId) {
		
		this.activity = activity;
		this.playerId = playerId;
	}
	

	@Override
	public void run() {
		
		final PlayerInfoCommand command = new PlayerInfoCommand(playerId);
		co.touchlab.android.superbus.a.d.b(activity, command);
	}
	

}
