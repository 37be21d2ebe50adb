/*
 * A tap on the emails row's container flips the emails switch; its state is read back when
 * settings are saved.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;

class EmailsToggleListener implements View.OnClickListener {
    final SettingsFragment fragment;
    EmailsToggleListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.emailsSwitch.toggle();
    }
}
