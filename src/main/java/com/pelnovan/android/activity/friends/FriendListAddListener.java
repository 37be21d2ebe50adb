/*
 * Forwards every tap on the friend list's add button to onAddClicked on the activity it was built
 * with, and keeps no other state.
 */
package com.pelnovan.android.activity.friends;

import android.view.View;

/**
 * The add button of the friend list.
 */
/* package */class FriendListAddListener implements View.OnClickListener {

	/* package */final FriendListActivity activity;

	/* package */FriendListAddListener(FriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onAddClicked();
	}
}
