/*
 * Runnable that creates a new AllAwardsCommand on each run and passes it with the awards activity
 * to co.touchlab.android.superbus.a.d.b; AwardsActivity.loadAllAwards submits it to
 * BackgroundExecutor.
 */
package com.pelnovan.android.activity.awards;

import com.pelnovan.android.command.awards.AllAwardsCommand;

class AllAwardsRunnable implements Runnable {
    final AwardsActivity activity;

    AllAwardsRunnable(final AwardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final AllAwardsCommand allAwardsCommand = new AllAwardsCommand();
        co.touchlab.android.superbus.a.d.b(activity, allAwardsCommand);
    }
}
