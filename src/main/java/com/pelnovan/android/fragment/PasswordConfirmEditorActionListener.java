/*
 * Checks the confirmation against the password on any editor action and returns true, which
 * consumes the action whatever the result, so the default IME handling does not run.
 */
package com.pelnovan.android.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * On-editor-action listener for password confirmation field
 */
class PasswordConfirmEditorActionListener implements TextView.OnEditorActionListener {

    final GuestConversionFragment fragment;

    PasswordConfirmEditorActionListener(GuestConversionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        fragment.validatePasswordConfirm();
        return true;
    }

}
