/*
 * Runnable that passes the activity and a new CardAllCommand to
 * co.touchlab.android.superbus.a.d.b; refreshMatches runs it on BackgroundExecutor.
 */
package com.pelnovan.android.activity.matches;

import com.pelnovan.android.command.CardAllCommand;

class CardAllCommandRunnable implements Runnable {
    final GameCenterActivity activity;

    CardAllCommandRunnable(GameCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        co.touchlab.android.superbus.a.d.b(activity, new CardAllCommand());
    }
}
