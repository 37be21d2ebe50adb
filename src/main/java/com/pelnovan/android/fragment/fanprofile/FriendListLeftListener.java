/*
 * Click handler for the left friends section on the own profile. It calls
 * FriendListActivity.startFriendList, a different entry point from the right section's start.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.friends.FriendListActivity;

/**
 * Friends list left listener
 */
class FriendListLeftListener implements View.OnClickListener {
	final FanProfileInfoFragment fragment;

	FriendListLeftListener(FanProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		FriendListActivity.startFriendList(fragment.getActivity());
	}
}
