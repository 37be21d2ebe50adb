/*
 * Hosts FriendListFragment and switches between two modes based on the contest id extra. In normal
 * mode the add button opens FindFriendsActivity. In invite mode it returns the fragment's selected
 * names as the result, and the contest is read lazily from the local database. FriendListTask
 * reloads the list on every resume, and the friends tracker starts in onCreate and is flushed in
 * onDestroy.
 */
package com.pelnovan.android.activity.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.pelnovan.android.activity.ConfigurableActionBarActivity;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.findfriends.FriendListFragment;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

/**
 * The fan's friends. A tap opens the fan actions; the add button opens the fan search. In invite
 * mode (for a contest) friends are picked and returned to the caller instead.
 */
public class FriendListActivity extends ConfigurableActionBarActivity {

	/**
	 * Id of the contest friends are invited to; present only in invite mode.
	 */
	public static final String CONTEST_ID_EXTRA = "CONTEST_ID_EXTRA";

	/**
	 * Result extra with the comma-separated names of the picked friends.
	 */
	public static final String FANS_TO_INVITE_EXTRA = "FANS_TO_INVITE_EXTRA";

	/* package */FriendListFragment friendListFragment;

	/**
	 * Cached after the first successful lookup in getContest.
	 */
	private Contest contest;

	public static Intent createIntent(Context context) {
		return new Intent(context, FriendListActivity.class);
	}

	public static void start(Context context) {
		context.startActivity(createIntent(context));
	}

	/**
	 * Opens the friend list from a screen, sliding it in from the right.
	 */
	public static void startFriendList(Activity activity) {
		activity.startActivity(createIntent(activity));
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
	}

	/**
	 * Lets the fan invite people to the app by email or any other sharing app.
	 */
	public static void openInvite(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.invite_friends_subject));
		// The invite text gets the app's web URL filled into its format argument.
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invite_friends_text, UrlHelper.webUrl()));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.invite_friend_button)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsTracker.initFriendsTracker();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so friends added in the fan search show up on returning here.
		new FriendListTask(this).execute();
	}

	public boolean isInviteMode() {
		// An empty contest id counts as no contest, so the screen stays in normal mode.
		return !TextUtils.isEmpty(getIntent().getStringExtra(CONTEST_ID_EXTRA));
	}

	/**
	 * The contest friends are invited to, from the local database; null outside invite mode.
	 */
	public Contest getContest() {
		// When the lookup finds no contest, contest stays null and the database is asked again on
		// the next call.
		if (contest == null && isInviteMode()) {
			contest = Contest.getContest(getIntent().getStringExtra(CONTEST_ID_EXTRA),
					PelnovanDatabaseHelper.getInstance());
		}
		return contest;
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		// Kept so that onAddClicked can ask it for the selected names.
		friendListFragment = FriendListFragment.newInstance();
		return friendListFragment;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.friends, menu);
		MenuItem addButton = menu.findItem(R.id.action_add);
		if (isInviteMode()) {
			// Only the title changes in invite mode; the same listener serves both modes, and
			// onAddClicked does the branching.
			addButton.setTitle(R.string.invite_friend_button);
		}
		// The listener goes on the item's action view rather than the item, so taps reach
		// onAddClicked through FriendListAddListener.
		addButton.getActionView().setOnClickListener(new FriendListAddListener(this));
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The add button: in invite mode the picked friends go back to the caller, otherwise the fan
	 * search opens.
	 */
	/* package */void onAddClicked() {
		if (isInviteMode()) {
			Intent data = new Intent();
			// Example: picking two friends returns a string such as "fanA,fanB" under
			// FANS_TO_INVITE_EXTRA, with RESULT_OK.
			data.putExtra(FANS_TO_INVITE_EXTRA, friendListFragment.getSelectedNamesCsv());
			setResult(RESULT_OK, data);
			finish();
		} else {
			FindFriendsActivity.start(this);
		}
	}

	@Override
	public int requestCardDetailLoader() {
		return R.string.home_friends_row_header;
	}

	@Override
	public boolean isHomeButtonEnabled() {
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AnalyticsTracker.flushFriendsTracker();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
	}
}
