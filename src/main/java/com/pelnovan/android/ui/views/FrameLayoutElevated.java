/*
 * Frames its children with soft vertical shadows just outside its left and right edges, drawn
 * after the children.
 */
package com.pelnovan.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutElevated extends FrameLayout
{

    private GradientDrawable leftShadow;
    private int shadowWidth;
    private GradientDrawable rightShadow;
    
    public FrameLayoutElevated(Context context)
    {
        super(context);
        initShadows();
    }
    
    public FrameLayoutElevated(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initShadows();
    }
    
    public FrameLayoutElevated(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initShadows();
    }
    
    private void initShadows()
    {
        // Black at alpha 0x42 that fades to transparent, running outward from each edge.
        leftShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {0x42000000, 0});
        rightShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {0x42000000, 0});
        // A fixed 30 px, not scaled for screen density.
        shadowWidth = 30;
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        int width = getMeasuredWidth();
        // These bounds lie outside the view, so the shadows show only where the parent does not
        // clip children to their bounds.
        leftShadow.setBounds(0 - shadowWidth, 0, 0, getMeasuredHeight());
        rightShadow.setBounds(width, 0, width + shadowWidth, getMeasuredHeight());
        leftShadow.draw(canvas);
        rightShadow.draw(canvas);
    }
    
}
