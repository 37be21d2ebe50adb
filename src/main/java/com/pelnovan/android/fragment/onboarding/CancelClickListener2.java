/*
 * Cancel-button handler for the login form that asks the fragment's registration listener to hide,
 * skipping the call when no listener is attached.
 */
package com.pelnovan.android.fragment.onboarding;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
  final LoginFormFragment owner;

  CancelClickListener2(LoginFormFragment loginFormFragment) {
    owner = loginFormFragment;
  }

  @Override
  public void onClick(View v) {
    if (owner.listener != null) {
      owner.listener.hide();
    }
  }
}
