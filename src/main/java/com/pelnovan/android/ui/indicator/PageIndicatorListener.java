package com.pelnovan.android.ui.indicator;

import android.support.v4.view.ViewPager;

/**
 * This class is the generic listener for the pager indicator
 * extending the page change listener
 *
 */
public interface PageIndicatorListener extends ViewPager.OnPageChangeListener
{
    
}
