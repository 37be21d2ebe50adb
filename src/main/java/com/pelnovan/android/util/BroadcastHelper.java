/*
 * Registers and unregisters receivers with the app-local LocalBroadcastManager, skipping null
 * receivers. Registration builds one IntentFilter from every given action, so the receiver gets
 * any of them.
 */
package com.pelnovan.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class BroadcastHelper {
    public static void unregisterReceivers(Context context, BroadcastReceiver... receivers) {

        // Each non-null receiver is unregistered separately; an empty argument list does nothing.
        for (BroadcastReceiver bReceiver : receivers) {
            if (bReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(bReceiver);
            }
        }
    }

    public static void registerReceiver(Context context, BroadcastReceiver bReceiver, String... actions) {
        if (bReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();

            for (String action : actions) {
                intentFilter.addAction(action);
            }

            LocalBroadcastManager.getInstance(context).registerReceiver(bReceiver, intentFilter);
        }
    }
}
