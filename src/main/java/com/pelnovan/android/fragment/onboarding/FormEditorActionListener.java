/*
 * Editor-action handler for the login form's password field: any action id submits the form
 * through the owner's static helper, and returning true reports the event as consumed.
 */
package com.pelnovan.android.fragment.onboarding;

import android.view.KeyEvent;
import android.widget.TextView;

class FormEditorActionListener implements TextView.OnEditorActionListener {
  final LoginFormFragment owner;

  FormEditorActionListener(LoginFormFragment loginFormFragment) {
    owner = loginFormFragment;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    LoginFormFragment.submitForm(owner, view);
    return true;
  }
}
