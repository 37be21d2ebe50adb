/*
 * Shows the pressed look of a ScrollPicker's top or bottom button through one reusable Runnable
 * posted on the picker. pressMode 1 (delayed) lights the button after the tap timeout and keeps it
 * lit, 2 (post) flashes it once; pressTarget 1 is the bottom area and 2 the top. Each start
 * cancels the previous press first, so only one press is pending at a time.
 */
package com.pelnovan.android.ui;

import android.view.ViewConfiguration;

/**
 * Command pattern for handling state changes of the up/down buttons
 */
class PressRunnable implements Runnable {
	final ScrollPicker picker;
	private final int delayedMode;
	private final int postMode;
	private int pressMode;
	private int pressTarget;

	PressRunnable(ScrollPicker picker) {
		this.picker = picker;
		delayedMode = 1;
		postMode = 2; 
	}

	public void startDelayedPress(int target) {
		cancelPress();
		pressMode = delayedMode;
		pressTarget = target;
		picker.postDelayed(this, ViewConfiguration.getTapTimeout());
	}

	public void startPress(int target) {
		cancelPress(); // Clear any previous state
		pressMode = postMode;
		pressTarget = target;
		picker.post(this);
	}

	/**
	 * Zeroing mode and target makes a stray run do nothing; queued runs are dropped and only the
	 * lit button areas are redrawn.
	 */
	public void cancelPress() {
		pressTarget = pressMode = 0; // 0 = no pending press
		picker.removeCallbacks(this);
		if (picker.bottomPressed) {
			picker.bottomPressed = false;
			picker.invalidate(0, picker.bottomAreaTop, picker.getRight(), picker.getBottom());
		}
		if (picker.topPressed) {
			picker.topPressed = false;
			picker.invalidate(0, 0, picker.getRight(), picker.topAreaBottom);
		}
	}

	@Override
	public void run() {
		switch (pressMode) {
			case 1: {
				switch (pressTarget) { // Show press down effect
					case 1: picker.bottomPressed = true;
						picker.invalidate(0, picker.bottomAreaTop, picker.getRight(), picker.getBottom());
						break;
					case 2: picker.topPressed = true;
						picker.invalidate(0, 0, picker.getRight(), picker.topAreaBottom);
						break;
				}
				break;
			}
			case 2: switch (pressTarget) {
				// Flash the pressed state once
				case 1: if (!picker.bottomPressed) {
					// Reposting only while unlit gives exactly two runs: one turns the button on,
					// the next, after the pressed-state duration, turns it off.
					picker.postDelayed(this, ViewConfiguration.getPressedStateDuration());
				}
					picker.bottomPressed = !picker.bottomPressed; // Press flip state
					picker.invalidate(0, picker.bottomAreaTop, picker.getRight(), picker.getBottom());
					return;
				case 2: if (!picker.topPressed) {
					picker.postDelayed(this, ViewConfiguration.getPressedStateDuration());
				}
					picker.topPressed = !picker.topPressed;
					picker.invalidate(0, 0, picker.getRight(), picker.topAreaBottom);
					return;
			}
			break;
		}
	}
}
