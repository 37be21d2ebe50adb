package com.pelnovan.android.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The Class TimerManager.
 */
public class TimerManager {

    /** The activity. */
    Activity activity;

    /** The listeners. */
    private ArrayList<CountdownUpdater> listeners;

    /** The timer. */
    private Timer timer;

    /**
     * Instantiates a new timer manager.
     *
     * @param activity the activity
     */
    public TimerManager(Activity activity) {
        this.activity = activity;
        listeners = new ArrayList<CountdownUpdater>();
    }

    /**
     * Adds the listener.
     *
     * @param l the listener
     */
    public void addListener(CountdownUpdater l) {
        listeners.add(l);
    }

    /**
     * Removes the listener.
     *
     * @param l the listener
     */
    public void removeListener(CountdownUpdater l) {
        listeners.remove(l);
    }

    /**
     * Starts the timer.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();
        // Ticks every 500 ms starting now. Calling stopTimer first keeps only one timer ever
        // running.
        timer.schedule(new TimerTick(this), 0, 500);
    }

    /**
     * Removes all listeners and restarts the timer.
     */
    public void restartTimer() {
        // Clears every listener, so callers must re-add theirs after a restart.
        listeners.removeAll(listeners);
        startTimer();
    }

    /**
     * Notify listeners.
     */
    final void notifyListeners() {
        // Runs on the UI thread; a listener that adds or removes listeners here causes a
        // concurrent modification error.
        for (CountdownUpdater l : listeners) {
            l.updateText();
        }
    }

    /**
     * Stops the timer.
     */
    public void stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be reused, so startTimer always creates a new one.
            timer.cancel();
        }
    }
}
