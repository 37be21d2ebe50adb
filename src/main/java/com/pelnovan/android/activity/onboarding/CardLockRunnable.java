/*
 * Runnable that builds a CardLockCommand for one card id, with the requested locked flag and a
 * third argument of true. It passes the command to a.d.b with the cards onboarding activity as
 * Context.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.command.cards.CardLockCommand;

class CardLockRunnable implements Runnable {
	final CardsOnboardingActivity activity;
	final String cardId;
	final boolean locked;

	CardLockRunnable(CardsOnboardingActivity cardsOnboardingActivity, String id, boolean lock) {
		activity = cardsOnboardingActivity;
		cardId = id;
		locked = lock;
	}

	@Override
	public void run() {
		CardLockCommand command = new CardLockCommand(cardId, locked, true);
		co.touchlab.android.superbus.a.d.b(activity, command);
	}
}
