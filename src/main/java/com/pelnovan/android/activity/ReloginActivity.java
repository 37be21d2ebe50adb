/*
 * Re-authenticates a stored session without letting the user leave: it reuses the welcome layout,
 * hides the cancel button and back navigation, and starts a sign-in task straight away from the
 * stored login type. For the login type that keeps an email and password, missing credentials show
 * the sign-in form instead. The static flags are shared with callers: launch ignores repeat calls
 * until onStop clears isLaunching, and onResult records in signInSucceeded whether sign-in worked
 * before finishing.
 */
package com.pelnovan.android.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.enums.RegistrationType;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.onboarding.LoginFormFragment;
import com.pelnovan.android.registration.RegistrationManager;
import com.pelnovan.android.registration.RegistrationManager.RegistrationResult;
import com.pelnovan.android.registration.RegistrationResultListener;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

public class ReloginActivity extends WelcomeActivity implements RegistrationResultListener {
	public static boolean isLaunching = false;
	/**
	 * Reset to false on every launch and set only in onResult, so it reflects the latest attempt.
	 */
	public static boolean signInSucceeded = false;
	private View progressContainer = null;

	public static void launch(Context context) {
		// Repeat calls while an instance is launching are ignored; NEW_TASK lets a non-activity
		// context start it.
		if (!isLaunching) {
			isLaunching = true;
			signInSucceeded = false;
			Intent intent = new Intent(context, ReloginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	@Override
	protected void setupViews(Bundle savedState) {
		configureActionBar(getActionBar());
		backImage = (ImageView) findViewById(R.id.backImage);
		backImage.setImageDrawable(null);
		backImage.setTag(null);
		findViewById(R.id.negative).setVisibility(View.GONE);
		progressContainer = findViewById(R.id.progress_container);
		progressContainer.setVisibility(View.GONE);
		// A new manager reports to this activity as both result and progress listener; onDestroy
		// cancels its task.
		registrationManager = new RegistrationManager(this);
		registrationManager.setListener(this);

		registrationManager.setProgressListener(this);

		UserSession session = UserSession.getInstance();
		String source = session.getLoginType();

		// Stored credentials are only needed for a "pelnovan" login
		if (source.equals("pelnovan")) {
			String email = session.getLoginEmail();
			String password = session.getLoginPassword();
			if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
				registrationManager.startSignInTask(source, true);
			} else {
				/* For interaction */
				showStep(RegistrationType.SIGN_IN.ordinal());
			}
		} else {
			registrationManager.startSignInTask(source, true);
		}
	}

	private void configureActionBar(ActionBar actionBar) {
		if (actionBar != null) {
			actionBar.setTitle(R.string.login);
			actionBar.setDisplayShowHomeEnabled(false);
		}
	}

	@Override
	protected void onStop() {
		// Cleared in onStop, so launch can open a new instance as soon as this one leaves the
		// screen.
		isLaunching = false;
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (registrationManager != null) {
			registrationManager.cancelTask();
		}
		super.onDestroy();
	}

	@Override
	protected void setupContent(Bundle instance) {
		setContentView(getLayoutId());
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		return null;
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void showSignUpForm() {
	}

	@Override
	public void showSignInResult(String email, String password, int userId) {
		UserSession session = UserSession.getInstance();
		session.setLoginType("pelnovan");
		session.setLoginEmail(email);
		session.setLoginPassword(password);
		registrationManager.startSignInTask("pelnovan", true);
	}

	@Override
	public void showStep(int step) {

		// The tag marks the background as set so it is loaded only once; setupViews clears both
		// image and tag.
		if (backImage != null && backImage.getTag() == null) {
			backImage.setImageResource(R.drawable.onboarding_background_01);
			backImage.setTag(R.drawable.onboarding_background_01);
		}

		// Show the progress container
		progressContainer.setVisibility(View.VISIBLE);

		// Get the fragment to load
		LoginFormFragment fragment = LoginFormFragment.newInstance(step);
		fragment.lockFields();

		replaceFragmentAnim(fragment, android.R.anim.fade_in, 0, 0, android.R.anim.fade_out);
	}

	@Override
	public void showProfileForm() {
	}

	@Override
	public void onItemSelected(RegistrationType type, RegistrationItem item) {
		if (registrationManager != null) {
			registrationManager.begin(type, item);
		}
	}

	@Override
	public void onResult(RegistrationManager.RegistrationResult result) {
		// Any result other than SignIn_Success counts as failure; the manager is destroyed and the
		// screen closes either way.
		signInSucceeded = RegistrationManager.RegistrationResult.SignIn_Success == result;
		if (registrationManager != null) {
			registrationManager.destroy();
		}
		finish();
	}
}
