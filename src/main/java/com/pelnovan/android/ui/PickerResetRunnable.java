/*
 * Posted task that resets a ScrollPicker and then sets its resetDone flag.
 */
package com.pelnovan.android.ui;

class PickerResetRunnable implements Runnable {
	final ScrollPicker picker;

	PickerResetRunnable(ScrollPicker picker) {
		this.picker = picker;
	}

	@Override
	public void run() {
		picker.resetPicker();
		picker.resetDone = true;
	}
}
