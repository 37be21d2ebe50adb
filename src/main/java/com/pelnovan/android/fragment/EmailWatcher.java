/*
 * Resets the guest conversion form's email field colour on any edit; the other two callbacks do
 * nothing.
 */
package com.pelnovan.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Returns the field to its normal text colour once it is edited after a failed check marked it
 * red.
 */
class EmailWatcher implements TextWatcher {
    final GuestConversionFragment fragment;

    EmailWatcher(GuestConversionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every change, including text set in code. It writes opaque white
        // straight into the fragment's emailField, so that field must be set before the watcher
        // fires.
        fragment.emailField.setTextColor(0xFFFFFFFF);
    }
}
