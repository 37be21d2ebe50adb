// Stand-in for the AppsFlyer install-referrer receiver: the referrer is not recorded.
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class n extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
