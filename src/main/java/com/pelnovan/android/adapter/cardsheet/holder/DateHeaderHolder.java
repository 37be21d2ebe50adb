/*
 * Base for section header holders in the card list. The constructor reads the header text color
 * once so subclasses can apply it. setDateText turns a start time given in seconds since the epoch
 * into a "Today" or "Tomorrow" label plus a locale time, or into a full date and time for any
 * other day. Subclasses implement bind to fill their views from a section key string, and call
 * setDateText where a time is shown.
 */
package com.pelnovan.android.adapter.cardsheet.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.ui.sections.ItemHolder;
import com.pelnovan.walkingdead.R;

import java.text.DateFormat;
import java.util.Calendar;

public abstract class DateHeaderHolder extends ItemHolder {
    protected int headerTextColor;
    protected String todayLabel;
    protected String tomorrowLabel;

    public DateHeaderHolder(View v) {
        super(v);
        // The color is looked up once per holder, and every subclass bind reuses it.
        headerTextColor = v.getContext().getResources().getColor(R.color.header_text);
    }

    public abstract void bind(String fieldIdentifier);

    /**
     * Sets the time text to "Today 5:00 PM", "Tomorrow 4:00 PM", or a full date and time.
     *
     * @param timeView time text view
     * @param time     time in seconds; if null, setting text to ""
     */
    protected void setDateText(TextView timeView, Long time) {
        if (timeView != null) {
            if (time == null) {
                timeView.setText("");
            } else {
                // Both labels are loaded on the first call that has a time and are then kept for
                // the holder's life. A null time never loads them.
                if (TextUtils.isEmpty(todayLabel)) {
                    todayLabel = timeView.getContext().getString(R.string.today);
                }
                if (TextUtils.isEmpty(tomorrowLabel)) {
                    tomorrowLabel = timeView.getContext().getString(R.string.tomorrow);
                }

                Calendar date = Calendar.getInstance();

                Calendar cal = Calendar.getInstance();
                // The time is in seconds, so it is scaled to milliseconds: 90 becomes 90000. The
                // long literal keeps the product in long arithmetic.
                cal.setTimeInMillis(time * 1000L);

                Calendar tomorrow = Calendar.getInstance();
                // Adding a day through Calendar rolls over month and year. On a year's last day,
                // tomorrow falls in the next year, which the YEAR comparisons below handle.
                tomorrow.add(Calendar.DAY_OF_YEAR, 1);

                DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(timeView.getContext());

                // A day matches only when both year and day-of-year agree, so the same day number
                // in another year is not taken as today.
                boolean isToday = cal.get(Calendar.YEAR) == date.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR);
                boolean isTomorrow = cal.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR);
                String text;
                if (isToday) {
                    text = todayLabel + " " + timeFormat.format(cal.getTime());
                } else if (isTomorrow) {
                    text = tomorrowLabel + " " + timeFormat.format(cal.getTime());
                } else {
                    // Past days and days after tomorrow both use the application's shared format,
                    // with no day label.
                    text = PelnovanApplication.dateTimeFormat.format(cal.getTime());
                }
                timeView.setText(text);
            }
        }
    }
}
