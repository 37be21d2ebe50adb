/*
 * Task that the login form posts after a delay while the username field is editable; it calls the
 * helper to make the keyboard visible for the owner's activity.
 */
package com.pelnovan.android.fragment.onboarding;

import com.pelnovan.android.util.ImageLoadHelper;

class ShowProgressRunnable implements Runnable {
  final LoginFormFragment owner;

  ShowProgressRunnable(LoginFormFragment loginFormFragment) {
    owner = loginFormFragment;
  }

  @Override
  public void run() {
    ImageLoadHelper.setKeyboardVisible(owner.getActivity(), true);
  }
}
