package com.pelnovan.android.ui.options;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.fanfeed.RemoveFriendCommand;

/**
 * Runnable that FanActionFragment.removeFriend hands to BackgroundExecutor. When it runs, it
 * builds a RemoveFriendCommand from the fragment's current fanName and passes it to
 * co.touchlab.android.superbus.a.d.b.
 */
class RemoveFriendRunnable implements Runnable {
    final FanActionFragment outer;

    RemoveFriendRunnable(FanActionFragment _outer) {
        outer = _outer;
    }

    @Override
    public void run() {
        RemoveFriendCommand command = new RemoveFriendCommand(outer.fanName);
        co.touchlab.android.superbus.a.d.b(PelnovanApplication.appContext, command);
    }
}
