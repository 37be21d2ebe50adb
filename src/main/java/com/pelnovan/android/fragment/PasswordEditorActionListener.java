/*
 * Runs validatePassword on any editor action of the password field and consumes the action by
 * returning true, even when validation fails.
 */
package com.pelnovan.android.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * On-editor-action listener for password field
 */
class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    final GuestConversionFragment fragment;

    PasswordEditorActionListener(GuestConversionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        fragment.validatePassword();
        return true;
    }

}
