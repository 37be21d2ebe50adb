/*
 * A tap on the notifications row flips its switch; saveSettings compares the final state with the
 * value recorded at start.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;

class NotifsToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;

    NotifsToggleListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.notifsSwitch.toggle();
    }
}
