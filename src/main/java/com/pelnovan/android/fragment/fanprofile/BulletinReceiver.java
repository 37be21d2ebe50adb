/*
 * On any broadcast it receives, refreshes the fragment's unseen bulletin count; that counter is
 * set only on the fan's own profile, hence the null check.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BulletinReceiver extends BroadcastReceiver {
    final FanProfileFragment fragment;

    BulletinReceiver(FanProfileFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.bulletinCount != null) {
            fragment.bulletinCount.refreshUnseenCount();
        }
    }
}
