/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package com.pelnovan.android.fragment.cards;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    PlayModeFragment fragment;

    DismissDialogListener(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
