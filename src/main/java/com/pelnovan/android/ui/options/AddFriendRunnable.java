/*
 * Runnable handed to BackgroundExecutor by FanActionFragment.addFriend. When it runs, it builds an
 * AddFriendCommand from the fragment's fanName and passes it, with the application context, to
 * co.touchlab.android.superbus.a.d.b.
 */
package com.pelnovan.android.ui.options;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.fanfeed.AddFriendCommand;

class AddFriendRunnable implements Runnable {
    final FanActionFragment outer;

    AddFriendRunnable(FanActionFragment _outer) {
        outer = _outer;
    }

    @Override
    public void run() {
        // fanName is read when run executes, not when the runnable is constructed.
        AddFriendCommand command = new AddFriendCommand(outer.fanName);
        co.touchlab.android.superbus.a.d.b(PelnovanApplication.appContext, command);
    }
}
