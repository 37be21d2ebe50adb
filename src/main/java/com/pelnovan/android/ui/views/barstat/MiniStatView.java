/*
 * Draws a compact chart of the last ten signed values as equal-width bars. Positive bars rise from
 * a thin central strip and negative ones hang from it. setBarData fixes the data at ten entries,
 * finds the largest absolute value and reruns the layout, which sets the bar width and centers the
 * leftover pixels. onDraw scales each bar against that maximum, and in edit mode it draws nothing.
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
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

public class MiniStatView extends View {

    private BarStyle style;

    private Rect contentRect = new Rect();
    private RectF barRect = new RectF();

    private RectF halfBarRect = new RectF();
    private Rect chartRect = new Rect();

    private ArrayList<Integer> barData = new ArrayList<Integer>();
    /**
     * Starting at Integer.MIN_VALUE lets the first Math.max in setBarData take any absolute value.
     */
    private int maxValue = Integer.MIN_VALUE;
    private int gap;
    private int halfHeight = 0;
    private int barWidth;

    public MiniStatView(Context context) {
        this(context, null);
    }

    public MiniStatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniStatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AttrStyleables.BarStatView, defStyle, defStyle);
        try {
            this.style = new BarStyle(this, a);
        } finally {
            a.recycle();
        }

        // A fixed pixel gap between neighbouring bars, taken from the padding_micro dimension.
        gap = context.getResources().getDimensionPixelSize(R.dimen.padding_micro);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        contentRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        chartRect.set(contentRect.left, contentRect.centerY() - style.getBarHeight() / 2, contentRect.right, contentRect.centerY() + style.getBarHeight() / 2);
        // Distance from the content top to the strip's center, used as the full height of a bar at
        // the maximum value.
        halfHeight = chartRect.centerY() - contentRect.top;

        if (barData.size() > 0) {
            int count = barData.size();
            int usedGap = (count - 1) * gap;
            int availableSpace = contentRect.width() - usedGap;
            // With width 300, gap 4 and ten bars, the gaps take 36, each bar gets 264 / 10 = 26,
            // and 4 pixels remain for centerBars.
            barWidth = availableSpace / count;
            int remaining = contentRect.width() - (barWidth * count + usedGap);
            centerBars(remaining);
        }
    }

    public void centerBars(int remainingSpace) {
        if (remainingSpace > 0) {
            // The leftover is split between both sides, and an odd extra pixel goes to the left: 5
            // leftover moves the right edge in by 2 and the left edge in by 3.
            int left = remainingSpace / 2;
            contentRect.right -= left;
            chartRect.right -= left;
            contentRect.left += (remainingSpace - left);
            chartRect.left += (remainingSpace - left);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isInEditMode()) {
            if (barData != null && barData.size() > 0) {
                int left = contentRect.left;
                for (int i = 0, barCount = barData.size(); i < barCount; i++) {
                    int data = barData.get(i);
                    int dataAbs = Math.abs(data);
                    float percentFactor = (float) dataAbs / (float) maxValue;
                    int barHeight = (int) (halfHeight * percentFactor);
                    barRect.left = left;
                    barRect.right = barRect.left + barWidth;
                    halfBarRect.left = left;
                    // halfBarRect is the half of the bar next to the strip; painting it square
                    // hides the rounded corners at that end.
                    halfBarRect.right = barRect.left + barWidth;
                    if (data > 0) {
                        barRect.bottom = chartRect.bottom;
                        barRect.top = barRect.bottom - barHeight;
                        // With halfHeight 50, maximum 20 and value −10, the bar is 25 px and
                        // starts at the strip top. A zero takes the else branch with zero height
                        // and is skipped.
                        halfBarRect.top = barRect.centerY();
                        halfBarRect.bottom = barRect.bottom;
                    } else {
                        barRect.top = chartRect.top;
                        barRect.bottom = barRect.top + barHeight;
                        halfBarRect.top = barRect.top;
                        halfBarRect.bottom = barRect.centerY();
                    }

                    // only bars taller than the baseline strip are drawn
                    if (Math.abs(barRect.height()) > chartRect.height()) {
                        canvas.drawRoundRect(barRect, getStyle().getCornerRadius(), getStyle().getCornerRadius(), getStyle().getStatePaint(false));
                        canvas.drawRect(halfBarRect, getStyle().getStatePaint(false));
                    }

                    left += barWidth + gap;
                }

            }
            // The strip is painted last, over the inner ends of the bars.
            canvas.drawRect(chartRect, getStyle().getBackgroundPaint());
        }
    }

    public void setBarData(ArrayList<Integer> barData) {

        maxValue = Integer.MIN_VALUE;
        // Null or empty input keeps the previous bars.
        if (barData == null || barData.size() == 0) {
            return;
        }

        if (barData.size() < 10) {
            while (barData.size() < 10) {
                // Pads with zeros at the front of the caller's own list, so the real values sit at
                // the right.
                barData.add(0, 0);
            }
            this.barData = barData;
        } else if (barData.size() > 10) {
            // Longer input keeps only its last ten values, copied into a new list.
            List<Integer> subArray = barData.subList(barData.size() - 10, barData.size());
            this.barData = new ArrayList<>(subArray);
        } else {
            this.barData = barData;
        }

        for (int i = 0, barCount = this.barData.size(); i < barCount; i++) {
            int data = this.barData.get(i);
            maxValue = Math.max(Math.abs(data), maxValue);
        }

        // Reruns the layout at the current size so barWidth and the centering fit before the
        // redraw.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public BarStyle getStyle() {
        return style;
    }

    public void setStyle(BarStyle style) {
        this.style = style;
    }

}
