/*
 * Ties one ProgressDialog field to AsyncTask's UI-thread callbacks. onPreExecute may create the
 * dialog, while onPostExecute, onCancelled and any subclass call to hideProgress release it. The
 * constructor used fixes ownDialog and the starting value of dismissOnFinish. A subclass can still
 * change dismissOnFinish before the result arrives.
 */
package com.pelnovan.android.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.pelnovan.walkingdead.R;

/**
 * An AsyncTask that runs behind a progress dialog. Built with a context alone, it shows its own
 * indeterminate dialog before the work starts and closes it when the result arrives. Built with a
 * dialog the caller already shows, it closes that dialog only once dismissOnFinish is set.
 */
public abstract class ProgressDialogTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private final Context context;
    /**
     * Stays null until a dialog is shown or passed in, and hideProgress resets it to null, so a
     * second hideProgress call does nothing.
     */
    private ProgressDialog progressDialog;
    private final boolean ownDialog;

    /**
     * Whether onPostExecute closes the dialog.
     */
    protected boolean dismissOnFinish;

    public ProgressDialogTask(Context context) {
        this.context = context;
        this.ownDialog = true;
        this.dismissOnFinish = true;
    }

    public ProgressDialogTask(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.ownDialog = false;
        this.dismissOnFinish = false;
    }

    public Context getContext() {
        return context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A dialog needs a window, so it is only shown over an activity that is still running.
        if (ownDialog && progressDialog == null && context instanceof Activity
                && !((Activity) context).isFinishing()) {
            // The dialog is indeterminate and not cancelable, so it stays up until this task
            // closes it.
            progressDialog = ProgressDialog.show(context, null, context.getString(R.string.please_wait), true, false);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (dismissOnFinish) {
            hideProgress();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancellation closes the dialog regardless of dismissOnFinish, including a dialog the
        // caller passed in.
        hideProgress();
    }

    /**
     * Closes the dialog if it is showing.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }
}
