/*
 * Signs a user in with Google through a GoogleApiClient that requests the Plus login and profile
 * scopes. connectIfNeeded starts the connection. onConnected saves the account name when enabled
 * and hands it to GoogleTokenTask; if no current person is available, it reports cancellation and
 * signs out instead. Connection failures either launch a resolution with request code 9000 or show
 * an error dialog. The hosting activity must forward its results to handleActivityResult so the
 * flow can reconnect.
 */
package com.pelnovan.android.registration;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;

public class GooglePlusRegistration extends RegistrationHandler implements
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * True while a resolution or error dialog is pending. While it is set, further failures are
	 * only logged; handleActivityResult or GoogleDialogCancelListener clears it.
	 */
	boolean resolvingError = false;
	/**
	 * Stays connected after onConnected succeeds, because GoogleTokenTask still reads the current
	 * person from it before calling signOut.
	 */
	GoogleApiClient apiClient;

	public GooglePlusRegistration(FragmentActivity activity, boolean saveAccount) {
		super(activity, saveAccount);
		apiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
				.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
				.addScope(Plus.SCOPE_PLUS_PROFILE).build();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		String accountName = Plus.AccountApi.getAccountName(apiClient);

		// Save if selected
		if (enabled) {
			UserSession.getInstance().setAccountName(accountName);
		}
		Person person = Plus.PeopleApi.getCurrentPerson(apiClient);

		if (person == null) {
			ToastHelper.showToast("Error while getting login details, try again!",
					Toast.LENGTH_LONG);
			if (getListener() != null) {
				getListener().onCancelled();
			}
			signOut();
		} else {
			// The token fetch blocks, so it runs on the thread pool rather than the main thread;
			// only the account name is passed.
			GoogleTokenTask task = new GoogleTokenTask(this);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[]{accountName});
		}

	}

	@Override
	public void onConnectionSuspended(int cause) {
		if (apiClient != null) {
			apiClient.connect();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Crashlytics.logException(new RuntimeException(
				"Google Auth : Connection Failed - Error Code: "
						+ result.getErrorCode() + "Resolution: "
						+ result.getResolution()));
		if (!resolvingError) {
			// A resolvable failure opens the resolution activity, and the 9000 request code here
			// must match the check in handleActivityResult.
			if (result.hasResolution()) {
				try {
					resolvingError = true;
					result.startResolutionForResult(getActivity(),
							9000);
				} catch (IntentSender.SendIntentException e) {
					apiClient.connect();
					Crashlytics.logException(e);
				}
			} else {
				// Not a resolvable issue
				resolvingError = true;
				// The flag stays set until the dialog is cancelled through
				// GoogleDialogCancelListener or a 9000 result arrives.
				if (getListener() != null) {
					getListener().onCancelled();
				}
				GooglePlayServicesUtil.showErrorDialogFragment(
						result.getErrorCode(), getActivity(),
						9000, new GoogleDialogCancelListener(this));
			}
		}
	}

	public void handleActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		if (requestCode == 9000) {
			resolvingError = false;
			// Only a successful resolution reconnects; any other result code reports cancellation
			// to the listener.
			if (resultCode == Activity.RESULT_OK) {
				connectIfNeeded();
			} else if (getListener() != null) {
				getListener().onCancelled();
			}
		}
	}

	public void connectIfNeeded() {
		if (apiClient != null && !apiClient.isConnecting()
				&& !apiClient.isConnected()) {
			apiClient.connect();
		}
	}

	public void signOut() {
		if (apiClient != null) {
			// Clearing the default account needs a live connection, so a client that is not
			// connected is just disconnected.
			if (apiClient.isConnected()) {
				Plus.AccountApi.clearDefaultAccount(apiClient);
			}
			apiClient.disconnect();
		}
	}

	@Override
	public void release() {
		super.release();
		// The client is dropped only if it was connected; otherwise it is kept for a later
		// connectIfNeeded.
		if (apiClient != null && apiClient.isConnected()) {
			apiClient.disconnect();
			apiClient = null;
		}
	}
}
