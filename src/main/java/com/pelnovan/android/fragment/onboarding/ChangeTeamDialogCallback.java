/*
 * Button callback for the change-team warning dialog: a right-button press passes the owning team
 * fragment's team id to its registration listener, and any press closes the dialog.
 */
package com.pelnovan.android.fragment.onboarding;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog.ButtonType;
import com.pelnovan.android.ui.dialogs.ButtonListener;

class ChangeTeamDialogCallback implements ButtonListener {
  final ChangeTeamClickListener clickListener;
  final BaseMessageDialog dialog;

  ChangeTeamDialogCallback(ChangeTeamClickListener changeTeamClickListener,
      BaseMessageDialog dialog) {
    this.clickListener = changeTeamClickListener;
    this.dialog = dialog;
  }

  @Override
  public boolean onButtonClick(ButtonType buttonType, String txtBody, String txtBody2) {
    // Only the right button confirms the team change
    if (buttonType == ButtonType.RIGHT_BUTTON) {
      clickListener.owner.registrationListener.showMessage(clickListener.owner.getTeamId());
    }

    // Dismissal runs for either button, so a left press only closes the warning and leaves the
    // team unchanged.
    dialog.dismiss();
    return true;
  }
}
