/*
 * Callback given the ScrollDatePicker and its year, month and day.
 */
package com.pelnovan.android.ui;

public interface OnDateChangedListener {
	public void onDateChanged(ScrollDatePicker view, int year, int monthOfYear, int dayOfMonth);
}
