/*
 * Click handler for the middle friends section on the own profile. It starts the find friends
 * screen and sets no slide transition.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.friends.FindFriendsActivity;

class FindFriendsListener implements View.OnClickListener {
    final FanProfileInfoFragment fragment;

    FindFriendsListener(FanProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(final View v) {
        FindFriendsActivity.start(fragment.getActivity());
	}
}
