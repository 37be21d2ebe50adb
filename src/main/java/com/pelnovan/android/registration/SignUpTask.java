/*
 * Creates a new account on a background thread, then records the registration on the UI thread and
 * moves the user on. signUp sends a SignUpRequest shaped by provider, followed by an
 * ExtraInfoRequest, and decodes failures from the exception's JSON message. onSignUpResult tracks
 * analytics and opens the next screen on success. On an already-exists error it hands over to a
 * sign-in through the manager, using termsAccepted and hasProfile to coordinate with SignInTask so
 * the two do not bounce back and forth.
 */
package com.pelnovan.android.registration;

import android.content.Context;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.crashlytics.android.Crashlytics;
import com.pelnovan.android.request.account.SignUpRequest;
import com.pelnovan.android.request.store.ExtraInfoRequest;
import com.pelnovan.android.api.tracking.AnalyticsTracker;
import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.registration.RegistrationManager.RegistrationResult;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

import org.json.JSONException;
import org.json.JSONObject;

class SignUpTask extends ProgressDialogTask {
    final String provider;
    final RegistrationManager manager;

    SignUpTask(RegistrationManager owner, Context context, String provider) {
        super(context);

        this.manager = owner;
        this.provider = provider;
    }

    @Override
	protected Object doInBackground(Object[] params) {
        return signUp((Void[]) params);
	}

    @Override
	protected void onPostExecute(Object result) {
        onSignUpResult((RegistrationResult)result);
    }

    protected RegistrationResult signUp(Void... params) {
        RegistrationResult result;
        try {
            Logger.log(RegistrationManager.class, "Attempting to Sign up.");

            // The "pelnovan" provider registers with a screen name and nickname; social providers
            // send id, account name and display name.
            if (provider.equals("pelnovan")) {
                new SignUpRequest(getContext(), manager.screenName, manager.nickname, provider)
                        .execute();
            } else {
                new SignUpRequest(getContext(), manager.firstName, manager.authToken, manager.lastName, provider)
                    .execute();
            }

            // Runs only after the sign-up request succeeds; its own failures go through the same
            // catches and decide the result too.
            new ExtraInfoRequest(manager.activity).execute();

            result = RegistrationResult.SignUp_Success;
        } catch (TransientException e) {
            result = RegistrationResult.Error_Toast.setMessage(manager.activity
                    .getString(R.string.error_toast_connection_problem));
        } catch (PermanentException e) {
            Crashlytics.logException(e);
            Logger.log(RegistrationManager.class, "Resp: " + e.getMessage());

            JSONObject error;
            try {
                // Error code 10103 gives SignUp_Failed_AlreadyExists, and a missing error_code
                // defaults to 0 and gives Error_Toast. Example:
                // {"error":"Taken","error_code":"10103"} yields SignUp_Failed_AlreadyExists with
                // message Taken.
                error = new JSONObject(e.getMessage());
                String message = error.optString("error",
                        manager.activity.getString(R.string.error_toast_unknown_error));
                String error_code = error.optString("error_code", "0");
                if (Integer.parseInt(error_code) == 10103) {
                    result = RegistrationResult.SignUp_Failed_AlreadyExists
                            .setMessage(message);
                } else {
                    result = RegistrationResult.Error_Toast.setMessage(message);
                }
            } catch (JSONException jsonException) {
                String message = manager.activity
                        .getString(R.string.error_toast_unknown_error);
                result = RegistrationResult.Error_Toast.setMessage(message);
            }
        }

        return result;
    }

    protected void onSignUpResult(RegistrationResult result) {
        super.onPostExecute(result);
        switch (result) {
            case SignUp_Success:
                // Track the registration.
                AnalyticsTracker.trackRegistration(getContext(), manager.getFanName());

                // Each item below sends its own sign-up event. Items not listed send none but
                // still reach showEmailError.
                if (manager.item == RegistrationItem.Facebook) {
                    com.flurry.a.a_2.a("Sign_Up_Authenticated_With_Facebook");
                    com.appsflyer.b.a(getContext(),
                            "Sign_Up_Authenticated_With_Facebook",
                            "");
                } else if (manager.item == RegistrationItem.GooglePlus) {
                    com.flurry.a.a_2.a("Sign_Up_Authenticated_With_Google");
                    com.appsflyer.b.a(getContext(),
                            "Sign_Up_Authenticated_With_Google",
                            "");
                } else if (manager.item == RegistrationItem.Email) {
                    com.flurry.a.a_2.a("Sign_Up_Authenticated_With_Email");
                    com.appsflyer.b.a(getContext(),
                            "Sign_Up_Authenticated_With_Email",
                            "");
                }  else if (manager.item == RegistrationItem.Twitter) {
                    com.flurry.a.a_2.a("Sign_Up_Authenticated_With_Twitter");
                    com.appsflyer.b.a(getContext(),
                            "Sign_Up_Authenticated_With_Twitter",
                            "");
                } else if (manager.item == RegistrationItem.Anonymous) {
                    com.flurry.a.a_2.a("Sign_Up_Anonymous");
                    com.appsflyer.b.a(getContext(),
                            "Sign_Up_Anonymous",
                            "");
                        // Anonymous users skip the birthday step: the profile form opens and this
                        // break leaves the switch.
                        if (manager.listener != null) {
                            manager.listener.showProfileForm();
                        }
                        break;
                }
                // All other items continue to the birthday step through showEmailError.
                if (manager.listener != null) {
                    manager.listener.showEmailError(manager.birthday);
                }
                break;
            case SignUp_Failed_AlreadyExists:
                // On the first already-exists error, hasProfile marks the sign-in as coming from
                // sign-up, and manager.startSignIn is called with the same provider. If that
                // sign-in reports SignIn_Failed_NeedsToSignUp while hasProfile is already false,
                // SignInTask sets termsAccepted. The next already-exists error here then resets it
                // and only toasts.
                if (!manager.termsAccepted) //if it's false -> try log in
                {
                    manager.hasProfile = true;
                    manager.startSignIn(provider);
                } else {
                    manager.termsAccepted = false; //reset terms accepted
                    ToastHelper.showToast(result.getMessage(), Toast.LENGTH_LONG);
                }
                break;
            case Error_Toast:
                ToastHelper.showToast(result.getMessage(), Toast.LENGTH_LONG);
                break;
            default:
                Logger.log(RegistrationManager.class, "Unhandled sign up or log in result!");
        }
    }
}
