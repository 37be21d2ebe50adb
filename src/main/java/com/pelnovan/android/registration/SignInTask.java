/*
 * Signs in on a background thread and maps the outcome to a RegistrationResult, which
 * onSignInResult then acts on in the UI thread. isSignIn picks where credentials come from: the
 * UserSession for a returning user, or the RegistrationManager's fields during sign-up. It also
 * decides which results go to progressListener and which are shown to the user. Server failures
 * arrive as exceptions with a JSON message, and signIn reads its status_code, error text and
 * optional fan object, updating the manager's fan name, screen name and flags along the way.
 */
package com.pelnovan.android.registration;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.crashlytics.android.Crashlytics;
import com.pelnovan.android.api.signin.SignInRequest;
import com.pelnovan.android.request.store.ExtraInfoRequest;
import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.registration.RegistrationManager.RegistrationResult;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import org.json.JSONException;
import org.json.JSONObject;

class SignInTask extends ProgressDialogTask {
    final boolean isSignIn;
    final String provider;
    final RegistrationManager manager;
    /**
     * Set when a 403 in sign-in mode hands over to manager.signInSync; onSignInResult then leaves
     * progressListener and signInDone untouched for success results.
     */
    boolean profileRequired = false;

    SignInTask(RegistrationManager owner, Context context, String provider, boolean isSignIn) {
        super(context);

        this.manager = owner;
        this.provider = provider;
        this.isSignIn = isSignIn;
    }

    @Override
	protected Object doInBackground(Object[] params) {
        return signIn((Void[])params);
	}

    @Override
	protected void onPostExecute(Object result) {
        onSignInResult((RegistrationResult)result);
    }

