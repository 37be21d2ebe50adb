/*
 * Click listener that forwards a click on a view to the activity's onOptionsItemSelected with the
 * stored MenuItem, so the view acts like selecting that item.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
	final CardsOnboardingActivity activity;
	final MenuItem item;

	MenuItemClickListener(CardsOnboardingActivity cardsOnboardingActivity, MenuItem menuItem) {
		activity = cardsOnboardingActivity;
		item = menuItem;
	}

	@Override
	public void onClick(View view) {
		activity.onOptionsItemSelected(item);
	}
}
