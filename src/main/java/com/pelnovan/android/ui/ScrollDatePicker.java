/*
 * Keeps the date in the day, month and year fields and uses the three ScrollPicker children only
 * to show and edit it: updateViews copies the fields into the pickers, and updateDayRange keeps
 * the day picker's range in step with the month and year. suppressCount is raised around
 * programmatic picker changes, and setMonth reports to the OnDateChangedListener only while it is
 * zero. The year picker runs from 1900 to the current year without wrapping, and is widened when a
 * later year is shown or reached.
 */
package com.pelnovan.android.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A date picker of three scroll pickers: month, day and year. The month is kept 0 to 11 and shown
 * by its short name. Wrapping the day over the end of a month moves the month, and wrapping it
 * over the end of December or the start of January moves the year.
 */
public class ScrollDatePicker extends LinearLayout {

	private static final int MIN_YEAR = 1900;

	/**
	 * The month picker holds month + 1, so updateViews adds one when it copies the month over.
	 */
	int day;
	int month;
	int year;
	/**
	 * While above zero, changes made by the pickers are not passed to the listener.
	 */
	int suppressCount;
	/**
	 * When false, the year picker is hidden and day ranges are worked out for 2000, a leap year,
	 * so February offers 29 days.
	 */
	boolean yearEnabled = true;

	private final ScrollPicker monthPicker;
	private final ScrollPicker dayPicker;
	private final ScrollPicker yearPicker;
	private OnDateChangedListener listener;

	public ScrollDatePicker(Context context) {
		this(context, null);
	}

	public ScrollDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		final String[] monthNames = new DateFormatSymbols().getShortMonths();
		monthPicker = new ScrollPicker(context);
		monthPicker.setFormatter(new TextFormatter() {
			@Override
			public String format(int value) {
				// Picker values 1 to 12 index the short names from 0, so 3 shows monthNames[2];
				// any value outside the array shows as a bare number.
				return value >= 1 && value <= monthNames.length ? monthNames[value - 1] : String.valueOf(value);
			}
		});
		monthPicker.setRange(1, 12);
		monthPicker.setOnDateScrollListener(new MonthPickerListener(this));

		dayPicker = new ScrollPicker(context);
		dayPicker.setFormatter(new TwoDigitFormatter());
		dayPicker.setRange(1, 31);
		dayPicker.setOnDateScrollListener(new DayPickerListener(this));

		yearPicker = new ScrollPicker(context);
		yearPicker.setWrap(false);
		yearPicker.setOnDateScrollListener(new YearPickerListener(this));

		// Zero width with equal weights splits the row into three equal columns.
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
		addView(monthPicker, params);
		addView(dayPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		Calendar now = Calendar.getInstance();
		year = now.get(Calendar.YEAR);
		month = now.get(Calendar.MONTH);
		day = now.get(Calendar.DAY_OF_MONTH);
		// Set before updateViews; otherwise setValue would clamp the year to the picker's starting
		// range of 0 to 0.
		yearPicker.setRange(MIN_YEAR, year);
		updateDayRange();
		updateViews();
	}

	/**
	 * Shows the date (month 0 to 11) and reports later changes to the listener.
	 */
	public void init(int year, int monthOfYear, int dayOfMonth, OnDateChangedListener listener) {
		this.year = year;
		this.month = monthOfYear;
		this.day = dayOfMonth;
		this.listener = listener;
		// A year later than now widens the range to reach it, and an earlier one never narrows it.
		// A year below 1900 is clamped in the picker while the field keeps it.
		if (year > Calendar.getInstance().get(Calendar.YEAR)) {
			yearPicker.setRange(MIN_YEAR, year);
		}
		updateDayRange();
		updateViews();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		monthPicker.setEnabled(enabled);
		dayPicker.setEnabled(enabled);
		yearPicker.setEnabled(enabled);
	}

	void notifyDateChanged() {
		if (listener != null) {
			listener.onDateChanged(this, year, month, day);
		}
	}

	/**
	 * Fits the day picker to the length of the month, cutting the day when it is past the end.
	 */
	void updateDayRange() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Clearing first drops the time fields. For example, month 1 in a non-leap year gives last
		// = 28, and a stored day of 31 becomes 28.
		calendar.set(yearEnabled ? year : 2000, month, 1);
		int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (day > last) {
			day = last;
		}
		suppressCount++;
		dayPicker.setRange(1, last);
		suppressCount--;
	}

	/**
	 * Shows the stored date in the pickers.
	 */
	void updateViews() {
		suppressCount++;
		monthPicker.setValue(month + 1);
		dayPicker.setValue(day);
		yearPicker.setValue(year);
		// GONE rather than INVISIBLE, so the month and day columns share the freed width.
		yearPicker.setVisibility(yearEnabled ? View.VISIBLE : View.GONE);
		suppressCount--;
	}

	/**
	 * Moves to newMonth (0 to 11). A step from December to January moves the year on, one from
	 * January to December moves it back.
	 */
	void setMonth(int oldMonth, int newMonth) {
		// A wrap is found by comparing the old and new months. Only 11 to 0 or 0 to 11 moves the
		// year, so a jump such as 11 to 5 leaves it alone.
		month = newMonth;
		if (oldMonth == 11 && newMonth == 0) {
			year++;
			// Stepping into a year past the current one widens the picker, so setValue in
			// updateViews shows that year instead of clamping it.
			if (year > Calendar.getInstance().get(Calendar.YEAR)) {
				suppressCount++;
				yearPicker.setRange(MIN_YEAR, year);
				suppressCount--;
			}
		} else if (oldMonth == 0 && newMonth == 11) {
			year--;
		}
		updateDayRange();
		// The listener hears the date after the day has been cut; for example, month 2 day 31
		// moving to month 3 reports day 30.
		if (suppressCount == 0) {
			notifyDateChanged();
		}
		updateViews();
	}

	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		// Freezing only this view keeps the three children from saving their own values; the date
		// comes back through SavedState instead.
		dispatchFreezeSelfOnly(container);
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		dispatchThawSelfOnly(container);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.year = year;
		state.month = month;
		state.day = day;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		year = saved.year;
		month = saved.month;
		day = saved.day;
		updateDayRange();
		updateViews();
	}

	/**
	 * The shown date, kept over a configuration change.
	 */
	static class SavedState extends View.BaseSavedState {
		int year;
		int month;
		int day;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			year = in.readInt();
			month = in.readInt();
			day = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(year);
			dest.writeInt(month);
			dest.writeInt(day);
		}

		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
	}
}
