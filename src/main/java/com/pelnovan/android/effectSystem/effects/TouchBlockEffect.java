/*
 * Adds an empty child view to the parent whose touch listener consumes every event, and removes it
 * on stop. update compares its time argument directly with timeout; a timeout of zero or less, as
 * the one-argument constructor sets, means only stop ends the block.
 */
package com.pelnovan.android.effectSystem.effects;

import android.view.View;
import android.view.ViewGroup;

/**
 * Touch blocking effect. Will block all touches until either
 * stop() is called or the specified timeout is reached.
 */
public class TouchBlockEffect implements Effect {
    ViewGroup parent;
    private View blocker;
    private int timeout = -1;
    private boolean running = false;

    public TouchBlockEffect(ViewGroup parent) {
        this(parent, -1);
    }

    public TouchBlockEffect(ViewGroup parent, int timeout) {
        this.parent = parent;
        this.timeout = timeout;
        blocker = new View(parent.getContext());
        blocker.setOnTouchListener(new TouchConsumer(this));
        parent.addView(blocker);
    }

    @Override
    public void start() {
        // The blocker already takes touches from construction on; start only marks the effect as
        // running.
        running = true;
    }

    @Override
    public void update(long time) {
        if (timeout > 0 && time >= timeout) {
            stop();
        }
    }

    @Override
    public void stop() {
        running = false;
        parent.removeView(blocker);
    }

    @Override
    public boolean isFinished() {
        return !running;
    }
}
