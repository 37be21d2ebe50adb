package com.pelnovan.android.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that sizes its height to the current page and can turn swiping off.
 */
public class NestedViewPager extends ViewPager {

    private GestureDetector gestureDetector;
    
    private boolean gestureHandled = false;
    private boolean swipeEnabled = true;
    
    public NestedViewPager(Context context)
    {
        this(context, null);
    }
    
    public NestedViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        gestureDetector = new GestureDetector(context, new NestedViewPagerGestureListener(this));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev){
        // Once a gesture is handled it stays so until ACTION_UP; CANCEL does not reset it.
        if(!gestureHandled)
        {
            gestureHandled = gestureDetector.onTouchEvent(ev);
        }

        if(ev.getAction() == MotionEvent.ACTION_UP)
        {
            gestureHandled = false;
        }
        
    	// The parent stays blocked from intercepting for the rest of a handled gesture.
    	getParent().requestDisallowInterceptTouchEvent(gestureHandled);
        
        // Only let the pager handle the event when swiping is enabled
    	return swipeEnabled ? super.onTouchEvent(ev) : false;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        //we need to call our super, to have it do the base measures
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //Only when there are pages
        if(getChildCount() > 0)
        {
            //so we now get the view right in front of the user
            View activeView = findViewWithTag(getCurrentItem());

            //we now have it measure with our width, but unlimited height
            activeView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED));

            //now the child has the correct height set
            int activeViewHeight = activeView.getMeasuredHeight();

            //and we set our specs and call super again
            setMeasuredDimension(widthMeasureSpec, activeViewHeight);
            // Pages must be tagged with their position, or findViewWithTag returns null and
            // measure throws.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(activeViewHeight, MeasureSpec.EXACTLY));
        }
    }
    
    public void setEnableSwipe(boolean enabled)
    {
        swipeEnabled = enabled;
    }
}
