/*
 * Keeps a ScrollDatePicker's day in step with its day wheel: it stores the new day, moves the
 * month when the wheel wraps between the first and last day, and notifies date listeners while
 * suppressCount is zero.
 */
package com.pelnovan.android.ui;

import java.util.Calendar;

class DayPickerListener implements OnDateScrollListener {
	final ScrollDatePicker datePicker;

	DayPickerListener(ScrollDatePicker datePicker) {
		this.datePicker = datePicker;
	}

	@Override
	public void onDateScrolled(ScrollPicker pickerView, int oldVal, int newVal) {
		datePicker.day = newVal;
		Calendar calendar = Calendar.getInstance();
		// Day bounds come from this date; with the year wheel off the year 2000 is used, a leap
		// year, so February's maximum is 29.
		calendar.set(datePicker.yearEnabled ? datePicker.year : 2000, datePicker.month, datePicker.day);
		// Wrapping the day over the month's edge moves the month along
		if ((oldVal == calendar.getActualMinimum(5))
				&& (datePicker.day == calendar.getActualMaximum(5))) {
			// Month 0 is January, so stepping back from it wraps to 11.
			if (datePicker.month - 1 != -1)
				datePicker.setMonth(datePicker.month, datePicker.month - 1);
			else
				datePicker.setMonth(datePicker.month, 11);
		} else if ((datePicker.day == calendar.getActualMinimum(5))
				&& (oldVal == calendar.getActualMaximum(5)))
			datePicker.setMonth(datePicker.month, (datePicker.month + 1) % 12);
		if (datePicker.suppressCount == 0)
			datePicker.notifyDateChanged();
	}
}
