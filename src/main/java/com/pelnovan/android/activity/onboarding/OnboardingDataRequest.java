/*
 * Background task that reports one onboarding step, named by requestKey, to the server.
 * doInBackground builds an OnboardStepTask and runs it through executeRequest. executeRequest logs
 * transient and permanent failures to Crashlytics and the app logger, then turns them into a
 * user-facing message. onPostExecute runs on the UI thread and toasts that message. A null result
 * means no failure was caught.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.crashlytics.android.Crashlytics;
import com.pelnovan.android.request.BaseHttpRequest;
import com.pelnovan.android.onboarding.OnboardStepTask;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Send on-boarding data to the server.
 */
final class OnboardingDataRequest extends AsyncTask<Void, Void, String> {
    final Context context;
    final String requestKey;

    /**
     * Holds the task built by the most recent doRequest call. It is assigned on the background
     * thread.
     */
    OnboardStepTask request;

    OnboardingDataRequest(Context context, String requestKey) {
        this.context = context;
        this.requestKey = requestKey;
    }

    @Override
    protected String doInBackground(Void... params) {
        return doRequest(params);
    }

    @Override
    protected void onPostExecute(String errorMessage) {
        onPostExecuteString(errorMessage);
    }

    protected String doRequest(Void... params) {
        // A new OnboardStepTask is built for every run, from the stored context and requestKey.
        request = new OnboardStepTask(context, requestKey);
        String error = executeRequest(request);
        return error;
    }

    protected void onPostExecuteString(String errorMessage) {
        super.onPostExecute(errorMessage);
        if (!TextUtils.isEmpty(errorMessage)) {
            // Only a non-empty message is shown, so a null result from a successful request shows
            // no toast.
            ToastHelper.showToast("There was an error: " + errorMessage, Toast.LENGTH_SHORT);
        }
    }

    public String executeRequest(BaseHttpRequest request) {
        String exceptionMessage = null;
        try {
            request.execute();
        } catch (TransientException e) {
            // Every transient failure maps to the generic network error string, whatever the
            // message says.
            Crashlytics.logException(new RuntimeException("Onboarding2015DataRequest TransientException " + e.getMessage()));
            Logger.log(getClass(), e.getMessage());
            exceptionMessage = context.getString(R.string.network_error);
        } catch (PermanentException e) {
            Crashlytics.logException(new RuntimeException("Onboarding2015DataRequest PermanentException " + e.getMessage()));
            Logger.log(getClass(), e.getMessage());
            // A permanent failure starts with the fatal error string. That string is replaced by
            // the server's text when the exception message parses as JSON with an error key. For
            // example, a message of {"error":"X"} yields X.
            exceptionMessage = context.getString(R.string.fatal_error);
            try {
                JSONObject json = new JSONObject(e.getMessage());
                if (json.has("error")) {
                    exceptionMessage = json.getString("error");
                }
            } catch (JSONException jse) {
                // A message that is not JSON leaves the fatal error string in place.
                jse.printStackTrace();
            }
        }
        // Unchecked exceptions from execute() are not caught here and propagate out of the task.
        return exceptionMessage;
    }
}
