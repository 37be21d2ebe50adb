// Stand-in for Google Cloud Messaging: registration gives a registration id made on this device,
// with no network. A message is delivered by handing an Intent to the app's receiver; its
// message type is the Intent's "message_type" extra (none for a plain message).
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";

    private static final String REGISTRATION_ID = "local-gcm-" + UUID.randomUUID();

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    /**
     * Returns this process's registration id, the same for every call.
     */
    public String register(String senderId) {
        // Returns at once; the library's register blocks on the network and can throw IOException.
        return REGISTRATION_ID;
    }

    public String getMessageType(Intent intent) {
        return intent.getStringExtra("message_type");
    }
}
