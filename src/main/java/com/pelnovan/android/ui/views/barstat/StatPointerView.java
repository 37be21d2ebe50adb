/*
 * Draws a filled triangle pointing down: its base runs along the top of the padded content area
 * and its tip sits at the bottom center. The color comes from the first StatPointerView attribute,
 * white by default, and setPointerColor can change it later.
 */
package com.pelnovan.android.ui.views.barstat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelnovan.android.AttrStyleables;

public class StatPointerView extends View {

    private Rect contentRect = new Rect();
    private Paint paint;
    private Path path;
    private int pointerColor = Color.WHITE;

    public StatPointerView(Context context) {
        this(context, null);
    }

    public StatPointerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatPointerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrStyleables.StatPointerView, defStyle, defStyle);
        try {
            this.pointerColor = a.getColor(0, this.pointerColor);

        } finally {
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(pointerColor);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        contentRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // The path is rebuilt on each size change; until the first one it is empty and onDraw
        // paints nothing.
        path.reset();
        path.moveTo(contentRect.left, contentRect.top);
        path.lineTo(contentRect.right, contentRect.top);
        path.lineTo(contentRect.centerX(), contentRect.bottom);
        // Content 40 wide and 20 tall from the origin gives corners (0,0) and (40,0) with the tip
        // at (20,20).
        path.lineTo(contentRect.left, contentRect.top);
        path.close();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(path, paint);

    }

    public void setPointerColor(int pointerColor) {
        this.pointerColor = pointerColor;
        paint.setColor(this.pointerColor);
        // Only the paint changes; the path is reused, and a redraw is scheduled for the next
        // animation frame.
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
