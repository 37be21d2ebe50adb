/*
 * Runs one SessionInsertRequest in the background for AnalyticsTracker.trackSessionInsert, which
 * has already set the session id before this task starts. Transient and permanent failures are
 * logged under the context's class name and dropped, and the task's result is always null.
 */
package com.pelnovan.android.api.tracking;

import android.content.Context;
import android.os.AsyncTask;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.util.Logger;

final class SessionInsertTask extends AsyncTask<Void, Void, Void> {

    final Context context;
    final boolean newInstall;
    final String tsStart;

    SessionInsertTask(Context context, boolean newInstall, String tsStart) {
        this.context = context;
        this.newInstall = newInstall;
        this.tsStart = tsStart;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return executeRequest(params);
    }

    protected Void executeRequest(Void[] params) {
        // newInstall and tsStart are the values captured at construction; nothing is recomputed
        // when the task runs.
        SessionInsertRequest req = new SessionInsertRequest(context, newInstall, tsStart);
        try {
            req.execute();
        } catch (TransientException e) {
            Logger.log(context.getClass(), e.getMessage());
        } catch (PermanentException e) {
            Logger.log(context.getClass(), e.getMessage());
        }
        return null;
    }

}
