/*
 * Hides a view and draws a snapshot of it from its drawing cache in an overlay on the parent,
 * growing the drawn rectangle from a point at the view's center up to its full size between
 * startTime and startTime plus duration. The overlay is added when the snapshot is taken and kept
 * invisible until the first update past startTime. stop shows the view again and removes the
 * overlay. If no snapshot could be taken, start returns early and update does nothing.
 */
package com.pelnovan.android.effectSystem.effects;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class ShrinkEffect implements Effect {
    ViewGroup parent;
    View target;
    Bitmap snapshot;
    private ShrinkView shrinkView;
    private PointF center;
    float halfWidth, halfHeight;
    Rect srcRect, dstRect;
    private boolean running = false;
    long duration;
    long startTime;

    public ShrinkEffect(ViewGroup parent, View target, long duration, long startTime) {
        this.parent = parent;
        this.target = target;
        target.setDrawingCacheEnabled(true);
        target.buildDrawingCache();
        snapshot = target.getDrawingCache();
        if (snapshot != null) {
            //register with parent
            shrinkView = new ShrinkView(this, parent.getContext());
            parent.addView(shrinkView);
            this.halfWidth = (float) (target.getWidth() / 2);
            this.halfHeight = (float) (target.getHeight() / 2);
            this.center = new PointF(target.getX() + halfWidth, target.getY() + halfHeight);
            this.srcRect = new Rect(0, 0, target.getWidth(), target.getHeight());
            // dstRect starts as the same Rect as srcRect; update assigns a new Rect instead of
            // changing it, so srcRect stays the full source area.
            this.dstRect = srcRect;
            this.duration = duration;
            this.startTime = startTime;
        }
    }

    @Override
    public void start() {
        // After stop has cleared shrinkView, a later start creates and adds a new overlay.
        if (shrinkView == null) {
            shrinkView = new ShrinkView(this, parent.getContext());
            parent.addView(shrinkView);
        }
        if (snapshot == null) {
            return;
        }
        target.setVisibility(View.INVISIBLE);
        running = true;
        shrinkView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void update(long time) {
        if (snapshot == null || parent == null || !running) {
            return;
        }
        if (time < startTime) {
            return;
        }
        if (time - startTime >= duration) {
            stop();
        } else {
            if (shrinkView.getVisibility() != View.VISIBLE) {
                shrinkView.setVisibility(View.VISIBLE);
            }
            float progress = time - startTime < duration ? (float) (time - startTime) / (float) duration : 1;
            // The half-extents scale with progress: for a 200 by 100 view at progress 0.5 the
            // rectangle reaches 50 to each side of the center and 25 above and below.
            int left = (int) (center.x - (halfWidth * progress));
            int top = (int) (center.y - (halfHeight * progress));
            int right = (int) (center.x + (halfWidth * progress));
            int bottom = (int) (center.y + (halfHeight * progress));
            dstRect = new Rect(left, top, right, bottom);
            shrinkView.invalidate();
        }
    }

    @Override
    public void stop() {
        running = false;
        target.setVisibility(View.VISIBLE);
        parent.removeView(shrinkView);
        shrinkView = null;
    }

    @Override
    public boolean isFinished() {
        return !running;
    }
}
