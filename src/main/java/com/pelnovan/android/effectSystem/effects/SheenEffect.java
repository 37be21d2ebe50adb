/*
 * Sweeps the card_sheen bitmap across a target view for 300 ms by adding an overlay child to the
 * target, which must be a ViewGroup. The overlay reads startX, travel, elapsed and the rects from
 * this object each time it draws, and stop detaches it and recycles the bitmap.
 */
package com.pelnovan.android.effectSystem.effects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.walkingdead.R;

public class SheenEffect implements Effect {
    ViewGroup parent;
    View target;
    Bitmap sheen;
    Rect srcRect;
    Rect dstRect;
    private SheenView sheenView;
    int startX, endX;
    int duration = 300;
    long elapsed = 0;
    int travel;
    private boolean running = false;

    public SheenEffect(ViewGroup parent, View target) {
        this.parent = parent;
        this.target = target;
        //attach the overlay to the target
        sheenView = new SheenView(this, target.getContext());
        ((ViewGroup) target).addView(sheenView);
        //create the bitmap
        sheen = BitmapFactory.decodeResource(parent.getResources(), R.drawable.card_sheen);
        srcRect = new Rect(0, 0, sheen.getWidth(), sheen.getHeight());
        // Target width and height are read here, so the target must already be laid out or the
        // sheen area is empty.
        dstRect = new Rect(0, 0, target.getWidth(), target.getHeight());
        //set start point
        startX = -sheen.getWidth() / 2;
        //calculate travel
        travel = target.getWidth();
        endX = startX + travel;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void update(long time) {
        if (parent == null || !running) {
            return;
        }
        // The time argument is taken as time since the sheen began; no start offset is subtracted.
        elapsed = time;
        if (elapsed >= duration) {
            stop();
        } else {
            sheenView.invalidate();
        }
    }

    @Override
    public void stop() {
        running = false;
        ((ViewGroup) target).removeView(sheenView);
        if (sheen != null) {
            sheen.recycle();
            sheen = null;
        }
    }

    @Override
    public boolean isFinished() {
        return !running;
    }
}
