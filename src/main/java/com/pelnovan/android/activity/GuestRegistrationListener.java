/*
 * Forwards registration results to the activity's conversion fragment: completion prefills it with
 * the user name, email, dob, postal code and password, and cancellation resets its fields.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.registration.RegistrationListener;

class GuestRegistrationListener implements RegistrationListener {
    final GuestConversionActivity activity;

    GuestRegistrationListener(final GuestConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String userName, String email, String dob, String postalCode, String password) {
        activity.conversionFragment.prefill(userName, email, dob, postalCode, password);
    }

    @Override
    public void onCancelled() {
        activity.conversionFragment.resetFields();
    }
}
