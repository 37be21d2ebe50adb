/*
 * Closing the watched dialog triggers two commands in order, each passed with the activity to the
 * same static call. A CardAllCommand goes first, then a ShowFanProfileCommand built from the
 * session's fan name with the flags true and false.
 */
package com.pelnovan.android.activity.store;

import android.content.DialogInterface;

import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.util.UserSession;

class DismissListener implements DialogInterface.OnDismissListener {
    final StoreViewerActivity activity;

    DismissListener(StoreViewerActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        co.touchlab.android.superbus.a.d.a(activity, new CardAllCommand());
        co.touchlab.android.superbus.a.d.a(activity, new ShowFanProfileCommand(UserSession.getInstance().getFanName(), true, false));
    }
}
