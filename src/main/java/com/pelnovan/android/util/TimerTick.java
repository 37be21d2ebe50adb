package com.pelnovan.android.util;

import java.util.TimerTask;

/**
 * The Class TimerTick.
 */
class TimerTick extends TimerTask {

    final TimerManager manager;

    /**
     * Instantiates a new timer tick.
     *
     * @param manager the manager
     */
    TimerTick(TimerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // All UI stuff needs to be executed on the UI thread.
        // We tell the view to do this from there.
        manager.activity.runOnUiThread(new TimerTickRunnable(this));
    }

}
