/*
 * Handles the left button. It calls the dialog's ButtonListener with LEFT_BUTTON, the shown label
 * and null data, and only when that returns true, or no listener is set, it notifies the
 * DismissListener and dismisses.
 */
package com.pelnovan.android.ui.dialogs;

import android.view.View;

class LeftButtonListener implements View.OnClickListener {
    final BaseMessageDialog dialog;
    final String text;

    LeftButtonListener(BaseMessageDialog dialogIn, String t) {
        this.dialog = dialogIn;
        this.text = t;
    }

    @Override
    public void onClick(final View v) {
        boolean proceed = dialog.buttonListener != null ? dialog.buttonListener.onButtonClick(BaseMessageDialog.ButtonType.LEFT_BUTTON , text, null) : true;
        if (proceed) {

            if (dialog.dismissListener != null) {
                dialog.dismissListener.onDismissed();
            }

            dialog.dismiss();
        }
    }
}
