/*
 * Runnable that, when run, passes the stored HomeActivity and a new CardAllCommand to the superbus
 * d.b call.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.command.CardAllCommand;

class CardAllTask implements Runnable {
    final HomeActivity activity;

    CardAllTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        co.touchlab.android.superbus.a.d.b(activity, new CardAllCommand());
    }
}
