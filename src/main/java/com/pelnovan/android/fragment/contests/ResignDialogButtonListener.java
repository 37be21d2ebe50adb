/*
 * Handles the resign dialog's buttons. The left button dismisses the dialog, and the right button
 * asks the host ContestsDetailActivity to resign the fragment's contest.
 */
package com.pelnovan.android.fragment.contests;

import com.pelnovan.android.activity.contests.ContestsDetailActivity;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.ButtonListener;

class ResignDialogButtonListener implements ButtonListener {
    final ResignClickListener owner;
    final BaseMessageDialog dialog;

    ResignDialogButtonListener(final ResignClickListener owner, final BaseMessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public boolean onButtonClick(final BaseMessageDialog.ButtonType buttonType, final String leftButtonString,
            final String rightButtonString) {
        // Button types other than left and right fall through with no action.
        if (buttonType == BaseMessageDialog.ButtonType.LEFT_BUTTON) {
            // Only the left branch dismisses the dialog here. The right branch calls resignContest
            // and leaves the dialog to close elsewhere.
            dialog.dismiss();
        } else if (buttonType == BaseMessageDialog.ButtonType.RIGHT_BUTTON) {
            ((ContestsDetailActivity) owner.fragment.getActivity()).resignContest(owner.fragment.contestId);
        }

        // true is returned for every button type, including ones not handled above.
        return true;
    }
}
