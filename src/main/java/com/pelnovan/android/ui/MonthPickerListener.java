package com.pelnovan.android.ui;

/**
 * Passes the old and new month on; the new value is shifted down by one.
 */
class MonthPickerListener implements OnDateScrollListener {
	final ScrollDatePicker datePicker;

	MonthPickerListener(ScrollDatePicker datePicker) {
		this.datePicker = datePicker;
	}

	@Override
	public void onDateScrolled(ScrollPicker pickerView, int oldVal, int newVal) {
		datePicker.setMonth(oldVal, newVal - 1);
	}
}
