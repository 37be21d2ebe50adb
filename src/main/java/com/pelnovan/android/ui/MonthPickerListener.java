package com.pelnovan.android.ui;

/**
 * Passes the old and new month on, both shifted down by one to 0 to 11.
 */
class MonthPickerListener implements OnDateScrollListener {
	final ScrollDatePicker datePicker;

	MonthPickerListener(ScrollDatePicker datePicker) {
		this.datePicker = datePicker;
	}

	@Override
	public void onDateScrolled(ScrollPicker pickerView, int oldVal, int newVal) {
		datePicker.setMonth(oldVal - 1, newVal - 1);
	}
}
