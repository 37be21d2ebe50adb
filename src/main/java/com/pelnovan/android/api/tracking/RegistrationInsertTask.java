/*
 * Sends one RegistrationRequest for a fan name on an AsyncTask worker thread and returns nothing.
 * Transient and permanent failures are logged under the context's class name and otherwise
 * swallowed.
 */
package com.pelnovan.android.api.tracking;

import android.content.Context;
import android.os.AsyncTask;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.util.Logger;

final class RegistrationInsertTask extends AsyncTask<Void, Void, Void> {

    final Context context;
    final String fanName;

    RegistrationInsertTask(Context context, String fanName) {
        this.context = context;
        this.fanName = fanName;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return executeRequest(params);
    }

    protected Void executeRequest(Void[] params) {
        // Built on the worker thread, so analyticsUrl is read when the task runs, not when it was
        // queued.
        RegistrationRequest req = new RegistrationRequest(context, fanName);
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
