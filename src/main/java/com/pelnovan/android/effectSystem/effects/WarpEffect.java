/*
 * Replaces a view with a captured bitmap drawn as a 26 by 26 point mesh in an overlay on the
 * parent, then moves the mesh points as a ripple spreading out from the view's center. update
 * turns its time argument from milliseconds into seconds and recomputes every point. Once no point
 * lies inside the wave band, warp calls stop, which shows the view again, removes the overlay and
 * recycles the bitmap.
 */
package com.pelnovan.android.effectSystem.effects;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.pelnovan.android.util.ImageLoadHelper;

public class WarpEffect implements Effect {
    ViewGroup parent;
    View target;
    Bitmap bitmap;
    private WarpView warpView;
    /**
     * Holds 26 by 26 vertices with an x and a y each, matching the 25 cells per side that WarpView
     * passes to drawBitmapMesh.
     */
    final float[] warped = new float[26 * 2 * 26];
    private final float[] original = new float[warped.length];
    final Matrix warpMatrix = new Matrix();
    private final Matrix inverseMatrix = new Matrix();
    private PointF origin; //Target's top-left corner in parent coordinates
    private PointF center;
    private boolean running = false;

    public WarpEffect(ViewGroup parent, View target) {
        this.parent = parent;
        this.target = target;
        this.bitmap = ImageLoadHelper.captureViewBitmap(target);
        if (bitmap != null) {
            //register with parent
            warpView = new WarpView(this, parent.getContext());
            parent.addView(warpView);

            //build the mesh
            origin = new PointF(target.getX(), target.getY());
            center = new PointF(origin.x + (target.getWidth() / 2), origin.y + (target.getHeight() / 2));
            float bmpWidth = bitmap.getWidth();
            float bmpHeight = bitmap.getHeight();
            int mesh_width = 25;
            int mesh_height = 25;
            int index = 0;
            // Vertices run row by row with x varying fastest; warped holds parent coordinates
            // offset by origin, while original holds bitmap coordinates.
            for (int y = 0; y <= mesh_height; y++) {
                float frac_height = y * bmpHeight / (float) mesh_height;
                for (int x = 0; x <= mesh_width; x++) {
                    float frac_width = x * bmpWidth / (float) mesh_width;
                    //warped bmp
                    setMeshPoint(warped, index, origin.x + frac_width, origin.y + frac_height);
                    //original mesh
                    setMeshPoint(original, index, frac_width, frac_height);
                    index += 1;
                }
            }
            warpMatrix.invert(inverseMatrix);
        }
    }

    private static void setMeshPoint(float[] array, int index, float x, float y) {
        array[index * 2 + 0] = x;
        array[index * 2 + 1] = y;
    }

    /**
     * Moves the mesh points as a ripple around (x, y) and stops the effect
     * once no point lies inside the wave any more.
     */
    private void warp(float x, float y, float time) {
        final float w = 15;
        final float b = 9.424778F; //3 * PI
        final float a = .7F;
        final float X = x - origin.x;
        final float Y = y - origin.y;
        float[] solarMapping = new float[]{X, Y};
        inverseMatrix.mapPoints(solarMapping);
        // Half the target's height, the unit in which distance from the ripple center is measured.
        final float mRangeY = center.y - origin.y;
        final float lowerLimit = b - 3.1415927F;
        boolean done = true;
        for (int i = 0; i < original.length; i += 2) {
            float ox = original[i + 0];
            float oy = original[i + 1];
            final float dx = ox - X;
            final float dy = oy - Y;
            // coef = 3π + 15t - 15d/mRangeY, and a point is moved only while coef lies between
            // lowerLimit (2π) and 34.55752. At t = 0 the center has coef 3π, inside the band; it
            // leaves the band when 15t exceeds about 25.13, after about 1.68 s, and the band moves
            // outward over time.
            final float coef = (((b + w * time) - (float) ((w * Math.sqrt(dx * dx + dy * dy)) / mRangeY)));
            // written negated so that a NaN coefficient still counts as inside the wave
            if (!(coef <= lowerLimit) && !(coef >= 34.55752F)) {
                // Scales the point's offset from the ripple center by 1 - 0.7·sin(coef)/coef; at
                // coef = 5π/2 that gives about 0.911, pulling the point inward.
                final float r = 1 - a * ((float) Math.sin(coef) / (coef));
                warped[i + 0] = r * dx + X + origin.x;
                warped[i + 1] = r * dy + Y + origin.y;
                done = false;
            } else {
                // Outside the band, dx + X + origin.x equals ox + origin.x, so the point returns
                // to its unwarped place.
                warped[i + 0] = dx + X + origin.x;
                warped[i + 1] = dy + Y + origin.y;
            }
        }
        if (done) {
            stop();
        }
    }

    @Override
    public void start() {
        // A target that is not visible is left as it is, and the effect never starts running.
        if (bitmap == null || target.getVisibility() != View.VISIBLE) {
            return;
        }
        target.setVisibility(View.INVISIBLE);
        running = true;
    }

    @Override
    public void update(long time) {
        if (bitmap == null || parent == null || !running) {
            return;
        }
        warp(center.x, center.y, (float) time / 1000f);
        warpView.invalidate();
    }

    @Override
    public void stop() {
        running = false;
        target.setVisibility(View.VISIBLE);
        parent.removeView(warpView);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public boolean isFinished() {
        return !running;
    }
}
