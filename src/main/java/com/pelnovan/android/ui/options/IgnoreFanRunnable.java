/*
 * Runnable that FanActionFragment.ignoreFan hands to BackgroundExecutor. When it runs, it builds
 * an IgnoreFanCommand from the fragment's fanName and passes it to
 * co.touchlab.android.superbus.a.d.b.
 */
package com.pelnovan.android.ui.options;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.fanfeed.IgnoreFanCommand;

class IgnoreFanRunnable implements Runnable {
    final FanActionFragment outer;

    IgnoreFanRunnable(FanActionFragment _outer) {
        outer = _outer;
    }

    @Override
    public void run() {
        IgnoreFanCommand command = new IgnoreFanCommand(outer.fanName);
        co.touchlab.android.superbus.a.d.b(PelnovanApplication.appContext, command);
    }
}
