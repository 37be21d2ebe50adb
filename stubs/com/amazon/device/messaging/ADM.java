// Stand-in for Amazon Device Messaging: supported, and registration makes a registration id on
// this device with no network. The id is kept for the process; unregistering forgets it. As the
// real service does, each change is told to the app by a REGISTRATION broadcast to its package
// (extra "registration_id", or "unregistered" with the old id), which the app's ADM receiver
// hands to its handler service.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class ADM {

    public static final String ACTION_REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";

    private static String registrationId;

    private final Context context;

    public ADM(Context context) {
        this.context = context;
    }

    /**
     * Always true in this stub, while the real ADM reports whether the device supports Amazon
     * Device Messaging.
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * The id made by startRegister, or null before it.
     */
    public String getRegistrationId() {
        synchronized (ADM.class) {
            return registrationId;
        }
    }

    public void startRegister() {
        String id;
        synchronized (ADM.class) {
            if (registrationId == null) {
                registrationId = "local-adm-" + UUID.randomUUID();
            }
            id = registrationId;
        }
        tell("registration_id", id);
    }

    public void startUnregister() {
        String old;
        synchronized (ADM.class) {
            old = registrationId;
            registrationId = null;
        }
        if (old != null) {
            tell("unregistered", old);
        }
    }

    private void tell(String key, String id) {
        String pkg = context.getPackageName();
        context.sendBroadcast(new Intent(ACTION_REGISTRATION).addCategory(pkg).setPackage(pkg).putExtra(key, id));
    }
}
