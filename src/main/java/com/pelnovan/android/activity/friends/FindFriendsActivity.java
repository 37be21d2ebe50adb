/*
 * Hosts SearchFriendsFragment in a configurable action bar screen, and the invited ids extra
 * decides its mode. The whole visit is one analytics transaction, opened in onCreate and flushed
 * in onDestroy. The screen slides in from the right in start and back out in finish.
 */
package com.pelnovan.android.activity.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import com.pelnovan.android.activity.ConfigurableActionBarActivity;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.findfriends.SearchFriendsFragment;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

/**
 * Search for fans by name and add the selected ones as friends. In invite mode the selected names
 * are returned to the caller instead.
 */
public class FindFriendsActivity extends ConfigurableActionBarActivity {

	/**
	 * Comma-separated names of the fans already invited; present only in invite mode.
	 */
	public static final String INVITED_IDS_EXTRA = "INVITED_IDS_EXTRA";

	public static Intent createIntent(Context context) {
		return new Intent(context, FindFriendsActivity.class);
	}

	public static void start(Activity activity) {
		activity.startActivity(createIntent(activity));
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The search is one analytics transaction; the fragment adds the query and the result.
		AnalyticsTracker.startTransaction(getString(R.string.find_friends_title), (String) null);
	}

	public boolean isInviteMode() {
		// Read from the intent on every call. An empty string counts the same as a missing extra,
		// so the search runs in plain mode.
		return !TextUtils.isEmpty(getIntent().getStringExtra(INVITED_IDS_EXTRA));
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		SearchFriendsFragment fragment = SearchFriendsFragment.newInstance();
		if (isInviteMode()) {
			// In invite mode the fragment gets the raw comma-separated string, unparsed.
			fragment.setInvitedIds(getIntent().getStringExtra(INVITED_IDS_EXTRA));
		}
		return fragment;
	}

	/**
	 * The add button; the fragment sets its click listener.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.friends, menu);
		// Uses the same friends menu resource as FriendListActivity.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public int requestCardDetailLoader() {
		return R.string.find_friends_title;
	}

	@Override
	public boolean isHomeButtonEnabled() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the transaction opened in onCreate, along with whatever the fragment added to it.
		AnalyticsTracker.flushAndClearTransaction();
	}

	@Override
	public void finish() {
		super.finish();
		// Reverses the slide played in start, also when the screen is closed by back or up.
		overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
	}
}
