/*
 * Draws one vertical bar for a signed value across a thin horizontal strip centered in the view,
 * sized and colored by a BarStyle read from styled attributes. onSizeChanged lays out the strip.
 * setBarValue and setAbsMaxValue rescale the bar, and onDraw picks the upward rectangle for
 * positive values and the downward one for negative values.
 */
package com.pelnovan.android.ui.views.barstat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.pelnovan.android.AttrStyleables;

public class BarStatView extends View {

    private BarStyle style;

    private Rect contentRect = new Rect();
    private Rect barRect = new Rect();
    private RectF valueRect = new RectF();
    private RectF negativeRect = new RectF();
    private Rect centerRect = new Rect();

    private int absMaxValue = 0;
    private int barValue = 0;

    private boolean isLast;
    private boolean isFirst;


    public BarStatView(Context context) {
        this(context, null);
    }

    public BarStatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarStatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrStyleables.BarStatView, defStyle, defStyle);
        try {
            this.style = new BarStyle(this, a);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        contentRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());


        barRect.set(contentRect.left, contentRect.centerY() - style.getBarHeight() / 2, contentRect.right, contentRect.centerY() + style.getBarHeight() / 2);
        barRect.set(contentRect.left, contentRect.centerY() - style.getBarHeight() / 2, contentRect.right, contentRect.centerY() + style.getBarHeight() / 2);

        // centerRect is the bar-wide piece of the strip where the bar meets it; painting it in the
        // bar color squares off that end of the rounded bar.
        centerRect.set(contentRect.centerX() - style.getBarWidth() / 2, contentRect.centerY() - style.getBarHeight() / 2, contentRect.centerX() + style.getBarWidth() / 2, contentRect.centerY() + style.getBarHeight() / 2);


        // The bar rectangles depend on contentRect and barRect, so they are recomputed for the new
        // size.
        this.setBarValue(barValue);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // At the first position the strip starts at the bar's left edge, and at the last it stops
        // at the bar's right edge, so nothing sticks out past a row's outer bars.
        barRect.left = isFirst ? (int) valueRect.left : contentRect.left;
        barRect.right = isLast ? (int) valueRect.right : contentRect.right;
        canvas.drawRect(barRect, getStyle().getBackgroundPaint());
        if (!isInEditMode() && barValue != 0) {
            canvas.drawRoundRect(barValue > 0 ? valueRect : negativeRect, getStyle().getCornerRadius(), getStyle().getCornerRadius(), getStyle().getStatePaint(isSelected()));
            canvas.drawRect(centerRect, getStyle().getStatePaint(isSelected()));
        }

    }

    public void setBarValue(int value) {

        this.barValue = value;
        // With absMaxValue 5 and value −2 the factor is 0.4.
        float displayFactor = (float) Math.abs(barValue) / this.absMaxValue;

        //Positive Rectangle
        int bottomEnd = contentRect.centerY() + barRect.height() / 2;
        // Positive bars grow up from the strip's bottom edge and are at least the style's minimum
        // extent. With content top 0, bottom 200 and a 10 px strip, bottomEnd is 105, so factor
        // 0.5 gives a bar from 53 to 105.
        float newHeightPositive = Math.max(getStyle().getMinBarExtent(), (int) ((bottomEnd - contentRect.top) * displayFactor));
        valueRect.set(contentRect.centerX() - style.getBarWidth() / 2,
                bottomEnd - newHeightPositive,
                (contentRect.centerX() + style.getBarWidth() / 2),
                bottomEnd);


        //Negative Rectangle
        int bottomStart = contentRect.centerY() - barRect.height() / 2;
        // Negative bars hang from the strip's top edge toward the content bottom; in the same
        // example bottomStart is 95 and the bar runs from 95 to 147.
        float newHeightNegative = Math.max(getStyle().getMinBarExtent(), (int) (displayFactor * (contentRect.bottom - bottomStart)));
        negativeRect.set(contentRect.centerX() - style.getBarWidth() / 2,
                bottomStart,
                (contentRect.centerX() + style.getBarWidth() / 2),
                bottomStart + newHeightNegative);

        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setAbsMaxValue(int maxValue) {

        this.absMaxValue = maxValue;
        this.setBarValue(barValue);
    }

    public BarStyle getStyle() {
        return style;
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        // A redraw is needed because the bar color is picked from the selected state at draw time.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Rectangles already computed keep the old style's sizes until the next size change or
     * setBarValue.
     */
    public void setStyle(BarStyle style) {
        this.style = style;
    }

    public void setPosition(int position, int maxPosition) {
        // With maxPosition 1 the single bar is both first and last; no redraw is requested here.
        this.isLast = position == maxPosition - 1;
        this.isFirst = position == 0;
    }
}
