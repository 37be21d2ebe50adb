/*
 * Runnable holding the email, sound and language settings as they were when it was built. When
 * run, it builds an UpdateProfileCommand from them and passes it, with the application context, to
 * co.touchlab.android.superbus.a.d.b.
 */
package com.pelnovan.android.fragment.settings;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.UpdateProfileCommand;

class ProfileUpdateTask implements Runnable {
    final SettingsFragment fragment;
    /**
     * Values are copied at construction, so switch changes made afterwards do not affect a task
     * already created.
     */
    final boolean emailsEnabled;
    final boolean soundEnabled;
    final String languageCode;
    ProfileUpdateTask(SettingsFragment f, boolean emailsEnabled, boolean soundEnabled, String languageCode) {
        fragment = f;
        this.emailsEnabled = emailsEnabled;
        this.soundEnabled = soundEnabled;
        this.languageCode = languageCode;
    }

    @Override
    public void run() {
        co.touchlab.android.superbus.a.d.b(PelnovanApplication.appContext, new UpdateProfileCommand(emailsEnabled, soundEnabled, languageCode));
    }

}
