/*
 * Click handler that opens the friend list screen from the FanProfileFragment's current activity.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.friends.FriendListActivity;

class OpenFriendListListener implements View.OnClickListener {
  final FanProfileFragment fragment;

  OpenFriendListListener(FanProfileFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    FriendListActivity.start(fragment.getActivity());
  }

}
