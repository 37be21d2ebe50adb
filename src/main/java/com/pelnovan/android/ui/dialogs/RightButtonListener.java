/*
 * Handles the right button. It calls the dialog's ButtonListener with RIGHT_BUTTON, the shown
 * label and null data, and only when that returns true, or no listener is set, it notifies the
 * DismissListener and dismisses.
 */
package com.pelnovan.android.ui.dialogs;

import android.view.View;

class RightButtonListener implements View.OnClickListener {
    final BaseMessageDialog dialog;
    final String text;

    RightButtonListener(BaseMessageDialog dialogIn, String b) {
        this.dialog = dialogIn;
        this.text = b;
    }

    @Override
    public void onClick(final View v) {
        boolean proceed = dialog.buttonListener != null ? dialog.buttonListener.onButtonClick(BaseMessageDialog.ButtonType.RIGHT_BUTTON , text, null) : true;
        if (proceed) {

            if (dialog.dismissListener != null) {
                dialog.dismissListener.onDismissed();
            }

            dialog.dismiss();
        }
    }
}
