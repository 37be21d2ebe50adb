// Small working replacement for the sticky-header header layout: a FrameLayout that can be wider
// than its grid cell, so a header drawn in a row's first cell spans the whole row.
package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HeaderLayout extends FrameLayout {

    private int headerWidth;

    public HeaderLayout(Context context) {
        super(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The width in px to measure to when it is more than the space given; a width at or below
     * the space given leaves the usual measuring.
     */
    public void setHeaderWidth(int width) {
        if (headerWidth != width) {
            headerWidth = width;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (headerWidth > MeasureSpec.getSize(widthMeasureSpec)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
