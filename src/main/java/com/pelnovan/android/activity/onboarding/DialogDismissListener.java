/*
 * When the fireworks dialog is dismissed, it starts the award lookup task through the chain of
 * references back to the deck fragment.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ShowDialogRunnable dialogRunnable;

    DialogDismissListener(ShowDialogRunnable dialogRunnable1) {
        dialogRunnable = dialogRunnable1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogRunnable.outer.callback.deck.startAwardTask();
    }

}
