/*
 * Runnable that builds a PlayerInfoCommand for the stored player id and passes it, with the cards
 * onboarding activity as Context, to a.d.b.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.command.cards.PlayerInfoCommand;

class PlayerInfoRunnable implements Runnable {
	final CardsOnboardingActivity activity;
	final String playerId;

	PlayerInfoRunnable(CardsOnboardingActivity cardsOnboardingActivity, String id) {
		activity = cardsOnboardingActivity;
		playerId = id;
	}

	@Override
	public void run() {
		PlayerInfoCommand command = new PlayerInfoCommand(playerId);
		co.touchlab.android.superbus.a.d.b(activity, command);
	}
}
