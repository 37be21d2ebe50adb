/*
 * Button listener for a splash screen dialog that calls loadConfig on the activity when the right
 * button is pressed and returns true for every button.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog.ButtonType;
import com.pelnovan.android.ui.dialogs.ButtonListener;

class SplashDialogListener implements ButtonListener {
    final SplashScreenActivity activity;

    SplashDialogListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onButtonClick(ButtonType buttonType, String s, String s1) {
        if (buttonType == ButtonType.RIGHT_BUTTON) {
            activity.loadConfig();
        }
        return true;
    }
}
