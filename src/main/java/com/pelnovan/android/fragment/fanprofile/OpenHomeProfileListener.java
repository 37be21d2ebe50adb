/*
 * Click handler on the own profile's header area that asks the HomeActivity to show its sign-in
 * prompt; it does nothing before fan data loads or outside HomeActivity.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.HomeActivity;

class OpenHomeProfileListener implements View.OnClickListener {
  final FanProfileHeaderFragment fragment;

  OpenHomeProfileListener(FanProfileHeaderFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    if (fragment.fanProfile != null && fragment.getActivity() instanceof HomeActivity) {
      ((HomeActivity) fragment.getActivity()).showSignInPrompt();
    }
  }

}
