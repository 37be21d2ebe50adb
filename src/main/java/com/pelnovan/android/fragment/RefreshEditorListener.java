/*
 * On any editor action, whatever its id, runs the owner's validateUsername and returns true, so
 * the action is treated as handled.
 */
package com.pelnovan.android.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * On an editor action, validate the username.
 */
 class RefreshEditorListener implements TextView.OnEditorActionListener {
    final GuestConversionFragment owner;

    RefreshEditorListener(GuestConversionFragment guestConversionFragment)
    {
        owner = guestConversionFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int i, KeyEvent keyevent) {
        owner.validateUsername();
        return true;
    }
}
