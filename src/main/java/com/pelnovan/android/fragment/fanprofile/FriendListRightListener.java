/*
 * Click handler for the right friends section on the own profile. It calls
 * FriendListActivity.start, unlike the left section, which uses startFriendList.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.friends.FriendListActivity;

/*
 * Friend list right listener
 */
class FriendListRightListener implements View.OnClickListener {
	final FanProfileInfoFragment fragment;

	FriendListRightListener(FanProfileInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		FriendListActivity.start(fragment.getActivity());
	}
}
