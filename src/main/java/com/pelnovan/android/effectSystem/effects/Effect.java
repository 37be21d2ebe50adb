package com.pelnovan.android.effectSystem.effects;

/**
 * Standalone effect.
 */
public interface Effect {
    /**
     * Start the effect.
     */
    public void start();

    /**
     * Update the effect.
     */
    public void update(long time);

    /**
     * Stop the effect.
     */
    public void stop();

    /**
     * Tells if the effect is no longer running
     */
    public boolean isFinished();
}
