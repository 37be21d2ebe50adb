/*
 * A tap on the vibration row flips its switch; saveSettings stores its state in the session.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;

class VibrationToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    VibrationToggleListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrationSwitch.toggle();
    }
}
