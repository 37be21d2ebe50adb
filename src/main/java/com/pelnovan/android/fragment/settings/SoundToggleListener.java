/*
 * A tap on the sound effects row flips its switch; its state goes out in the profile update when
 * settings are saved.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;

class SoundToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SoundToggleListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.soundSwitch.toggle();
    }
}
