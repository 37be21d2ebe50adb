/*
 * Draws a filled circle with a bitmap centered on it, then a pie wedge on top that starts at the
 * top and sweeps clockwise in proportion to progress over max. Each draw builds its path, paint
 * and bitmap afresh. setProgressAndMax only stores clamped values, which onDraw reads.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelnovan.walkingdead.R;

public class ProgressCircle extends View {

    /**
     * max starts at 1, and setProgressAndMax keeps it at least 1, so the division in onDraw never
     * divides by zero.
     */
    private int max = 1;
    private int progress = 0;

    public ProgressCircle(Context context) {
        this(context, null);
    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float canvasWidth = getWidth();
        float canvasHeight = getHeight();
        // Half the smaller side, minus the left padding only: a 200 × 100 view with left padding
        // 10 gets radius 40.
        float radius = canvasWidth > canvasHeight ? canvasHeight / 2 - getPaddingLeft() : canvasWidth / 2 - getPaddingLeft();
        float xCen = canvasWidth / 2;
        float yCen = canvasHeight / 2;

        Path circlePath = new Path();
        circlePath.addCircle(xCen, yCen, radius, Path.Direction.CW);

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.trade_mat_color));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawPath(circlePath, paint);

        Bitmap img = BitmapFactory.decodeResource(getResources(), R.drawable.ic_awards_filled);
        canvas.drawBitmap(img, xCen - img.getWidth()/2, yCen - img.getHeight()/2, paint);

        paint.setColor(getResources().getColor(R.color.pelnovan_primary_80));
        RectF rectF = new RectF();
        rectF.set(xCen - radius, yCen - radius, xCen + radius, yCen + radius);
        // The fraction of a full turn: progress 1 of 4 gives 0.25, a 90° wedge from -90°, which is
        // the top. With useCenter set to true, the arc closes to the center as a pie slice.
        float deg = progress / (float)max;
        canvas.drawArc (rectF, -90, 360 * deg, true, paint);
    }

    /**
     * max comes first, then progress. A max below 1 becomes 1, and progress is clamped to the
     * range 0 to max.
     */
    public void setProgressAndMax(int max, int progress) {
        if (max < 1)
            max = 1;

        if (progress < 0)
            progress = 0;
        else if (progress > max)
            progress = max;

        this.max = max;
        this.progress = progress;
    }
}
