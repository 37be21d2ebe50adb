/*
 * Gates both touch entry points on isEnabled(), so a disabled pager ignores drags while
 * programmatic page changes still work.
 */
package com.pelnovan.android.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping stops while it is disabled (setEnabled(false)); paging through
 * setCurrentItem still works.
 */
public class StoppableViewPager extends ViewPager {

	public StoppableViewPager(Context context) {
		super(context);
	}

	public StoppableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// isEnabled() is checked first, so while disabled, ViewPager's handling never runs.
		// Touches are not taken from child views, and onTouchEvent returns false.
		return isEnabled() && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isEnabled() && super.onTouchEvent(event);
	}
}
