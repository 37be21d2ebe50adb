/*
 * Holds the sizes and paints shared by the bar views. The constructor reads them by index: 0 bar
 * height, 1 background color, 2 normal color, 3 selected color, 4 bar width and 5 corner radius.
 * Each falls back to zero when absent, except the corner radius, which falls back to the bar width
 * just read.
 */
package com.pelnovan.android.ui.views.barstat;

import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class BarStyle {

    private float barHeight;
    private float barWidth;
    private int normalColor;
    private int selectedColor;
    private int backgroundColor;
    private float cornerRadius;


    private Paint backgroundPaint;
    private Paint statePaint;
    private View view;

    public BarStyle(View view, TypedArray a) {

        this.view = view;
        this.backgroundColor = a.getColor(1, this.backgroundColor);
        this.barHeight = a.getDimension(0, this.barHeight);
        this.barWidth = a.getDimension(4, this.barWidth);
        this.cornerRadius = a.getDimension(5, this.barWidth);
        this.normalColor = a.getColor(2, this.normalColor);
        this.selectedColor = a.getColor(3, this.selectedColor);

        initPaints();

    }

    private void initPaints() {
        createBackgroundPaint();
        createStatePaint();
    }

    private void createStatePaint() {
        statePaint = new Paint();
        statePaint.setAntiAlias(true);
        statePaint.setStyle(Paint.Style.FILL);
        statePaint.setColor(this.normalColor);
    }

    private void createBackgroundPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(this.backgroundColor);
    }

    public int getBarHeight() {
        // Rounded to whole pixels, so a 10.6 px height gives 11.
        return Math.round(barHeight);
    }

    public int getBarWidth() {
        return Math.round(barWidth);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public BarStyle setSelectedColor(int color) {

        this.selectedColor = color;
        // Rebuilding resets the paint to the normal color; the new selected color applies on the
        // next getStatePaint(true).
        createStatePaint();

        return this;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public Paint getStatePaint(boolean isSelected) {

        // One Paint is shared and recolored on every call, so draw with it before asking for the
        // other state.
        this.statePaint.setColor(isSelected ? selectedColor : normalColor);
        return statePaint;
    }

    public float getMinBarExtent() {
        // A 10 px strip with a 4 px radius gives 14, so even the smallest nonzero bar reaches past
        // the strip.
        return this.barHeight + this.cornerRadius;
    }

    public void invalidateView() {
        if (view != null) {
            ViewCompat.postInvalidateOnAnimation(view);
        }
    }
}
