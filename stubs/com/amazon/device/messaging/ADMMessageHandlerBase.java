// Stand-in for the Amazon Device Messaging handler service: each Intent it is started with (by
// ADMMessageReceiver) goes to the app on the main thread: a REGISTRATION intent (sent by ADM) to
// onRegistered, onUnregistered or onRegistrationError by its extra, any other to onMessage.
package com.amazon.device.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class ADMMessageHandlerBase extends Service {

    /**
     * @param className the handler's name, as a service name
     */
    protected ADMMessageHandlerBase(String className) {
    }

    protected abstract void onMessage(Intent intent);

    protected abstract void onRegistrationError(String error);

    protected abstract void onRegistered(String registrationId);

    protected abstract void onUnregistered(String registrationId);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ADM.ACTION_REGISTRATION.equals(intent.getAction())) {
            if (intent.hasExtra("error")) {
                onRegistrationError(intent.getStringExtra("error"));
            } else if (intent.hasExtra("unregistered")) {
                onUnregistered(intent.getStringExtra("unregistered"));
            } else {
                onRegistered(intent.getStringExtra("registration_id"));
            }
        } else if (intent != null) {
            onMessage(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
