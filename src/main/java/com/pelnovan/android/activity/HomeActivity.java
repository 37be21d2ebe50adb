/*
 * Hosts the signed-in home screen: a navigation-drawer activity with a profile header fragment and
 * a profile body fragment, whose action bar fades in as the drawer slides open. onCreate sends a
 * fan with no id to the welcome screen and an unfinished onboarding to the onboarding flow;
 * otherwise it may overlay a splash image that getNewsAdapter later fades out after at least 1.5
 * seconds. Profile data is refreshed on a background executor on every restart and resume, and a
 * broadcast receiver keyed by the fan id is registered in onResume and unregistered in onPause.
 * Callers register ResultCallback listeners by key, and notifyListeners pushes favoritesStore to
 * each of them.
 */
package com.pelnovan.android.activity;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.pelnovan.android.activity.contests.ContestPeriodListener;
import com.pelnovan.android.activity.matches.GameCenterHost;
import com.pelnovan.android.activity.onboarding.OnboardingActivity;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.enums.PhotoOption;
import com.pelnovan.android.fragment.fanprofile.FanProfileHeaderFragment;
import com.pelnovan.android.fragment.fanprofile.FanProfileInfoFragment;
import com.pelnovan.android.fragment.fanprofile.Refreshable;
import com.pelnovan.android.listener.ItemActionListener;
import com.pelnovan.android.listener.ResultCallback;
import com.pelnovan.android.loader.MatchLoader;
import com.pelnovan.android.loader.contests.ContestsListLoader;
import com.pelnovan.android.playservices.PlayServicesTask;
import com.pelnovan.android.ui.views.actionbar.ActionBarDrawableCallback;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class HomeActivity extends BaseNavigationDrawerActivity implements ItemActionListener,
		ContestPeriodListener, GameCenterHost, Refreshable {

	private static final String TAG = HomeActivity.class.getSimpleName();

	/**
	 * The splash screen view to draw before loading the app
	 */
	ImageView splashView;
	/**
	 * Fan record handed to every registered listener; on request code 1003 it is refreshed with
	 * the session's favourite team and class ids before going to the header fragment.
	 */
	Fan favoritesStore;
	/**
	 * Created once in onCreate; it is registered only between onResume and onPause.
	 */
	private BroadcastReceiver profileReceiver;
	/**
	 * Callbacks keyed by a caller-chosen key, created lazily, so every method that touches the map
	 * calls ensureListeners first.
	 */
	private HashMap<String, ResultCallback> listeners;
	/**
	 * Action bar background whose alpha runs from 0 (invisible) to 255 as the drawer opens, driven
	 * by onDrawerSlideOffset.
	 */
	private NinePatchDrawable backgroundDrawable;
	/**
	 * Assigned when getFragmentsForActivity2 builds the pages and cleared in onDestroy.
	 */
	private FanProfileHeaderFragment headerFragment = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupActionBar();

		// Resolves the theme's action bar height so the drawer list starts below the bar; if the
		// attribute cannot be resolved the top margin stays 0.
		TypedValue tv = new TypedValue();
		int actionBarHeight = 0;
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) findViewById(
				R.id.navigation_list).getLayoutParams();
		mlp.topMargin = actionBarHeight;

		// The Play Services task runs only when checkPlayServices returns true, which happens only
		// for builds from the Google installer.
		if (checkPlayServices()) {
			new PlayServicesTask().execute();
		} else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}

		// Routing order matters: no fan id goes to the welcome screen, an unfinished onboarding
		// goes to onboarding, and both finish this activity; otherwise the splash overlay is added
		// unless the intent carries extra_splash=false, as createIntent sets.
		if (TextUtils.isEmpty(UserSession.getInstance().getFanId())) {
			WelcomeActivity.start(this);
			finish();
		} else if (UserSession.getInstance().isOnboardingComplete() == false) {
			OnboardingActivity.launch(this);
			finish();
		} else if (getIntent() == null || getIntent().getBooleanExtra("extra_splash", true)) {
			ViewGroup mContentView = (ViewGroup) getWindow().getDecorView();
			splashView = (ImageView) getLayoutInflater().inflate(R.layout.splash_screen, null);
			// The tag records when the splash appeared; getNewsAdapter reads it back as a Long to
			// enforce the minimum display time.
			splashView.setTag(System.currentTimeMillis());
			mContentView.addView(splashView);
		}

		// Created even when the routing above has already called finish.
		profileReceiver = new HomeRefreshReceiver(this);
		Logger.log(getClass(), "SYSTEM TIME:" + Long.toString(System.currentTimeMillis()) + " ; Date: "
				+ Long.toString(new Date().getTime()) + " ; Calendar: "
				+ Calendar.getInstance().getTimeInMillis());
	}

	@Override
	public int getLogTag() {
		// Uses the hash of the simple class name, so every instance of this activity reports the
		// same log tag.
		return HomeActivity.class.getSimpleName().hashCode();
	}

	/**
	 * Builds a transparent action bar: the nine-patch background starts at alpha 0 and gets an
	 * ActionBarDrawableCallback holding the bar as its drawable callback; the icon is replaced by
	 * a transparent drawable.
	 */
	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		// The cast requires bg_actionbar to be a nine-patch; any other drawable type throws
		// ClassCastException here.
		backgroundDrawable = (NinePatchDrawable) getResources().getDrawable(R.drawable.bg_actionbar);
		backgroundDrawable.setAlpha(0);
		ActionBarDrawableCallback callback = new ActionBarDrawableCallback();
		callback.setActionBar(actionBar);
		backgroundDrawable.setCallback(callback);
		actionBar.setBackgroundDrawable(backgroundDrawable);
		actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		String title = getActivityTitle();
		if (!TextUtils.isEmpty(title)) {
			actionBar.setTitle(title);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		setupActionBar();
		refreshProfile();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The action is FAN_PROFILE_BROADCAST with the fan id appended, so only broadcasts for the
		// current fan reach the receiver.
		BroadcastHelper.registerReceiver(this, profileReceiver, "FAN_PROFILE_BROADCAST"
				+ UserSession.getInstance().getFanId());

		// Called for its side effect: a recoverable Play Services error shows its dialog again on
		// every resume.
		checkPlayServices();

		refreshProfile();
		Log.d("FAN_EXTRA_INFO", "ID: " + UserSession.getInstance().getAccountId());
		Log.d("FAN_EXTRA_INFO", "Email: " + UserSession.getInstance().getEmail());
	}

	/**
	 * Starts HomeStartupTask for the current fan on the background executor; does nothing when no
	 * fan id is stored.
	 */
	private void refreshProfile() {
		String fanId = UserSession.getInstance().getFanId();

		if (!TextUtils.isEmpty(fanId)) {
			// Background task
			BackgroundExecutor.execute(new HomeStartupTask(this, fanId));
		}
	}

	@Override
	public void onDrawerSlideOffset(float slideOffset) {
		// Maps slide offset 0..1 to alpha 0..255; a half-open drawer (0.5) gives 127.5, truncated
		// to 127.
		backgroundDrawable.setAlpha((int) (255f * slideOffset));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Photo pick or take results go to PhotoResultTask only when the user confirmed; a
		// cancelled photo result is dropped and never reaches the superclass.
		if (requestCode == PhotoOption.Pick.getCode() || requestCode == PhotoOption.Take
				.getCode()) {
			if (resultCode == RESULT_OK) {
				Handler handler = new Handler();
				new PhotoResultTask(this, requestCode, data, handler).execute(new Void[0]);
			}
		} else if (requestCode == 1003) {
			favoritesStore.setFavTeamId(UserSession.getInstance().getFavTeamId());
			favoritesStore.setFavClassId(UserSession.getInstance().getFavClassId());
			headerFragment.onResult(favoritesStore);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected String getActivityTitle() {
		// Shows "Menu" whenever a fan name is stored, otherwise the app name.
		return UserSession.getInstance().getFanName() != null ? "Menu" : getString(R.string.app_name);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fan_profile_nav_drawer;
	}

	@Override
	protected ArrayList<BaseActivityPage> getFragmentsForActivity2() {
		String userId = UserSession.getInstance().getFanId();
		headerFragment = FanProfileHeaderFragment.newInstance(userId);
		FanProfileInfoFragment info = FanProfileInfoFragment.newInstance(userId);

		ArrayList<BaseActivityPage> fragments = new ArrayList<BaseActivityPage>();
		fragments.add(new BaseActivityPage(this, R.id.header_area, headerFragment,
				"FanProfileHeader"));
		fragments.add(new BaseActivityPage(this, R.id.body_area, info,
				"FanProfileBody"));

		return fragments;
	}

	@Override
	protected boolean isMultiFragment() {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Refresh is consumed here; any other item goes to the superclass and its answer is
		// returned.
		boolean consumed = true;
		switch (item.getItemId()) {
			case R.id.refresh: {
				refreshProfile();
				break;
			}
			default: {
				consumed = super.onOptionsItemSelected(item);
				break;
			}
		}

		return consumed;
	}

	public static void start(Context parent) {
		Intent intent = createIntent(parent);
		parent.startActivity(intent);
	}

	public static Intent createIntent(Context parent) {
		Intent intent = new Intent(parent, HomeActivity.class);

		// SINGLE_TOP with CLEAR_TOP reuses an existing HomeActivity and drops activities above it;
		// extra_splash=false makes onCreate skip the splash overlay.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("extra_splash", false);

		return intent;
	}

	@Override
	public boolean isHomeUpEnabled() {
		return true;
	}

	@Override
	public void onContestPeriodChanged(ContestsListLoader.ContestPeriod period) {
		// Loads the contest list for the chosen period on the background executor.
		BackgroundExecutor.execute(new ContestListTask(this, period));
	}

	// ///////////////////////////////
	// google play helper
	// /////////////////////////

	private boolean checkPlayServices() {
		// Stays false for installers other than Google, so the Play Services check is skipped
		// there entirely.
		boolean hasPlayServices = false;
		if (installer == BaseActivity.INSTALLERS.Google) {
			// The error dialog is shown with this request code; onActivityResult has no branch for
			// it and passes it to the superclass.
			final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
			if (resultCode != ConnectionResult.SUCCESS) {
				if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
					GooglePlayServicesUtil.getErrorDialog(resultCode, this,
							PLAY_SERVICES_RESOLUTION_REQUEST).show();
				} else {
					Log.i(TAG, "This device is not supported.");
				}
			} else {
				hasPlayServices = true;
			}
		}
		return hasPlayServices;
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pairs with the registration in onResume.
		BroadcastHelper.unregisterReceivers(this, new BroadcastReceiver[]{profileReceiver});
	}

	@Override
	public void getNewsAdapter() {
		// Keep the splash visible for at least 1.5 seconds
		if (splashView != null && splashView.getVisibility() == View.VISIBLE) {
			long duration = 1500;
			// The delay is what remains of 1500 ms since the tag was set: shown 400 ms ago gives
			// 1100 ms, shown 2000 ms ago gives 0, so the fade is posted to run right away.
			long start = (Long) splashView.getTag();
			long diff = System.currentTimeMillis() - start;
			if (diff < duration) {
				diff = duration - diff;
			} else {
				diff = 0;
			}

			// Posted on the splash view itself, so HeaderFadeOutTask runs on the UI thread.
			splashView.postDelayed(new HeaderFadeOutTask(this), diff);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The splash was added to the decor view, so it is removed from there.
		if (splashView != null) {
			((ViewGroup) getWindow().getDecorView()).removeView(splashView);
			splashView = null;
		}

		headerFragment = null;
		backgroundDrawable = null;
		// Records the session close with the current time in whole seconds, then flushes app usage
		// tracking.
		com.pelnovan.android.api.tracking.AnalyticsTracker.trackSessionClose(this,
				Long.toString(System.currentTimeMillis() / 1000));
		com.pelnovan.android.util.AnalyticsTracker.flushAppUsageTracker();
	}

	@Override
	public void refreshMatches() {
		// Reloads matches through CardAllTask on the background executor.
		BackgroundExecutor.execute(new CardAllTask(this));
	}

	@Override
	public MatchLoader.MatchPeriod getMatchPeriod() {
		// This host always asks for in-progress or upcoming matches.
		return MatchLoader.MatchPeriod.IN_PROGRESS_OR_UPCOMING;
	}

	@Override
	public void onToggle(String id, boolean value) {
		LoaderManager loaderManager = getSupportLoaderManager();
		// The callbacks carry the toggled id while the loader id is the same for every toggle;
		// initLoader on an existing loader reuses it instead of reloading.
		HomeDataLoaderCallbacks callbacks = new HomeDataLoaderCallbacks(this, id);

		// Restart only when asked to and the loader already exists
		if (value && loaderManager.getLoader(4) != null) {
			loaderManager.restartLoader(4, null, callbacks);
		} else {
			loaderManager.initLoader(4, null, callbacks);
		}
	}

	private void ensureListeners() {
		// Create the listeners on demand
		if (listeners == null) {
			listeners = new HashMap<String, ResultCallback>();
		}
	}

	/**
	 * Passes favoritesStore to every registered callback, in the HashMap's unspecified order; with
	 * no listeners nothing happens.
	 */
	final void notifyListeners() {
		ensureListeners();
		if (listeners.keySet().size() > 0) {
			for (String key : listeners.keySet()) {
				listeners.get(key).onResult(favoritesStore);
			}
		}
	}

	@Override
	public void onActionSelected(ResultCallback callback, String key) {
		ensureListeners();
		if (listeners.containsKey(key)) {
			onRemove(key);
		}
		listeners.put(key, callback);
	}

	@Override
	public void onRemove(String key) {
		ensureListeners();
		if (listeners.containsKey(key)) {
			listeners.remove(key);
		}
	}
}
