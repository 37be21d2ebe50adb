/*
 * Abstract AsyncTask with Object for all three type parameters; it holds the constructor's context
 * in a final field that subclasses read through getContext.
 */
package com.pelnovan.android.task;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask that keeps the context it was created with for its work.
 */
public abstract class ContextAsyncTask extends AsyncTask<Object, Object, Object> {

    private final Context context;

    public ContextAsyncTask(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