    protected RegistrationResult signIn(Void... params) {

        UserSession session = UserSession.getInstance();
        // This default stands when no branch assigns a result, for example after an
        // IllegalStateException in sign-in mode, or a fan object without a fan name in that
        // handler.
        RegistrationResult result = RegistrationResult.Error_Toast
                .setMessage("Sign In Failed,  Please Try Again!");

        try
        {
            Logger.log(RegistrationManager.class, "Attempting to Log in.");

            // The "pelnovan" provider signs in with a screen name and nickname; other providers send
            // an id, token and real name.
            if (TextUtils.equals(provider, "pelnovan")) {
                // TextUtils.equals handles null, so a null provider takes the other-provider
                // branch.
                String firstName = isSignIn ? session.getScreenName() : manager.screenName ;
                String mNickname = isSignIn ? session.getNickname() : manager.nickname;

                new SignInRequest(getContext(), firstName, mNickname, provider).execute();

            } else {
                String mId = isSignIn ? session.getFirstName() : manager.firstName;
                String mToken = isSignIn ? session.getAuthToken() : manager.authToken;
                String mRealName = isSignIn ? session.getLastName() : manager.lastName;

                new SignInRequest(getContext(), mId,  mToken, mRealName, provider).execute();
            }

            // execute ExtraInfoRequest for required info
            String reloginType = UserSession.getInstance().getFanName();
            // The fan name is read from the session after the request has run. ExtraInfoRequest is
            // sent only when it is non-empty, and an empty one yields SignIn_Success_NeedsProfile
            // instead of SignIn_Success.
            if (!TextUtils.isEmpty(reloginType)) {
                new ExtraInfoRequest(manager.activity, reloginType).execute();
            }

            result = TextUtils.isEmpty(reloginType) ? RegistrationResult.SignIn_Success_NeedsProfile
                    : RegistrationResult.SignIn_Success;

        }
        catch(TransientException e)
        {
            // A TransientException from either request gives the connection-problem text.
            result = RegistrationResult.Error_Toast
                    .setMessage(manager.activity.getString(R.string.error_toast_connection_problem));
        }
        catch(PermanentException e)
        {
            Crashlytics.logException(e);
            Logger.log(RegistrationManager.class, "Resp: "
                    + e.getMessage());
            try {
                JSONObject respJSONObject = new JSONObject(e.getMessage());
                // getInt throws JSONException when status_code is missing, which leads to the
                // generic message below.
                int statusCode = respJSONObject.getInt("status_code");
                // A 403 counts only in sign-in mode. The session provider picks the item:
                // facebook, google and anon map to their own items, and anything else stays
                // FanName. signInSync then runs on this background thread, and its result becomes
                // this task's result.
                if (isSignIn && statusCode == 403) {
                    RegistrationItem item = RegistrationItem.FanName;
                    String type = UserSession.getInstance().getProvider();
                    if (type.equals("facebook")) {
                        item = RegistrationItem.Facebook;
                    } else if (type.equals("google")) {
                        item = RegistrationItem.GooglePlus;
                    } else if (type.equals("anon")) {
                        item = RegistrationItem.Anonymous;
                    }
                    result = manager.signInSync(item);

                    profileRequired = true;
                } else if (!isSignIn && statusCode == 404) {
                    String error = respJSONObject.optString(
                            "error",
                            manager.activity.getString(R.string.error_toast_account_not_found));
                    result = RegistrationResult.Error_Toast.setMessage(error);

                    if (respJSONObject.has("fan")) {
                        JSONObject fanObject = respJSONObject
                                .getJSONObject("fan");
                        String fanName = fanObject
                                .optString("fan_name", null);
                        if (!TextUtils.isEmpty(fanName)) {
                            manager.setFanName(fanName);
                            manager.setEditable(false);
                            if (fanObject.has("pelnovan_auth")) {
                                manager.screenName = fanObject
                                        .getString("pelnovan_auth");
                                UserSession.getInstance().setScreenName(manager.screenName);
                            }
                            result = RegistrationResult.SignIn_Success_NeedsProfile;
                        }
                    } else {
                        // Without a fan object, "pelnovan" users get a plain failure and other
                        // providers are sent to sign up.
                        result = TextUtils.equals(provider, "pelnovan") ?
                                RegistrationResult.SignIn_Failed.setMessage(error)
                                : RegistrationResult.SignIn_Failed_NeedsToSignUp.setMessage(error);
                    }
                } else if (statusCode == 400) {
                    String error = respJSONObject.optString(
                            "error",
                            manager.activity.getString(R.string.error_toast_bad_request));
                    result = RegistrationResult.Error_Toast.setMessage(error);
                } else if (statusCode == 401) {
                    String error = respJSONObject.optString(
                            "error",
                            manager.activity.getString(R.string.error_toast_unauthorized));
                    result = RegistrationResult.Error_Toast.setMessage(error);
                } else if (statusCode >= 500 && statusCode < 600) {
                    String error = respJSONObject.optString(
                            "error",
                            manager.activity.getString(R.string.error_toast_server_error));
                    result = RegistrationResult.Error_Toast.setMessage(error);
                } else {
                    String error = respJSONObject.optString(
                            "error",
                            manager.activity.getString(R.string.error_toast_try_again));
                    result = RegistrationResult.Error_Toast.setMessage(error);
                }
            } catch (JSONException je) {
                result = RegistrationResult.Error_Toast
                        .setMessage("Sign In Failed,  Please Try Again!");
            }
        } catch (IllegalStateException e) {
            // IllegalStateException is handled only outside sign-in mode, where its message is
            // parsed like a 404 body; in sign-in mode the default Error_Toast stands.
            if (!isSignIn) {
                Crashlytics.logException(e);
                Logger.log(RegistrationManager.class, "Resp: " + e);

                JSONObject respJSONObject;
                try {

                    respJSONObject = new JSONObject(e.getMessage());
                    if (respJSONObject.has("fan")) {
                        JSONObject fanObject = respJSONObject
                                .getJSONObject("fan");
                        String fanName = fanObject.optString("fan_name",
                                null);
                        if (!TextUtils.isEmpty(fanName)) {
                            manager.setFanName(fanName);
                            manager.setEditable(false);
                            if (fanObject.has("pelnovan_auth")) {
                                manager.screenName = fanObject
                                        .getString("pelnovan_auth");
                                UserSession.getInstance().setScreenName(manager.screenName);
                            }
                            result = RegistrationResult.SignIn_Success_NeedsProfile;
                        }
                    } else if (TextUtils.equals(provider, "pelnovan")) {
                        String error = respJSONObject
                                .optString(
                                        "error",
                                        manager.activity
                                                .getString(R.string.error_toast_account_not_found));
                        result = RegistrationResult.SignIn_Failed.setMessage(error);
                    } else {
                        result = RegistrationResult.SignIn_Failed_NeedsToSignUp
                                .setMessage(manager.activity.getString(R.string.error_toast_account_not_found));
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    Logger.log(RegistrationManager.class, "IllegalStateException: "
                            + e);
                    Crashlytics.logException(e);
                }
            }
        }

        return result;
    }

    /**
     * Hands the result to ProgressDialogTask's onPostExecute first, then dispatches on it.
     */
    protected void onSignInResult(RegistrationResult result) {
        super.onPostExecute(result);
        switch (result) {
            case SignIn_Failed_NeedsToSignUp:
                // Outside sign-in mode, hasProfile tells whether SignUpTask started this sign-in
                // after an already-exists error; if so it is cleared and the server text is shown.
                // Otherwise termsAccepted is set, so the next already-exists sign-up only toasts
                // instead of retrying sign-in.
                if (!isSignIn) {
                    if (manager.hasProfile) {
                        manager.hasProfile = false;
                        ToastHelper.showToast(result.getMessage(), Toast.LENGTH_LONG);
                    } else {
                        manager.termsAccepted = true;
                        ToastHelper.showToast("Fan not found. Please join as a new user.",
                                Toast.LENGTH_LONG);
                    }
                }
                break;
            case SignIn_Failed:
                // A plain failure is shown only outside sign-in mode.
                if (!isSignIn) {
                    ToastHelper.showToast(result.getMessage(), Toast.LENGTH_LONG);
                }
                break;
            case SignIn_Success_NeedsProfile:
                if (!isSignIn) {
                    // As after a sign-up, the profile steps start with the birthday.
                    if (manager.listener != null) {
                        manager.listener.showEmailError(manager.birthday);
                    }
                } else if (profileRequired == false) {
                    if (manager.progressListener != null) {
                        manager.progressListener.onResult(result);
                    }
                    manager.signInDone = true;
                }
                break;
            case SignIn_Success:
                if (isSignIn) {
                    if (profileRequired == false) {
                        if (manager.progressListener != null) {
                            manager.progressListener.onResult(RegistrationResult.SignIn_Success);
                        }
                        manager.signInDone = true;
                    }
                } else {
                    // Outside sign-in mode, a full success marks the session as logged in before
                    // the profile form opens.
                    UserSession.getInstance().setLoggedIn(true);
                    if (manager.listener != null) {
                        manager.listener.showProfileForm();
                    }
                }
                break;
            case Error_Toast:
                ToastHelper.showToast(result.getMessage(), Toast.LENGTH_LONG);
                // The toast shows the specific message, but in sign-in mode progressListener
                // always gets the connection-problem text.
                if (isSignIn) {
                    if (manager.progressListener != null) {
                        manager.progressListener
                                .onResult(RegistrationResult.Error_Toast
                                        .setMessage(manager.activity
                                                .getString(R.string.error_toast_connection_problem)));
                    }
                    manager.signInDone = true;
                }
                break;
            default:
                // Other values, such as a signInSync result not listed above, are only logged.
                Logger.log(RegistrationManager.class, "Unhandled sign up or log in result!");
        }
    }
}
