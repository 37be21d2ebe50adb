// Stand-in for Amazon Device Messaging: supported, and registration makes a registration id on
// this device with no network. The id is kept for the process; unregistering forgets it.
package com.amazon.device.messaging;

import android.content.Context;

import java.util.UUID;

public class ADM {

    private static String registrationId;

    public ADM(Context context) {
    }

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
        synchronized (ADM.class) {
            if (registrationId == null) {
                registrationId = "local-adm-" + UUID.randomUUID();
            }
        }
    }

    public void startUnregister() {
        synchronized (ADM.class) {
            registrationId = null;
        }
    }
}
