/*
 * Runs a PackOpenRequest on an AsyncTask worker thread, so the caller does not block on the
 * network. Transient and permanent failures are both only logged under the context's class name;
 * the event is not retried and nothing is reported back.
 */
package com.pelnovan.android.api.tracking;

import android.content.Context;
import android.os.AsyncTask;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.util.Logger;

final class PackOpenTask extends AsyncTask<Void, Void, Void> {

    final Context context;
    final int numCoins;
    final String packName;

    PackOpenTask(Context context, int numCoins, String packName) {
        this.context = context;
        this.numCoins = numCoins;
        this.packName = packName;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return executeRequest(params);
    }

    protected Void executeRequest(Void[] params) {
        PackOpenRequest req = new PackOpenRequest(context, numCoins, packName);
        try {
            req.execute();
        } catch (TransientException e) {
            Logger.log(context.getClass(), e.getMessage());
        } catch (PermanentException e) {
            Logger.log(context.getClass(), e.getMessage());
        }
        // The task's result is always null, so onPostExecute has nothing to use.
        return null;
    }

}
