/*
 * Marks the session's profile as not completed and confirms with a short "RESET!" toast. Each tap
 * writes false again, so repeated taps change nothing further.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;
import android.widget.Toast;

import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;

class ResetProfileClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final UserSession session;
    ResetProfileClickListener(SettingsFragment f, UserSession s) {
        fragment = f;
        session = s;
    }

    @Override
    public void onClick(View v) {
        session.setProfileCompleted(false);
        ToastHelper.showToast("RESET!", Toast.LENGTH_SHORT);
    }
}
