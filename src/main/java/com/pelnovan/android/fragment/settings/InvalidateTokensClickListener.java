/*
 * Sets the static UserSession.tokensInvalidated flag, which is shared by everything in the process
 * that reads it, and confirms with a short toast.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;
import android.widget.Toast;

import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;

class InvalidateTokensClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    InvalidateTokensClickListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        UserSession.tokensInvalidated = true;
        ToastHelper.showToast("Security Tokens Invalidated", Toast.LENGTH_SHORT);
    }
}
