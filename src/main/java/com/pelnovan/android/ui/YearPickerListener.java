/*
 * Stores the scrolled year, calls updateDayRange, notifies date listeners only while suppressCount
 * is zero, and then calls updateViews.
 */
package com.pelnovan.android.ui;

class YearPickerListener implements OnDateScrollListener {
	final ScrollDatePicker datePicker;

	YearPickerListener(ScrollDatePicker datePicker) {
		this.datePicker = datePicker;
	}

	@Override
	public void onDateScrolled(ScrollPicker pickerView, int oldVal, int newVal) {
		datePicker.year = newVal;
		datePicker.updateDayRange();
		if (datePicker.suppressCount == 0)
			datePicker.notifyDateChanged();
		datePicker.updateViews();
	}
}
