/*
 * Loader callbacks for the onboarding activity. They load a list of id strings for the current fan
 * through FanPlayerIdLoader, then post the result to DefaultPackPostRunnable, which opens either
 * the card picker or the pack dialog.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.pelnovan.android.loader.FanPlayerIdLoader;
import com.pelnovan.android.util.UserSession;

import java.util.ArrayList;

class DefaultPackLoaderCallbacks implements LoaderManager.LoaderCallbacks<ArrayList<String>> {
	final OnboardingActivity activity;

	DefaultPackLoaderCallbacks(OnboardingActivity onboardingActivity) {
		activity = onboardingActivity;
	}

	@Override
	public Loader<ArrayList<String>> onCreateLoader(int id, Bundle bundle) {
		return new FanPlayerIdLoader(UserSession.getInstance().getFanId(), 5);
	}

	@Override
	public void onLoadFinished(Loader<ArrayList<String>> loader, ArrayList<String> cards) {
		// Posting through a new Handler runs the UI choice after onLoadFinished returns, on the
		// Looper of the thread that created the Handler.
		new Handler().post(new DefaultPackPostRunnable(this, cards));
	}

	@Override
	public void onLoaderReset(Loader<ArrayList<String>> loader) {
	}
}
