/*
 * Handles a change-team tap. With a team selected and a registration listener present, it hides
 * the keyboard and shows a warning dialog whose button callback decides the change. With no team
 * selected it only shows a long toast asking for one. With a team but no listener, nothing
 * happens.
 */
package com.pelnovan.android.fragment.onboarding;

import android.view.View;
import android.widget.Toast;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

class ChangeTeamClickListener implements View.OnClickListener {
  final TeamFragment owner;

  ChangeTeamClickListener(TeamFragment teamFragment) {
    owner = teamFragment;
  }

  @Override
  public void onClick(View v) {
    if (owner.hasTeamSelected()) {
      if (owner.registrationListener != null) {
        ImageLoadHelper.setKeyboardVisible(owner.getActivity(), false);
        BaseMessageDialog dialog =
            BaseMessageDialog.createWithMessage(null, owner.getString(R.string.change_team_warning));
        dialog.withButtonListener(new ChangeTeamDialogCallback(this, dialog));
        dialog.showIn(owner.getActivity());
      }
    } else {
      ToastHelper.showToast(R.string.toast_select_team, Toast.LENGTH_LONG);
    }
  }
}
