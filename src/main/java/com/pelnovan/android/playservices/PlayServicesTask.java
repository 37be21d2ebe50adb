/*
 * Runs on a background thread. If the session holds no device token, it asks
 * PelnovanApplication.registerForGcm for one and stores it in the session. A non-empty result is
 * then wrapped in a RegisterDeviceCommand and handed to co.touchlab.android.superbus.a.d.b. When a
 * token is already stored, nothing happens, so the command is built only for a newly obtained
 * token.
 */
package com.pelnovan.android.playservices;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.RegisterDeviceCommand;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;

import java.io.IOException;

/**
 * Run on the home screen once Google Play services are known to be there: registers the device
 * with Google Cloud Messaging when no token is stored yet and sends the token to the server.
 */
public class PlayServicesTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        final UserSession session = UserSession.getInstance();
        String token = session.getDeviceToken();

        if (TextUtils.isEmpty(token)) {
            try {
                token = PelnovanApplication.registerForGcm();
                // The token is stored before it is checked, so an empty result is saved too;
                // TextUtils.isEmpty then treats it as missing and the next run asks again.
                session.setDeviceToken(token);
            } catch (IOException e) {
                Logger.log(PlayServicesTask.class, "GCM registration failed: " + e.getMessage());
                // On IOException nothing is stored and no command is built.
                return null;
            }
            if (!TextUtils.isEmpty(token)) {
                co.touchlab.android.superbus.a.d.b(PelnovanApplication.appContext, new RegisterDeviceCommand(token));
            }
        }
        return null;
    }
}
