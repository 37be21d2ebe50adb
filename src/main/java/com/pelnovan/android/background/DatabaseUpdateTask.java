/*
 * Runs the startup network sync in the background. The card request runs first, and the award list
 * request runs only if the card request produced no error; both steps are timed. Each request goes
 * through runCommand, which reduces every outcome to one error string, and that string is the task
 * result, with empty or null meaning success. A permanent failure whose JSON body carries an
 * outdated-app code also opens the store page for this package.
 */
package com.pelnovan.android.background;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.crashlytics.android.Crashlytics;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.request.BaseHttpRequest;
import com.pelnovan.android.request.CardAllRequest;
import com.pelnovan.android.request.award.AwardListRequest;
import com.pelnovan.android.util.ActionTimer;
import com.pelnovan.android.util.Logger;
import com.pelnovan.walkingdead.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseUpdateTask extends AsyncTask<Void, Void, String> {

    private Context context = PelnovanApplication.appContext;
    /**
     * These are resolved once, when the task is constructed, from the application context, so
     * runCommand can use them on the background thread.
     */
    private String networkErrorMessage = context.getString(R.string.network_error);
    private String fatalErrorMessage = context.getString(R.string.fatal_error);
    private String packageName = context.getPackageName();

    @Override
    protected String doInBackground(Void... voids) {
        ActionTimer time = new ActionTimer("Database Network Update Timer").start();
        BaseHttpRequest cardAllRequest = new CardAllRequest(context);
        // The card request gets a 30000 ms timeout; the award request keeps whatever timeout it
        // sets itself.
        cardAllRequest.setTimeout(30000);
        String error = runCommand(cardAllRequest);
        time.addStop("Update Players and Cards");
        // After a card error the award request is skipped, and the timer is ended and logged only
        // on this success path.
        if (TextUtils.isEmpty(error)) {
            error = runCommand(new AwardListRequest(context));
            time.addStop("Updated Awards");
            time.end().log();
        }

        return error;

    }

    public String runCommand(BaseHttpRequest request) {
        String errorMessage;
        try {
            request.execute();
            // A request that returns normally may still report an error through the shared static
            // lastErrorMessage, and that value becomes the result.
            errorMessage = BaseHttpRequest.lastErrorMessage;
        } catch (TransientException e) {
            Crashlytics.logException(new RuntimeException("SplashScreenActivity TransientException " + e.getMessage()));
            Logger.log(DatabaseUpdateTask.class, e.getMessage());
            // Any transient failure maps to the generic network message, whatever its text.
            errorMessage = networkErrorMessage;
        } catch (PermanentException e) {
            Crashlytics.logException(new RuntimeException("SplashScreenActivity PermanentException " + e.getMessage()));
            Logger.log(DatabaseUpdateTask.class, e.getMessage());
            // This fallback stays in place if the exception text is not JSON or has no error key.
            errorMessage = fatalErrorMessage;
            try {
                JSONObject resp = new JSONObject(e.getMessage());
                if (resp.has("error")) {
                    // A missing error_code reads as 0, which matches neither outdated-app code.
                    int error_code = Integer.parseInt(resp.optString("error_code", "0"));

                    // Same outdated-app codes as in BasePelnovanCommand. The Play Store app is
                    // opened, with the web page as fallback.
                    if ((error_code == 30101) || (error_code == 30201)) {
                        try {
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context, not from an activity.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="
                                            + packageName))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + packageName))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                    // Whenever an error key is present, the server's error text replaces the fatal
                    // message, whatever the code.
                    errorMessage = resp.getString("error");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return errorMessage;
    }
}
