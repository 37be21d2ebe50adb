package com.pelnovan.android.util;

/**
 * The Class TimerTickRunnable.
 */
class TimerTickRunnable implements Runnable {

    final TimerTick task;

    /**
     * Instantiates a new timer tick runnable.
     *
     * @param task the task
     */
    TimerTickRunnable(TimerTick task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread, posted from TimerTick.
        task.manager.notifyListeners();
    }

}
