/*
 * Base holder keeping a list row's view, its fragment and the countdown updater for its clock,
 * which may be null.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.util.CountdownUpdater;

class ContestRowHolder {
	View rowView;
	CountdownUpdater clockTimer;

	final ContestListFragment owner;

	public ContestRowHolder(ContestListFragment owner, View rowView, CountdownUpdater timer) {
		this.owner = owner;
		this.rowView = rowView;
		this.clockTimer = timer;
	}
}
