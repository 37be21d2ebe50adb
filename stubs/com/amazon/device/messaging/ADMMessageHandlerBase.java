// Stand-in for the Amazon Device Messaging handler service: each Intent it is started with (by
// ADMMessageReceiver) is a message and goes to onMessage on the main thread. The registration
// callbacks are for the app to implement; the stand-in's local registration (ADM) does not call
// them.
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
        if (intent != null) {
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
