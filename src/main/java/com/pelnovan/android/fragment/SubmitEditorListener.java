/*
 * On any editor action, whatever its id, runs the owner's validateEmail and returns true, so the
 * action is consumed.
 */
package com.pelnovan.android.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * On an editor action, validate the email address.
 */
class SubmitEditorListener implements TextView.OnEditorActionListener {
    final GuestConversionFragment owner;

    SubmitEditorListener(GuestConversionFragment guestConversionFragment) {
        owner = guestConversionFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int i, KeyEvent keyevent) {
        owner.validateEmail();
        return true;
    }
}
