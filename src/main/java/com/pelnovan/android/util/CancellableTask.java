package com.pelnovan.android.util;

import android.os.AsyncTask;

/**
 * The Class CancellableTask.
 */
public class CancellableTask implements Runnable {

    /** The task. */
    protected AsyncTask task;

    @Override
    public void run() {
        // Nothing to do in base class
    }

    /**
     * Cancel task.
     */
    public void cancelTask() {
        if (task != null) {
            // True interrupts a running task; calling this with no task set does nothing.
            task.cancel(true);
        }
    }
}
