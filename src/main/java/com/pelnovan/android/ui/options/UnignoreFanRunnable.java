package com.pelnovan.android.ui.options;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.fanfeed.UnignoreFanCommand;

/**
 * Runnable that FanActionFragment.unignoreFan hands to BackgroundExecutor. When it runs, it builds
 * an UnignoreFanCommand from the fragment's current fanName and passes it to
 * co.touchlab.android.superbus.a.d.b.
 */
class UnignoreFanRunnable implements Runnable {
    final FanActionFragment outer;

    UnignoreFanRunnable(FanActionFragment _outer) {
        outer = _outer;
    }

    @Override
    public void run() {
        UnignoreFanCommand command = new UnignoreFanCommand(outer.fanName);
        co.touchlab.android.superbus.a.d.b(PelnovanApplication.appContext, command);
    }
}
