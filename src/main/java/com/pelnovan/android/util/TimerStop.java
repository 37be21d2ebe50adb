/*
 * Holds one named timestamp for an ActionTimer; a stop at 1500 measured from 1200 gives 300.
 */
package com.pelnovan.android.util;

class TimerStop {
    final ActionTimer timer;
    String name;
    Long time;

    public TimerStop(ActionTimer timer, String name, Long time) {
        this.timer = timer;
        this.name = name;
        this.time = time;
    }

    public Long durationFrom(Long otherTime) {
        return time - otherTime;
    }
}
