/*
 * Runs the onboarding data request off the main thread and reports the outcome on the activity.
 * The background step returns null on success or a user-facing message on failure, and that one
 * string decides the UI: empty means the play dialog opens, anything else is shown as a long
 * toast. Each failure is logged and reported as a runtime exception before it is turned into a
 * message.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.crashlytics.android.Crashlytics;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.request.BaseHttpRequest;
import com.pelnovan.android.request.OnboardingDataRequest;
import com.pelnovan.android.ui.dialogs.onboarding.PlayDialog;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

import org.json.JSONException;
import org.json.JSONObject;

class Onboarding2015DataTask extends AsyncTask<Void, Void, String> {

    final Onboarding2015Activity activity;

    Onboarding2015DataTask(Onboarding2015Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadData(params);

    }

    /**
     * Returns null when the request completes without throwing, otherwise the message chosen by
     * performRequest.
     */
    protected String loadData(Void... params) {
        OnboardingDataRequest dataRequest = new OnboardingDataRequest(PelnovanApplication.appContext);
        String error = performRequest(dataRequest);
        return error;
    }

    @Override
    protected void onPostExecute(String s) {
        showResult(s);
    }

    /**
     * On success while the activity is not visible, neither branch runs, so no dialog opens and
     * the progress bar is left as it was.
     */
    protected void showResult(String s) {
        super.onPostExecute(s);
        // The play dialog appears only on success and while the activity is visible; on failure
        // the message is shown and the progress bar is hidden.
        if (TextUtils.isEmpty(s) && activity != null && activity.isActivityVisible()) {
            PlayDialog.newInstance().show(activity.getFragmentManager(), "Onboarding Screen");
            if (activity.progressBar != null)
            activity.progressBar.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(s) && activity != null) {
            ToastHelper.showToast(s, Toast.LENGTH_LONG);
            if (activity.progressBar != null)
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Maps request failures to text. A transient failure yields the network error string. A
     * permanent one yields the fatal error string unless its message is a JSON object with an
     * "error" field, whose value is used instead. For example, a message of {"error":"Name taken"}
     * becomes "Name taken", while plain text fails to parse and keeps the fatal string.
     */
    public String performRequest(BaseHttpRequest req) {
        String msg = null;
        try {
            req.execute();
        } catch (TransientException e) {
            Crashlytics.logException(new RuntimeException("Onboarding2015DataRequest TransientException " + e.getMessage()));
            Logger.log(getClass(), e.getMessage());
            // Network error
            msg = activity.getString(R.string.network_error);
        } catch (PermanentException e) {
            Crashlytics.logException(new RuntimeException("Onboarding2015DataRequest PermanentException " + e.getMessage()));
            Logger.log(getClass(), e.getMessage());
            // Possibly an error message
            msg = activity.getString(R.string.fatal_error);
            try {
                JSONObject jsonMessage = new JSONObject(e.getMessage());
                if (jsonMessage.has("error")) {
                    msg = jsonMessage.getString("error");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return msg;
    }
}
