/*
 * Fires one SessionCloseRequest on an AsyncTask worker thread, using the finish timestamp captured
 * at construction. Failures of either kind are logged under the context's class name and are not
 * retried.
 */
package com.pelnovan.android.api.tracking;

import android.content.Context;
import android.os.AsyncTask;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.util.Logger;

final class SessionCloseTask extends AsyncTask<Void, Void, Void> {

    final Context context;
    final String tsFinish;

    SessionCloseTask(Context context, String tsFinish) {
        this.context = context;
        this.tsFinish = tsFinish;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return executeRequest(params);
    }

    protected Void executeRequest(Void[] params) {
        // Nothing here ties this request to the session id set by trackSessionInsert; only
        // tsFinish is sent.
        SessionCloseRequest req = new SessionCloseRequest(context, tsFinish);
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
