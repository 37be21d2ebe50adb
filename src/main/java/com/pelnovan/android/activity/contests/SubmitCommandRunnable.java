package com.pelnovan.android.activity.contests;

import android.content.Context;

import co.touchlab.android.superbus.Command;

/**
 * Queues one command on the command bus; the contest screens run it through BackgroundExecutor.
 */
class SubmitCommandRunnable implements Runnable {
    final Context context;
    final Command command;

    SubmitCommandRunnable(Context context, Command command) {
        this.context = context;
        this.command = command;
    }

    @Override
    public void run() {
        co.touchlab.android.superbus.a.d.b(context, command);
    }
}
