/*
 * Click handler for the FanProfileFragment's friend button. It swaps the button's label and top
 * icon to the opposite action, reports fanName to a FanProfileActivity tracking call, and flips
 * the fragment's isFriend flag.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.fanfeed.FanProfileActivity;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.walkingdead.R;

class FanProfileFriendToggleListener implements View.OnClickListener {
  final FanProfileFragment fragment;
  final RobotoTextView button;

  FanProfileFriendToggleListener(FanProfileFragment parent, RobotoTextView button) {
    fragment = parent;
    this.button = button;
  }

  @Override
  public void onClick(View view) {
    if (fragment.isFriend) {
      FanProfileActivity.trackCardAction(fragment.fanName);
      button.setText(fragment.getString(R.string.action_add_friend));
      button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_header_add_friend, 0, 0);
    } else {
      FanProfileActivity.trackCardViewed(fragment.fanName);
      button.setText(fragment.getString(R.string.action_remove_friend));
      button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_header_remove_friend, 0, 0);
    }
    // Flipped last, so the branch above acts on the state before this click; e.g. false shows
    // remove-friend and ends true.
    fragment.isFriend = fragment.isFriend ? false : true;
  }

}
