/*
 * Handles the daily coins dialog's buttons. Only the left button does any work: it builds the
 * store address from the host activity's own package name and tries the market scheme before the
 * web address. It then sets the rated flag on the shared UserSession.
 */
package com.pelnovan.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.ButtonListener;
import com.pelnovan.android.util.UserSession;

/**
 * The daily coins dialog's "rate app" (left) button: opens the app's store page and records that
 * the app was rated, so the offer is not made again. Either button closes the dialog.
 */
class RateAppButtonListener implements ButtonListener {
    final DailyCoinsDialog dialog;

    RateAppButtonListener(DailyCoinsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onButtonClick(BaseMessageDialog.ButtonType type, String text, String data) {
        // getActivity() returns null once the dialog is detached; in that case the store is not
        // opened and the rated flag stays unset.
        if (type == BaseMessageDialog.ButtonType.LEFT_BUTTON && dialog.getActivity() != null) {
            String appPackageName = dialog.getActivity().getPackageName();
            try {
                dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                dialog.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            UserSession.getInstance().setRatedApp(true);
        }
        // Returns true for every button type, including when nothing was done.
        return true;
    }
}
