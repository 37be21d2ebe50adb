/*
 * Passes every touch through a GestureDetector, and while the detector reports the event handled,
 * asks the parent not to intercept, so nested gestures stay with this layout. Events the detector
 * does not handle fall through to LinearLayout.
 */
package com.pelnovan.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NestedLinearLayout extends LinearLayout
{
    private GestureDetector gestureDetector;
    
    private boolean consumed = false;
    
    /**
     * Package-visible callbacks, null until set through the setters.
     */
    OnFlingListener flingCallback = null;
    OnSingleTapListener singleTapCallback = null;
    
    public NestedLinearLayout(Context context)
    {
        this(context, null);
    }
    
    public NestedLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        gestureDetector = new GestureDetector(context, new NestedLinearLayoutGestureListener(this));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        consumed = gestureDetector.onTouchEvent(ev);
        
        final int action = ev.getAction();
        switch (action)
        {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset at the end of a gesture so the parent may intercept the next one.
                consumed = false;
                break;
            default:
                break;
        }
        // The view must be attached here, since getParent() is dereferenced.
        getParent().requestDisallowInterceptTouchEvent(consumed);
        
        // Pass the event through to the super if we didn't consume it
        return consumed ? true : super.onTouchEvent(ev);
    }
    
    public void setFlingCallback(OnFlingListener listener)
    {
        flingCallback = listener;
    }
    
    public void setSingleTapCallback(OnSingleTapListener listener)
    {
        singleTapCallback = listener;
    }
   
}
