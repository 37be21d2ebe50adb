/*
 * Measures elapsed wall-clock time for a named action with optional intermediate stops and writes
 * a report through Logger. Calls must go start, then any addStop calls, then end, then log. start
 * creates the stop list, so addStop before start fails with a NullPointerException. log without
 * both start and end writes only a warning line. Each stop is a TimerStop holding its name and
 * timestamp, and log measures it from the previous stop or, for the first, from the start.
 */
package com.pelnovan.android.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ActionTimer {
    private String name;
    private Long startTime;
    private Long endTime;
    private ArrayList<TimerStop> stops;

    public ActionTimer(String name) {
        this.name = name;
        // A null name is replaced with an empty string, so the report header shows a blank name
        // rather than null.
        if (this.name == null) {
            this.name = "";
        }
    }

    public ActionTimer start() {
        this.startTime = Long.valueOf(System.currentTimeMillis());
        // Restarting creates a fresh stop list and clears the old end time, so one timer can be
        // reused for a later run.
        this.stops = new ArrayList<TimerStop>();
        this.endTime = null;
        return this;
    }

    public ActionTimer addStop(String name) {
        this.stops.add(new TimerStop(this, name, Long.valueOf(System.currentTimeMillis())));
        return this;
    }

    public ActionTimer end() {
        this.endTime = Long.valueOf(System.currentTimeMillis());
        return this;
    }

    public ActionTimer log() {
        if (startTime != null && endTime != null) {
            DateFormat format = new SimpleDateFormat("HH:mm:ss:SSS");
            Logger.log(ActionTimer.class.getName(), "--==    TimerUtil LOG    ==--");
            Logger.log(ActionTimer.class.getName(), "Name: " + name);
            Logger.log(ActionTimer.class.getName(), "Start Time: " + startTime + " (" + format.format(new Date(startTime)) + ")");
            Logger.log(ActionTimer.class.getName(), "End Time: " + endTime + " (" + format.format(new Date(endTime)) + ")");
            Logger.log(ActionTimer.class.getName(), "Full Duration: " + (endTime - startTime) + "ms");
            if (stops.size() > 0) {
                Logger.log(ActionTimer.class.getName(), "======      Stops        =====");
                TimerStop longestStop = null;
                Long longestStopDuration = null;
                Long previousStopTime = null;

                // Stop durations are the gaps between consecutive stops. With start 1000 and stops
                // at 1200 and 1500, the log shows 200ms and 300ms, and the 300ms stop is reported
                // as longest.
                for (TimerStop stop : stops) {
                    Long compareTime = startTime;
                    if (previousStopTime != null) {
                        compareTime = previousStopTime;
                    }
                    Logger.log(ActionTimer.class.getName(), "[" + stop.name + "] -> " + stop.time + " (" + stop.durationFrom(compareTime) + "ms)");
                    previousStopTime = stop.time;
                    // A strict greater-than keeps the earlier stop when two gaps tie.
                    if (longestStop == null || longestStop == null || stop.durationFrom(compareTime) > longestStopDuration) {
                        longestStopDuration = stop.durationFrom(compareTime);
                        longestStop = stop;
                    }
                }

                Logger.log(ActionTimer.class.getName(), "********* Longest Stop ********");
                Logger.log(ActionTimer.class.getName(), "Name: " + longestStop.name);
                Logger.log(ActionTimer.class.getName(), "EndTime: " + format.format(new Date(longestStop.time)));
                Logger.log(ActionTimer.class.getName(), "Duration: " + longestStopDuration + "ms");
                Logger.log(ActionTimer.class.getName(), "*******************************");
                Logger.log(ActionTimer.class.getName(), "======     StopsEnd      =====");
            }
            Logger.log(ActionTimer.class.getName(), "--==  TimerUtil LOG Done  ==--");
        } else {
            Logger.log(ActionTimer.class, "Timer did not start or stop properly! Name: " + name);
        }

        return this;
    }
}
