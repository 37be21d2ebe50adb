/*
 * Starts a Facebook sign-up from GuestConversionFragment by recording Facebook as the fragment's
 * registrationItem and then asking the hosting GuestConversionActivity's registration manager to
 * begin.
 */
package com.pelnovan.android.fragment;

import android.view.View;

import com.pelnovan.android.activity.GuestConversionActivity;
import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.enums.RegistrationType;

class FacebookSignUpClickListener implements View.OnClickListener {

    final GuestConversionFragment fragment;

    FacebookSignUpClickListener(GuestConversionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Set first, because prefill and RegistrationTask later read registrationItem to pick the
        // button layout and the account identifier.
        fragment.registrationItem = RegistrationItem.Facebook;
        ((GuestConversionActivity) fragment.getActivity()).getRegistrationManager()
                .begin(RegistrationType.SIGN_UP, RegistrationItem.Facebook);

    }

}
