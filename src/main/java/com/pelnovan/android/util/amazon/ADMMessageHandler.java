package com.pelnovan.android.util.amazon;

import android.content.Intent;
import android.util.Log;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazon.device.messaging.ADMMessageReceiver;
import com.pelnovan.android.receivers.AmazonMessagingReceiver;

/**
 * The Amazon Device Messaging message handler class.
 */

public class ADMMessageHandler extends ADMMessageHandlerBase {
	
	private AmazonMessagingReceiver receiver = new AmazonMessagingReceiver();
	
    /**
     * Receiver that delivers messages to {@link ADMMessageHandler}.
     */
    public static class MessageAlertReceiver extends ADMMessageReceiver {
        public MessageAlertReceiver() {
            // Ties this receiver to the handler class so messages reach onMessage.
            super(ADMMessageHandler.class);
        }
    }

    /**
     * No-argument constructor; it passes the class name as the service name.
     */
    public ADMMessageHandler() {
        this(ADMMessageHandler.class.getName());
    }

    /**
     * @param className The name of the ADMMessageHandler class.
     */
    public ADMMessageHandler(String className) {
        super(className);
    }

    /**
     * Called when a message has been received; passes the intent on to the receiver.
     *
     * @param intent The intent carrying the message.
     */
    @Override
    protected void onMessage(Intent intent) {
        Log.i("ADMMessageHandler", "ADMMessageHandler:onMessage");
        Log.w("ADMMessageHandler", "onMessage: intent=" + intent);
        // The handler does no work itself; the shared receiver gets the application context along
        // with the intent.
        receiver.handleNotification(getApplicationContext(), intent);
    }

    /**
     * Called when registering with Amazon Device Messaging failed.
     *
     * @param error The error that occurred when trying to register.
     */
    @Override
    protected void onRegistrationError(String error) {
        Log.e("ADMMessageHandler",
            "ADMMessageHandler:onRegistrationError " + error);
    }

    /**
     * Called when the Amazon Device Messaging system has successfully been
     * registered; sends the registration id to the server.
     *
     * @param registrationId The identifier used to refer to the client to
     * the Amazon Device Messaging system.
     */
    @Override
    protected void onRegistered(String registrationId) {
        Log.i("ADMMessageHandler", "ADMMessageHandler:onRegistered");
        Log.i("ADMMessageHandler", "registrationId=" + registrationId);
        // A fresh registration id is sent straight away so the server can reach this device.
        new AdmMessenger().sendRegistrationId(getApplicationContext(), registrationId);
    }
    
    /**
     * Called when the Amazon Device Messaging system has successfully been
     * unregistered; tells the server about it.
     *
     * @param registrationId The identifier previously used to refer to the
     * client.
     */
    @Override
    protected void onUnregistered(String registrationId) {
        Log.i("ADMMessageHandler", "ADMMessageHandler:onUnregistered");
        // The server is told the id is no longer valid.
        new AdmMessenger().sendUnregistrationId(getApplicationContext(), registrationId);
    }
}
