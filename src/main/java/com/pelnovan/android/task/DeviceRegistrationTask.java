/*
 * Background task that either reuses the session's stored device token or requests a new one from
 * PelnovanApplication.registerForGcm. Any non-empty token is then wrapped in a
 * RegisterDeviceCommand and handed to co.touchlab.android.superbus.a.d.b, even when the stored
 * token was reused.
 */
package com.pelnovan.android.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.RegisterDeviceCommand;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;

import java.io.IOException;

/**
 * Registers this device for push messages and sends the token, with the current push setting, to
 * the server. Executed with true, a new token is requested even when one is stored.
 */
public class DeviceRegistrationTask extends AsyncTask<Boolean, Void, Void> {

    @Override
    protected Void doInBackground(Boolean... params) {
        // Only a first argument that is non-null and true forces a new token; calling execute()
        // with no arguments, null or false all reuse a stored one.
        final boolean refresh = params != null && params.length > 0 && params[0] != null && params[0];
        final UserSession session = UserSession.getInstance();
        String token = session.getDeviceToken();

        if (refresh || TextUtils.isEmpty(token)) {
            try {
                token = PelnovanApplication.registerForGcm();
                // An empty result is saved as well; the check below then skips the command.
                session.setDeviceToken(token);
            } catch (IOException e) {
                Logger.log(DeviceRegistrationTask.class, "Push registration failed: " + e.getMessage());
                // A failed request leaves the stored token unchanged and builds no command, even
                // in refresh mode.
                return null;
            }
        }

        if (!TextUtils.isEmpty(token)) {
            co.touchlab.android.superbus.a.d.b(PelnovanApplication.appContext, new RegisterDeviceCommand(token));
        }
        return null;
    }
}
