/*
 * Shows another fan's profile as two fragments, a header and an info body, both built for fanName.
 * Fragments register a ResultCallback under a key through onActionSelected and request the profile
 * loader through onToggle. showFanProfile hands the current fan to every registered callback. A
 * callback that registers after the fan has loaded receives it at once, so registration and
 * loading may happen in either order.
 */
package com.pelnovan.android.activity.fanfeed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import com.pelnovan.android.activity.BaseActivityPage;
import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.fragment.fanprofile.FanProfileHeaderFragment;
import com.pelnovan.android.fragment.fanprofile.FanProfileInfoFragment;
import com.pelnovan.android.listener.ItemActionListener;
import com.pelnovan.android.listener.ResultCallback;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Another fan's profile: the header and the info rows, loaded from the local database and
 * refreshed from the server when the fan is set.
 */
public class FanProfileActivity extends BaseNavigationDrawerActivity implements ItemActionListener {

	private static final String FAN_NAME_EXTRA = "fan_name_extra";

	/**
	 * Loader id of the fan profile, the same as on the home screen.
	 */
	private static final int FAN_LOADER = 4;

	/* package */Fan fan;

	/* package */String fanName;

	/**
	 * Keyed by each fragment's key and created lazily. A second registration under the same key
	 * replaces the first.
	 */
	private HashMap<String, ResultCallback> listeners;

	public static Intent createIntent(Context context, String fanName) {
		Intent intent = new Intent(context, FanProfileActivity.class);
		intent.putExtra(FAN_NAME_EXTRA, fanName);
		return intent;
	}

	public static void start(Context context, String fanName) {
		context.startActivity(createIntent(context, fanName));
	}

	/**
	 * Opens the profile from a screen, sliding it in from the right.
	 */
	public static void show(FragmentActivity activity, String fanName) {
		activity.startActivity(createIntent(activity, fanName));
		// finish plays the reverse pair, so the screen slides back out to the right.
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, because getActivityTitle and getFragmentsForActivity2 both
		// use fanName.
		fanName = getIntent().getStringExtra(FAN_NAME_EXTRA);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getActivityTitle() {
		return fanName;
	}

	/**
	 * Reached from other screens, so up goes back instead of opening the drawer.
	 */
	@Override
	protected boolean hasNavigationDrawer() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fan_profile_nav_drawer;
	}

	@Override
	protected boolean isMultiFragment() {
		return true;
	}

	@Override
	protected ArrayList<BaseActivityPage> getFragmentsForActivity2() {
		ArrayList<BaseActivityPage> fragments = new ArrayList<BaseActivityPage>();
		// Each page places one fragment, under its own tag, into a container of the layout
		// returned by getLayoutId.
		fragments.add(new BaseActivityPage(this, R.id.header_area, FanProfileHeaderFragment.newInstance(fanName),
				"FanProfileHeader"));
		fragments.add(new BaseActivityPage(this, R.id.body_area, FanProfileInfoFragment.newInstance(fanName),
				"FanProfileBody"));
		return fragments;
	}

	/**
	 * Sets the fan shown and asks the server for the fan's profile, cards and awards.
	 */
	public void setFanName(String fanName) {
		this.fanName = fanName;
		onCardDetailRequested(fanName);
	}

	/**
	 * Hands the loaded fan to every registered fragment.
	 */
	/* package */void showFanProfile() {
		ensureListeners();
		// If this runs before a fan is set, the callbacks receive null.
		for (String key : listeners.keySet()) {
			listeners.get(key).onResult(fan);
		}
	}

	private void ensureListeners() {
		if (listeners == null) {
			listeners = new HashMap<String, ResultCallback>();
		}
	}

	@Override
	public void onToggle(String id, boolean value) {
		LoaderManager loaderManager = getSupportLoaderManager();
		FanProfileLoaderCallbacks callbacks = new FanProfileLoaderCallbacks(this, id);

		// Restart only when asked to and the loader already exists
		if (value && loaderManager.getLoader(FAN_LOADER) != null) {
			loaderManager.restartLoader(FAN_LOADER, null, callbacks);
		} else {
			loaderManager.initLoader(FAN_LOADER, null, callbacks);
		}
	}

	/**
	 * Registers a fragment for the loaded fan; a fan already loaded is handed over at once.
	 */
	@Override
	public void onActionSelected(ResultCallback callback, String key) {
		ensureListeners();
		listeners.put(key, callback);
		if (fan != null) {
			callback.onResult(fan);
		}
	}

	@Override
	public void onRemove(String key) {
		ensureListeners();
		// Unknown keys are ignored, so removing the same key twice does nothing.
		listeners.remove(key);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
	}
}
