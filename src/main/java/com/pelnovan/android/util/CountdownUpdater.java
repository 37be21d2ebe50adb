package com.pelnovan.android.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.ui.views.roboto.RobotoSpanner;
import com.pelnovan.walkingdead.R;

import java.util.Calendar;
import java.util.Date;

/**
 * The Class CountdownUpdater.
 */
public class CountdownUpdater {

    /** The activity. */
    protected Activity activity;

    /** The text view. */
    protected TextView textView;

    /** The event calendar. */
    protected Calendar eventCalendar;

    /** The now calendar. */
    protected Calendar nowCalendar;

    /** The date. */
    protected Date date;

    /** The event time. */
    protected long eventTime;

    /**
     * Instantiates a new countdown updater.
     *
     * @param activity the activity
     * @param textView the text view
     * @param eventTime the event time
     */
    public CountdownUpdater(Activity activity, TextView textView, long eventTime) {
        super();
        this.activity = activity;
        this.textView = textView;
        this.eventTime = eventTime;
        this.textView.setText("");
        this.date = new Date();
    }

    /**
     * Update text.
     */
    public void updateText() {

        // Check to see if countdown is needed. If so, update text. Otherwise, set static text, bail.
        this.eventCalendar = Calendar.getInstance();
        this.eventCalendar.setTimeInMillis(eventTime);

        this.nowCalendar = Calendar.getInstance();

        // Positive and at most 24 hours away gives the countdown form; past events, or ones
        // further off, show the full date and time.
        long totalTimeInMili = this.eventCalendar.getTimeInMillis() - this.nowCalendar.getTimeInMillis();

        if ((totalTimeInMili > 0) && (totalTimeInMili <= (24 * 60 * 60 * 1000))) {

            // If countdown, then format string to display: "STARTS [time]".
            final SpannableString startString = RobotoSpanner.createSpannableFromResource(this.activity, R.string.starts, 102);
            final SpannableString timeString = RobotoSpanner.createSpannableFromText(this.activity, " " + DateTimeUtil.formatTime(Long.valueOf(eventTime)), Typeface.NORMAL);
            final SpannableStringBuilder result = new SpannableStringBuilder();
            result.append(startString);
            result.append(timeString);

            this.textView.setText(result);

        } else {

            // Otherwise, display the date and time of the event.
            this.date.setTime(eventTime);
            this.textView.setText(PelnovanApplication.shortDateFormat.format(date) + " " + DateTimeUtil.formatTime(eventTime));

        }
    }

    /**
     * Set the event time.
     *
     * @param eventTime the new event time
     */
    public void setEventTime(long eventTime) {
        // Takes effect on the next tick's updateText; the text is not refreshed now.
        this.eventTime = eventTime;

    }

}
