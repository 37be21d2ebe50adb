/*
 * Continue-button handler that submits the login form through the fragment's static helper and
 * passes the clicked view on to it.
 */
package com.pelnovan.android.fragment.onboarding;

import android.view.View;

class NextClickListener2 implements View.OnClickListener {
  final LoginFormFragment owner;

  NextClickListener2(LoginFormFragment loginFormFragment) {
    owner = loginFormFragment;
  }

  @Override
  public void onClick(View view) {
    LoginFormFragment.submitForm(owner, view);
  }
}
