/*
 * Creates the user's profile on a background thread, then acts on the outcome on the UI thread.
 * createProfile sends a CreateProfileRequest built from the RegistrationManager's collected
 * fields, then an ExtraInfoRequest, and turns failures into Create_Failed. For two server error
 * codes it falls back to signing in instead. onCreateProfileResult either schedules a daily
 * repeating broadcast to AlarmReceiver and opens the profile form, or toasts the failure message.
 */
package com.pelnovan.android.registration;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.request.account.CreateProfileRequest;
import com.pelnovan.android.api.signin.SignInRequest;
import com.pelnovan.android.request.store.ExtraInfoRequest;
import com.pelnovan.android.receivers.AlarmReceiver;
import com.pelnovan.android.registration.RegistrationManager.RegistrationResult;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;

import org.json.JSONObject;

class CreateProfileTask extends ProgressDialogTask {
    /**
     * Shared RegistrationManager that supplies the profile data and the listener told about
     * success.
     */
    final RegistrationManager manager;

    CreateProfileTask(RegistrationManager owner, Context context) {
        super(context);

        this.manager = owner;
    }

    @Override
	protected Object doInBackground(Object[] params) {
        return createProfile((Void[]) params);
	}

    @Override
	protected void onPostExecute(Object result) {
        onCreateProfileResult((RegistrationResult)result);
    }

    /**
     * Returns Create_Success when both requests complete, or when the fallback sign-in leaves a
     * non-empty fan name in the session; a caught failure otherwise returns Create_Failed with a
     * message.
     */
    protected RegistrationResult createProfile(Void... params) {
        try {
            new CreateProfileRequest(manager.activity,
                    manager.firstName,
                    manager.screenName,
                    manager.lastName,
                    manager.fanName,
                    manager.birthdayMillis,
                    manager.email,
                    manager.password,
                    manager.newUser).execute();

            new ExtraInfoRequest(manager.activity).execute();
        } catch (TransientException e) {
            // The exception's message is used as is, so the toast shows whatever text the request
            // layer put into it.
            logProfileError("TransientException", e);
            return RegistrationResult.Create_Failed.setMessage(e.getMessage());
        } catch (PermanentException e) {
            logProfileError("PermanentException", e);
            JSONObject error;
            // This text is used when the exception message is not JSON. Once parsed, the server's
            // text is kept even if a later step in this block throws. Example: a body
            // {"error":"Taken","error_code":"x"} sets message to Taken, then parseInt throws
            // NumberFormatException, and Create_Failed("Taken") is returned.
            String message = "Unknown Error";
            try {
                error = new JSONObject(e.getMessage());
                message = error.optString("error", "Unknown Error");
                String error_code = error.optString("error_code", "0");
                int errorCode = Integer.parseInt(error_code);
                // Only codes 20102 and 20107 lead to the sign-in fallback. Any other code,
                // including the default 0 for a missing error_code, goes straight to
                // Create_Failed.
                if (errorCode == 20102 || errorCode == 20107) {
                    // The sign-in below casts the task's context to BaseActivity and passes a null
                    // token. A context of another type, or any request failure, is caught below
                    // and ends in Create_Failed.
                    Logger.log(RegistrationManager.class,
                            "Trying to sign in as a hacky way of " +
                                    "handling the registration flow.");

                    // Tries to sign in without a token
                    new SignInRequest((BaseActivity)getContext(), manager.firstName, null, manager.lastName,
                            UserSession.getInstance().getProvider()).execute();

                    new ExtraInfoRequest(getContext()).execute();
                    com.appsflyer.b.b(manager.fanName);

                    // The fallback counts as a success only if the session holds a non-empty fan
                    // name after the sign-in. An empty one falls through to Create_Failed with the
                    // server's message.
                    String reloginType = UserSession.getInstance().getFanName();
                    if (!TextUtils.isEmpty(reloginType)) {
                        new ExtraInfoRequest(manager.activity).execute();
                        return RegistrationResult.Create_Success;
                    }
                }
            } catch (Exception ve) {
                Logger.log(RegistrationManager.class,
                        "sendProfileConfirmation -> CreateProfileRequest -> PermanentException -> " +
                                "Exception");
                ve.printStackTrace();
            }

            Logger.log(RegistrationManager.class, "Returning false");
            return RegistrationResult.Create_Failed.setMessage(message);
        }

        Logger.log(RegistrationManager.class, "Returning true");
        return RegistrationResult.Create_Success;
    }

    /**
     * Hands the result to ProgressDialogTask's onPostExecute first, then acts on it. Results other
     * than the three handled cases are ignored.
     */
    protected void onCreateProfileResult(RegistrationResult result) {
        super.onPostExecute(result);

        switch (result) {
            case Create_Success:
                com.flurry.a.a_2.a("Sign_Up_Created_Profile");
                com.appsflyer.b.a(getContext(), "registration", "");


                AlarmManager alarms = (AlarmManager) getContext()
                        .getSystemService(Context.ALARM_SERVICE);

                Intent intent = new Intent(getContext(),AlarmReceiver.class);
                // Request code 0 returns the existing PendingIntent for the same intent, so repeated
                // creates keep a single alarm target.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

                // Because the same PendingIntent is reused, each new success replaces the earlier
                // schedule, so the first trigger moves to 24 hours after the latest profile
                // creation.
                alarms.setRepeating(AlarmManager.RTC_WAKEUP, // This lets task run when sleeping
                        System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,// Trigger first in 24h
                        AlarmManager.INTERVAL_DAY, // Time after trigger to start task again
                        pendingIntent);

                // The alarm is scheduled even when no listener is set.
                if (manager.listener != null) {
                    manager.listener.showProfileForm();
                }
                break;
            case Create_Failed:
            // Create_Failed and Error_Toast share the toast; createProfile itself never returns
            // Error_Toast.
            case Error_Toast:
                ToastHelper.showToast(result.getMessage(), Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the manager's fields for diagnosis; for the password it writes only whether one is set,
     * never its value.
     */
    private void logProfileError(String message, Exception e) {
        Logger.log(RegistrationManager.class,
                "sendProfileConfirmation -> CreateProfileRequest -> " + message);
        Logger.log(RegistrationManager.class,
                "mId = " + manager.firstName);
        Logger.log(RegistrationManager.class,
                "mUsername = " + manager.screenName);
        Logger.log(RegistrationManager.class,
                "mRealName = " + manager.lastName);
        Logger.log(RegistrationManager.class,
                "fanName = " + manager.fanName);
        Logger.log(RegistrationManager.class,
                "birthdaySeconds = " + manager.birthday);
        Logger.log(RegistrationManager.class,
                "favTeamId = " + manager.email);
        Logger.log(RegistrationManager.class,
                "favClassId set = " + !TextUtils.isEmpty(manager.password));
    }
}
