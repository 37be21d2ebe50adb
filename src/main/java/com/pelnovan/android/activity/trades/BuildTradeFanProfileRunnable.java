/*
 * Background task that builds a ShowFanProfileCommand for the stored fan id, with flags true and
 * false, and passes it with BuildTradeActivity to d.b.
 */
package com.pelnovan.android.activity.trades;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;

class BuildTradeFanProfileRunnable implements Runnable{
    final BuildTradeActivity activity;
    final String fanId;

    BuildTradeFanProfileRunnable(BuildTradeActivity buildTradeActivity, String profileId) {
        activity=buildTradeActivity;
        fanId=profileId;
    }

    @Override
    public void run() {
        d.b(activity, new ShowFanProfileCommand(fanId, true, false));
    }
}
