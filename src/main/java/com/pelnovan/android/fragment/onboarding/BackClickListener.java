/*
 * Tap handler that asks the owning team fragment's registration listener to hide, and does nothing
 * while that listener is null.
 */
package com.pelnovan.android.fragment.onboarding;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final TeamFragment owner;

  BackClickListener(TeamFragment teamFragment) {
    owner = teamFragment;
  }

  @Override
  public void onClick(View view) {
    if (owner.registrationListener != null) {
      owner.registrationListener.hide();
    }
  }
}
