/*
 * Clears the owner's resolvingError flag when the Play services error dialog is cancelled, so
 * later connection failures are handled again.
 */
package com.pelnovan.android.registration;

import android.content.DialogInterface;

class GoogleDialogCancelListener implements DialogInterface.OnCancelListener {
    final GooglePlusRegistration owner;

    GoogleDialogCancelListener(GooglePlusRegistration owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.resolvingError = false;
    }
}
