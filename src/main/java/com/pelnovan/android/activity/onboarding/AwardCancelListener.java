/*
 * Cancel handler for the trade intro dialog: it clears the dialog's dismiss listener, which would
 * otherwise start the trade screen, then finishes the hosting activity.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.DialogInterface;

import com.pelnovan.android.ui.dialogs.onboarding.TradeIntroDialog;

class AwardCancelListener implements DialogInterface.OnCancelListener {
    final AwardDismissListener dismissListener;
    final TradeIntroDialog dialog;

    AwardCancelListener(AwardDismissListener dismissListener1, TradeIntroDialog dialog1) {
        dismissListener = dismissListener1;
        dialog = dialog1;
    }

    @Override
    public void onCancel(DialogInterface dialog2) {
        dialog.setDismissListener(null);
        dismissListener.task.deck.getActivity().finish();
    }
}
