/*
 * On the user's own profile image, a tap asks the host for its sign-in prompt; the host must be a
 * HomeActivity or the cast fails.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.HomeActivity;

class ProfileImageClickListener implements View.OnClickListener {
    final FanLoaderCallbacks callbacks;

    ProfileImageClickListener(FanLoaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(View v) {
        ((HomeActivity) callbacks.fragment.getActivity()).showSignInPrompt();
    }
}
