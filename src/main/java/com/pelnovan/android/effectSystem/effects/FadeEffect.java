/*
 * Lays a full-size colored overlay under the parent's other children and fades it from opaque to
 * clear over duration milliseconds, starting at startTime on the clock passed to update. The
 * overlay draws itself from this object's alpha and color fields, and update removes it from the
 * parent once the fade is over.
 */
package com.pelnovan.android.effectSystem.effects;

import android.graphics.Color;
import android.view.ViewGroup;

public class FadeEffect implements Effect {
    private ViewGroup parent;
    private FadeView overlayView;
    private int duration;
    int color;
    private long startTime = 0;
    int alpha;
    private boolean running = false;

    /**
     * White fade effect
     */
    public FadeEffect(ViewGroup parent, int duration) {
        this(parent, duration, Color.WHITE);
    }

    public FadeEffect(ViewGroup parent, int duration, int color) {
        this.parent = parent;
        this.duration = duration;
        this.color = color;
        this.overlayView = new FadeView(this, parent.getContext());
        parent.addView(overlayView, 0); //always make the view the first one
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void start() {
        running = true;
        // Until update passes startTime, alpha stays 0 and the overlay draws fully transparent.
        alpha = 0;
    }

    @Override
    public void update(long elapsed) {
        if (!running || parent == null || elapsed < startTime) {
            return;
        }
        elapsed -= startTime;
        if (elapsed >= duration) {
            parent.removeView(overlayView);
            running = false;
        } else {
            // Alpha falls linearly from 255 and is computed in long; with duration 1000 and 250 ms
            // past start it is 255 - 63750/1000 = 255 - 63 = 192.
            this.alpha = (int) (255 - ((elapsed * 255) / (long) duration));
            overlayView.invalidate();
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isFinished() {
        return !running;
    }
}
