/*
 * Swings a view's translation back and forth along a fixed direction, with each swing's length
 * shrinking by decayFactor until it falls below one, then puts the view back where it started.
 * start records the starting translation and arms a single 500 ms vibration, sent on the first
 * update if the user session had vibration enabled at construction. update moves the view by at
 * most stepSize per call and ignores its time argument, so the shake's speed depends on how often
 * it is called.
 */
package com.pelnovan.android.effectSystem.effects;

import android.content.Context;
import android.graphics.PointF;
import android.os.Vibrator;
import android.view.View;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.util.UserSession;

public class ShakeEffect implements Effect {
    private View target;
    private PointF unitDirection;
    private PointF origin;
    private float step;
    private float strength;
    private float decay;
    private float remaining;
    private int direction = 1;
    private boolean running = false;
    private boolean vibratePending;
    private Vibrator vibrator;

    public ShakeEffect(View target, PointF direction, float stepSize, float initialStrength, float decayFactor) {
        this.target = target;
        this.step = stepSize;
        this.strength = initialStrength;
        this.decay = decayFactor;
        float norm = direction.length();
        // Normalizing the direction makes stepSize a distance along it, whatever the length of the
        // vector passed in.
        this.unitDirection = new PointF(direction.x / norm, direction.y / norm);
        if(UserSession.getInstance().isVibrationEnabled()){
            vibrator = (Vibrator)PelnovanApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    public void start() {
        if (target != null) {
            origin = new PointF(target.getTranslationX(), target.getTranslationY());
            remaining = strength;
            running = true;
            vibratePending = true;
        }
    }

    @Override
    public void update(long time) {
        if (target == null || !running) {
            return;
        }
        if(vibratePending){
            vibratePending = false;
            if(vibrator != null){
                vibrator.vibrate(500);
            }
        }
        float x = target.getTranslationX();
        float y = target.getTranslationY();
        // When a swing's budget is spent, the direction flips and the next budget is the old
        // strength plus the decayed one, so the view returns to the start and goes past it; with
        // strength 10 and decay 0.5 the first swing covers 10 and the return covers 10 + 5 = 15.
        if (remaining <= 0) {
            remaining = strength;
            strength *= decay;
            remaining += strength;
            direction = -direction;
            if (strength < 1) {
                target.setTranslationX(origin.x);
                target.setTranslationY(origin.y);
                running = false;
                return;
            }
        }
        // The last step of a swing is clamped to what remains, while remaining still drops by a
        // full step.
        float gamma = step > remaining ? remaining : step;
        target.setTranslationX(x + gamma * direction * unitDirection.x);
        target.setTranslationY(y + gamma * direction * unitDirection.y);
        remaining -= step;
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isFinished() {
        return !running;
    }
}
