package com.pelnovan.android.util.amazon;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.pelnovan.android.util.UrlHelper;

public class AdmMessenger {

    /**
     * Sends the registration ID to the server.
     */
    public void sendRegistrationId(Context context, String registrationId) {
        Log.i("ADMMessenger", "Sending registration id to 3rd party server " + registrationId);
        Log.i("ADMMessenger", "");

        // The id is URL encoded before it is appended.
        sendRequest(context, "/register?device=" + Uri.encode(registrationId));
    }

    public void sendUnregistrationId(Context context, String registrationId) {
        Log.i("ADMMessenger", "Sending unregistration id to 3rd party server " + registrationId);
        Log.i("ADMMessenger", "");
        
        sendRequest(context, "/unregister?device=" + Uri.encode(registrationId));
    }
    
    private void sendRequest(Context context, String payload) {
        // The payload is a path on the app's server, for example "/register?device=abc".
        final String url = UrlHelper.apiUrl() + payload;
        Log.i("ADMMessenger", "Sending http request " + payload);
        // The request runs off the calling thread and its result is only logged.
        new RegistrationRequestTask(this, url).execute();
    }

}
