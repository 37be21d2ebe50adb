package com.pelnovan.android.util;

/**
 * The Class PlayTimer.
 */
public class PlayTimer {

    /**
     * Gets the current plays.
     *
     * @return the current plays
     */
    public int getCurrentPlays() {

        UserSession session = UserSession.getInstance();
        int currentPlays = session.getPlays();
        long startTimeMillis = session.getPlayTimerStart();
        // -1 means no stored play data; the player starts full with no timer running.
        if (currentPlays == -1) {
            // No plays info -> all plays
            currentPlays = session.getMaxPlays();
            session.setPlays(currentPlays, 0);
        } else if (currentPlays > session.getMaxPlays()) {
            // Cannot have more plays than maximum
            currentPlays = session.getMaxPlays();
            session.setPlays(currentPlays, 0);
        }
        if (currentPlays < session.getMaxPlays()) {
            // Only update plays counter if not at maximum
            int addPlays = (int) ((System.currentTimeMillis() - startTimeMillis) / session.getPlayInterval());
            if (addPlays > 0) {
                currentPlays += addPlays;
                long newStartTime;
                if (currentPlays >= session.getMaxPlays()) {
                    currentPlays = session.getMaxPlays();
                    // A start of 0 marks the timer as stopped once plays reach the maximum.
                    newStartTime = 0;
                } else {
                    // Advances the start by whole intervals only, so the partial interval carries
                    // over to the next play.
                    newStartTime = startTimeMillis + (session.getPlayInterval() * addPlays);
                }
                session.setPlays(currentPlays, newStartTime);
            }
        }
        return currentPlays;
    }

    /**
     * Gets the plays available.
     *
     * @return the plays available
     */
    public int getPlaysAvailable() {
        return getCurrentPlays();
    }

    /**
     * Gets the seconds to play.
     *
     * @return the seconds to play
     */
    public int getSecondsToPlay() {
        // Call this to refresh timers
        getCurrentPlays();

        // Calculate when user can play next
        int ms = UserSession.getInstance().getPlayInterval();
        long nowTime = System.currentTimeMillis();
        long startTime = UserSession.getInstance().getPlayTimerStart();
        long sinceStart = nowTime - startTime;
        Logger.log(PlayTimer.class, "MS Remaining: " + sinceStart);
        // This is in milliseconds, not seconds. With the timer stopped at start 0 the result is
        // very negative.
        int secondsToPlay = (int) (ms - sinceStart);
        Logger.log(PlayTimer.class, "Seconds to play: " + secondsToPlay);
        return secondsToPlay;
    }

    /**
     * Reset play timer.
     */
    public void resetPlayTimer() {
        UserSession.getInstance().resetPlayTimer();
        BroadcastSender.sendCardPlaysUpdatedBroadcast();
    }
}
