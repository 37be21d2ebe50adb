/*
 * Each run calls changeValueByOne with the flag set by setRepeating and then reposts itself after
 * repeatDelay, so it repeats until its callbacks are removed from the picker.
 */
package com.pelnovan.android.ui;

class RepeatRunnable implements Runnable {
	final ScrollPicker picker;
	private boolean repeating;

	RepeatRunnable(ScrollPicker picker) {
		this.picker = picker;
	}

	@Override
	public void run() {
		picker.changeValueByOne(repeating);
		picker.postDelayed(this, picker.repeatDelay);
	}

	final void setRepeating(boolean repeating) {
		this.repeating = repeating;
	}
}
