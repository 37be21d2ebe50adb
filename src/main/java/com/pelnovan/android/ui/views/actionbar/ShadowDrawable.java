/*
 * Draws a white disc on a soft round shadow. Each bounds change rebuilds the shadow as a radial
 * gradient that fades from opaque black at the center to transparent at half the smaller side.
 * draw then fills the bounds oval with that gradient and paints the white circle on top, inset by
 * a 2 dp stroke.
 */
package com.pelnovan.android.ui.views.actionbar;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public class ShadowDrawable extends Drawable {


    private final Paint circlePaint;
    private final Paint shadowPaint;
    private final float strokeWidth;
    private final RectF bounds = new RectF();

    public ShadowDrawable(Resources resources) {
        strokeWidth = dpToPx(resources, 2f);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.WHITE);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);

        // For 200×100 bounds the radius is 100, so the gradient reaches 50 px from the center, the
        // shorter half-extent.
        final float radius = Math.min(this.bounds.height(), this.bounds.width());
        RadialGradient outerR = new RadialGradient(this.bounds.width() / 2, this.bounds.height() / 2, radius / 2,
                new int[]{
                        0xFF000000, 0x00000000
                },
                new float[]{0.0f, 1.f},
                Shader.TileMode.CLAMP);
        shadowPaint.setDither(true);
        shadowPaint.setShader(outerR);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(bounds, shadowPaint);
        // Used as the circle's radius: half the width minus the stroke, so 100 px wide with 2 dp
        // at 320 dpi gives 50 − 4 = 46.
        float circlePaintDiameter = bounds.width() / 2f - strokeWidth;
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), circlePaintDiameter, circlePaint);
    }


    /**
     * Alpha and color filter reach only the white circle; the shadow paint keeps its own.
     */
    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
    }


    @Override
    public void setColorFilter(ColorFilter cf) {
        circlePaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static float dpToPx(Resources resources, float dp) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // densityDpi over the 160 dpi baseline scales dp, so 2 dp at 320 dpi is 4 px.
        return (displayMetrics.densityDpi / 160f) * dp;
    }

}
