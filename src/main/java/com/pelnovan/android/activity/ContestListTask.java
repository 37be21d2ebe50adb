/*
 * Runnable that keeps a HomeActivity and a contest period, and on run passes a new
 * ContestListCommand for that period, with the activity, to the superbus d.b call.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.command.contests.ContestListCommand;
import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;

class ContestListTask implements Runnable {
    final HomeActivity activity;
    final ContestPeriod period;

    ContestListTask(HomeActivity activity, ContestPeriod period) {
        this.activity = activity;
        this.period = period;
    }

    @Override
    public void run() {
        co.touchlab.android.superbus.a.d.b(activity, new ContestListCommand(period));
    }
}
