/*
 * Drives a TradeDropStep through a state machine held in activity6.thirdStep.state, from 0 to 6.
 * Each even state waits for event 7 on firstView, which swaps firstBalloon for a secondBalloon
 * aimed at a card container child. The odd state that follows waits for event 8: on secondView the
 * round advances, and on any other view it falls back. Event 6 in an even state skips that round.
 * The three rounds target children 0, 1 and 2, and after the last one the step is marked
 * completed.
 */
package com.pelnovan.android.activity.onboarding;

class TutorialStepListener implements StepEventListener {
	final TradeDropStep owner;

	TutorialStepListener(TradeDropStep step) {
		owner = step;
	}

	/**
	 * Events that match no case, including any event in state 6, are ignored. The view is compared
	 * by reference.
	 */
	@Override
	public void onStepEvent(int event, Object view) {
		switch (owner.activity6.thirdStep.state) {
			case 0:
				if (event == 7 && view == owner.activity6.firstView) {
					owner.activity6.thirdStep.state = 1;
					owner.activity6.overlay.removeView(owner.activity6.firstBalloon);
					owner.activity6.overlay.addView(owner.activity6.secondBalloon);
					// secondView is read again from the card container in every round, here as
					// child 0, and owner.set is rebuilt to hold both views.
					owner.activity6.secondView = owner.activity6.cardFragment.getCardContainer().getChildAt(0);
					owner.set.clear();
					owner.set.add(owner.activity6.firstView);
					owner.set.add(owner.activity6.secondView);
					owner.activity6.secondBalloon.setTargetView(owner.activity6.secondView);
					// The first arrow factor shrinks from 1 here to 0.65 and then 0.25 in later
					// rounds, while the second stays 1.5.
					owner.activity6.secondBalloon.setArrowFactor(1f, 1.5f);
					owner.activity6.secondBalloon.invalidate();
				}
				else if (event == 6) {
					owner.activity6.thirdStep.state = 2;
					owner.activity6.scrollToCard(1, owner.firstStep);
				}
				break;
			case 1:
				if (event == 8) {
					if (view == owner.activity6.secondView) {
						owner.activity6.thirdStep.state = 2;
						owner.activity6.overlay.removeView(owner.activity6.secondBalloon);
						owner.activity6.overlay.addView(owner.activity6.firstBalloon);
						owner.activity6.scrollToCard(1, owner.firstStep);
					} else {
						// On a miss the round restarts at state 0, with firstBalloon shown again
						// and owner.set reduced to firstView.
						owner.activity6.thirdStep.state = 0;
						owner.activity6.overlay.removeView(owner.activity6.secondBalloon);
						owner.activity6.overlay.addView(owner.activity6.firstBalloon);
						owner.set.clear();
						owner.set.add(owner.activity6.firstView);
					}
				}
				break;
			// Round two repeats round one with states 2 and 3, container child 1, and a scroll to
			// card 2 with secondStep.
			case 2:
				if (event == 7 && view == owner.activity6.firstView) {
					owner.activity6.thirdStep.state = 3;
					owner.activity6.overlay.removeView(owner.activity6.firstBalloon);
					owner.activity6.overlay.addView(owner.activity6.secondBalloon);
					owner.activity6.secondView = owner.activity6.cardFragment.getCardContainer().getChildAt(1);
					owner.set.clear();
					owner.set.add(owner.activity6.firstView);
					owner.set.add(owner.activity6.secondView);
					owner.activity6.secondBalloon.setTargetView(owner.activity6.secondView);
					owner.activity6.secondBalloon.setArrowFactor(0.65f, 1.5f);
					owner.activity6.secondBalloon.invalidate();
				}
				else if (event == 6) {
					owner.activity6.thirdStep.state = 4;
					owner.activity6.scrollToCard(2, owner.secondStep);
				}
				break;
			case 3:
				if (event == 8) {
					if (view == owner.activity6.secondView) {
						owner.activity6.thirdStep.state = 4;
						owner.activity6.overlay.removeView(owner.activity6.secondBalloon);
						owner.activity6.overlay.addView(owner.activity6.firstBalloon);
						owner.activity6.scrollToCard(2, owner.secondStep);
					} else {
						owner.activity6.thirdStep.state = 2;
						owner.activity6.overlay.removeView(owner.activity6.secondBalloon);
						owner.activity6.overlay.addView(owner.activity6.firstBalloon);
						owner.set.clear();
						owner.set.add(owner.activity6.firstView);
					}
				}
				break;
			// Round three has no scroll after it: both ways forward reach state 6, set completed,
			// remove the balloon on screen and empty owner.set.
			case 4:
				if (event == 7 && view == owner.activity6.firstView) {
					owner.activity6.thirdStep.state = 5;
					owner.activity6.overlay.removeView(owner.activity6.firstBalloon);
					owner.activity6.overlay.addView(owner.activity6.secondBalloon);
					owner.activity6.secondView = owner.activity6.cardFragment.getCardContainer().getChildAt(2);
					owner.set.clear();
					owner.set.add(owner.activity6.firstView);
					owner.set.add(owner.activity6.secondView);
					owner.activity6.secondBalloon.setTargetView(owner.activity6.secondView);
					owner.activity6.secondBalloon.setArrowFactor(0.25f, 1.5f);
					owner.activity6.secondBalloon.invalidate();
				}
				else if (event == 6) {
					owner.activity6.thirdStep.state = 6;
					owner.activity6.thirdStep.completed = true;
					// Only firstBalloon is removed, because every path into state 4 leaves
					// firstBalloon showing in place of secondBalloon.
					owner.activity6.overlay.removeView(owner.activity6.firstBalloon);
					owner.set.clear();
				}
				break;
			case 5:
				if (event == 8) {
					if (view == owner.activity6.secondView) {
						owner.activity6.thirdStep.state = 6;
						owner.activity6.thirdStep.completed = true;
						owner.activity6.overlay.removeView(owner.activity6.secondBalloon);
						owner.set.clear();
					} else {
						owner.activity6.thirdStep.state = 4;
						owner.activity6.overlay.removeView(owner.activity6.secondBalloon);
						owner.activity6.overlay.addView(owner.activity6.firstBalloon);
						owner.set.clear();
						owner.set.add(owner.activity6.firstView);
					}
				}
				break;
		}
	}
}
