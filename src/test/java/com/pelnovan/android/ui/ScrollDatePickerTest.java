/*
 * Tests ScrollDatePicker through its three child ScrollPickers, taken by position as month, day
 * and year. The tests step them, commit typed text, and save and restore state. Months are 0-based
 * in init and in the listener's report but shown 1-based, as assertShown checks. The init listener
 * stores the last report in reported, which init clears, so a test can tell whether a change was
 * reported at all.
 */
package com.pelnovan.android.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * Date picking: the month, day and year pickers keep one valid date between them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScrollDatePickerTest {

    private ScrollDatePicker picker;
    private ScrollPicker monthPicker;
    private ScrollPicker dayPicker;
    private ScrollPicker yearPicker;
    /**
     * null means nothing has been reported since the last init.
     */
    private int[] reported;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new ScrollDatePicker(activity);
        monthPicker = (ScrollPicker) picker.getChildAt(0);
        dayPicker = (ScrollPicker) picker.getChildAt(1);
        yearPicker = (ScrollPicker) picker.getChildAt(2);
        reported = null;
    }

    private void init(int year, int month, int day) {
        reported = null;
        picker.init(year, month, day, new OnDateChangedListener() {
            @Override
            public void onDateChanged(ScrollDatePicker view, int y, int m, int d) {
                reported = new int[] { y, m, d };
            }
        });
    }

    /** The date the listener last reported, as the app reads it, is the one shown. */
    private void assertDate(int year, int month, int day) {
        assertArrayEquals(new int[] { year, month, day }, reported);
        assertShown(year, month, day);
    }

    private void assertShown(int year, int month, int day) {
        assertEquals(month + 1, monthPicker.getValue());
        assertEquals(day, dayPicker.getValue());
        assertEquals(year, yearPicker.getValue());
    }

    @Test
    public void initShowsTheDateWithoutReportingIt() {
        init(1990, 4, 17);
        assertShown(1990, 4, 17);
        // init sets the date without calling the listener.
        assertNull(reported);
    }

    @Test
    public void dayWrapsMoveTheMonthAndAcrossTheYearEnd() {
        init(2000, 11, 31);
        // One step past 31 December rolls the day, month and year together.
        dayPicker.changeValueByOne(true);
        assertDate(2001, 0, 1);

        dayPicker.changeValueByOne(false);
        assertDate(2000, 11, 31);

        // 31 January plus one day goes to 1 February.
        init(2001, 0, 31);
        dayPicker.changeValueByOne(true);
        assertDate(2001, 1, 1);
    }

    @Test
    public void monthStepsOverTheYearEndMoveTheYearAndCutTheDay() {
        init(2001, 0, 15);
        monthPicker.changeValueByOne(false);
        // Stepping back from January lowers the year and keeps the day.
        assertDate(2000, 11, 15);
        monthPicker.changeValueByOne(true);
        assertDate(2001, 0, 15);

        // A typed month is no step over the year end.
        init(2001, 10, 15);
        // The typed 1 means January, month 0, and the year 2001 stays.
        monthPicker.textCommittedListener.onTextCommitted("1");
        assertDate(2001, 0, 15);

        init(2001, 2, 31);
        monthPicker.changeValueByOne(false);
        // 2001 is not a leap year, so March 31 stepped back one month becomes February 28.
        assertDate(2001, 1, 28);
    }

    @Test
    public void aStepPastDecemberOfThisYearShowsNextYear() {
        // The year comes from the clock, so the picker must allow a step from December of the
        // current year into the next year.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        init(thisYear, 11, 15);
        monthPicker.changeValueByOne(true);
        assertDate(thisYear + 1, 0, 15);
    }

    @Test
    public void yearChangeRefitsFebruary() {
        init(2000, 1, 29);
        yearPicker.changeValueByOne(true);
        // 2001 is not a leap year, so 29 February becomes 28.
        assertDate(2001, 1, 28);
    }

    @Test
    public void typedValueOutsideTheRangeIsIgnored() {
        init(2001, 5, 10);
        // June, month 5, has 30 days, so 31 is dropped: nothing changes and nothing is reported.
        dayPicker.textCommittedListener.onTextCommitted("31");
        assertShown(2001, 5, 10);
        assertNull(reported);
        dayPicker.textCommittedListener.onTextCommitted("20");
        assertDate(2001, 5, 20);
    }

    @Test
    public void stateSurvivesSavingAndRestoring() {
        init(1984, 6, 4);
        // saveHierarchyState keys state by view id, so the picker needs one; 42 is the key read
        // back below.
        picker.setId(42);
        SparseArray<Parcelable> container = new SparseArray<Parcelable>();
        picker.saveHierarchyState(container);

        Parcel parcel = Parcel.obtain();
        // Writing to a Parcel and reading back through CREATOR checks that SavedState rebuilds
        // itself from its parcel form.
        container.get(42).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable copy = (Parcelable) ScrollDatePicker.SavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // A different date is set first, so the restore visibly changes it.
        init(2010, 1, 1);
        SparseArray<Parcelable> restored = new SparseArray<Parcelable>();
        restored.put(42, copy);
        picker.restoreHierarchyState(restored);
        assertShown(1984, 6, 4);
        // After restoring, a step continues from the restored date and is reported through the
        // listener set by the last init.
        dayPicker.changeValueByOne(true);
        assertDate(1984, 6, 5);
    }
}
