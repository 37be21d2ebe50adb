/*
 * Forwards taps on the send button to GuestConversionFragment.submitForm, which validates the form
 * and checks the age before registering.
 */
package com.pelnovan.android.fragment;

import android.view.View;

/**
 * Click listener for registration button
 */
class SubmitClickListener implements View.OnClickListener {

    final GuestConversionFragment fragment;

    SubmitClickListener(GuestConversionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitForm();
    }
}
