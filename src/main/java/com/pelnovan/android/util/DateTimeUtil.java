/*
 * Formats epoch times for display in three ways: fixed SimpleDateFormat patterns in the default
 * locale and time zone, a relative form, and an HH:MM:SS countdown. formatRelative falls back to
 * formatDate once the gap reaches a week.
 */
package com.pelnovan.android.util;

import android.content.Context;

import com.pelnovan.walkingdead.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {
    public static long yearSeconds = 31557600;
    public static int daySeconds = 86400;
    public static int hourSeconds = 3600;

    public static String formatEpochSeconds(String seconds) {
        // Throws NumberFormatException for text that is not a whole number.
        return formatEpochSeconds(Long.parseLong(seconds));
    }

    public static String formatEpochSeconds(final long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy, h:mm a");
        // The argument is in seconds, while Date takes milliseconds.
        Date date = new Date(seconds * 1000);
        return format.format(date);
    }

    public static String formatDate(long date) {
        SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");
        return format.format(new Date(date));
    }

    public static String formatTime(long date) {
        SimpleDateFormat format = new SimpleDateFormat("h:mm a");
        return format.format(new Date(date));
    }

    public static String formatMonthDay(long date) {
        SimpleDateFormat format = new SimpleDateFormat("MMM d");
        return format.format(new Date(date));
    }

    public static String formatRelative(Context appContext, long timestamp) {
        long now = System.currentTimeMillis();
        boolean nowIsLater = now >= timestamp;
        String time = "";
        // Buckets the absolute gap in ms at 1 minute, 1 hour, 1 day and 7 days. A time 150000 ms
        // ago gives 2 through the minutes_ago plural, and the same gap in the future gives "2m".
        long difference = Math.abs(now - timestamp);

        if (difference < 60000) {
            int seconds = (int) (difference / 1000);
            time = nowIsLater ? appContext.getResources().getQuantityString(R.plurals.seconds_ago, seconds, seconds) : seconds + "s";
        } else if (difference < 3600000) {
            int minutes = (int) (difference / 60000);
            time = nowIsLater ? appContext.getResources().getQuantityString(R.plurals.minutes_ago, minutes, minutes) : minutes + "m";
        } else if (difference < 86400000) {
            int hours = (int) (difference / 3600000);
            time = nowIsLater ? appContext.getResources().getQuantityString(R.plurals.hours_ago, hours, hours) : hours + "h";
        } else if (difference < 604800000) {
            int days = (int) (difference / 86400000);
            time = nowIsLater ? appContext.getResources().getQuantityString(R.plurals.days_ago, days, days) : days + "d";
        } else {
            time = DateTimeUtil.formatDate(timestamp);
        }
        return time;
    }

    public static String formatCountdown(Long endTimeSeconds) {
        long now = System.currentTimeMillis();
        // The argument is subtracted directly from System.currentTimeMillis, so it is handled as
        // milliseconds.
        long difference = endTimeSeconds - now;

        // Any gap under one second, including an end time already passed, shows as zero.
        if (difference / 1000 <= 0) {
            return "00:00:00";
        }

        // Example: 3725000 ms gives 1 hour with 125000 left, then 2 minutes with 5000 left, then 5
        // seconds, so the result is "01:02:05". Hours are not capped, so 100 hours shows as "100".
        String hours = Long.toString(difference / 3600000);
        long remainingTime = difference % 3600000;

        String minutes = Long.toString(remainingTime / 60000);
        remainingTime = remainingTime % 60000;

        // padd with 0 if less than 10
        if (hours.length() < 2) {
            hours = "0" + hours;
        }

        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }

        String seconds = Long.toString(remainingTime / 1000);
        if (seconds.length() < 2) {
            seconds = "0" + seconds;
        }

        return hours + ":" + minutes + ":" + seconds;
    }

    public static boolean isInPast(long milliseconds) {
        // A time exactly equal to now counts as past.
        return milliseconds <= System.currentTimeMillis();
    }
}
