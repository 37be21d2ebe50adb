/*
 * Click handler for the tooltip toggle's custom action view that forwards the click to the
 * fragment's onOptionsItemSelected with the stored menu item, as if the item itself were selected.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.MenuItem;
import android.view.View;

/**
 * Fan Profile tooltip menu listener
 */
class FanProfileMenuListener implements View.OnClickListener {
	final FanProfileInfoFragment fragment;
	final MenuItem m;

	FanProfileMenuListener(final FanProfileInfoFragment fanProfileInfoFragment, final MenuItem m) {
		this.fragment = fanProfileInfoFragment;
		this.m = m;
	}

	@Override
	public void onClick(final View v) {
		fragment.onOptionsItemSelected(m);
	}
}
