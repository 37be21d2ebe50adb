/*
 * When a page is selected, looks up that page's holder among the dialog's child fragments by a
 * fixed tag prefix plus the page index and starts its coin effect.
 */
package com.pelnovan.android.fragment.awards;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final MyAwardsDialogFragment dialog;


	PageChangeListener(MyAwardsDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageSelected(int i) {
		// find the holder fragment and start its award effect
		AwardHolderFragment holder = (AwardHolderFragment)dialog.getChildFragmentManager().findFragmentByTag("android:switcher:2131690057:" + i);
		// No holder is found for pages not yet created.
		if(holder != null) holder.showCoinEffect();
	}

}
