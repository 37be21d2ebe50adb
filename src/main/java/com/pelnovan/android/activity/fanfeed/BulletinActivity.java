/*
 * Hosts the bulletin list and turns each fragment callback into a background task on
 * BackgroundExecutor: a command fetch on create, a refresh, a claim, marking as viewed, player
 * info and card locking. The UI thread only starts the runnables, and each one receives this
 * activity. Links are resolved through UrlSchemeHandler instead.
 */
package com.pelnovan.android.activity.fanfeed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.database.Bulletin;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.fanprofile.BulletinFragment;
import com.pelnovan.android.fragment.fanprofile.ItemActionListener;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.UrlSchemeHandler;
import com.pelnovan.walkingdead.R;

import java.util.List;

/**
 * The fan's bulletins: messages and gifts. Gifts are claimed here, other bulletins open their
 * link; loaded bulletins are marked as viewed.
 */
public class BulletinActivity extends BaseNavigationDrawerActivity implements FragmentClickListener,
		ItemActionListener {

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, BulletinActivity.class);
		// The card detail pager and the card actions of BaseActivity serve the cards of a gift.
		intent.putExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, true);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs in the background as soon as the base setup has finished; nothing here waits for
		// it.
		BackgroundExecutor.execute(new BulletinCommandRunnable(this));
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		return BulletinFragment.newInstance();
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.bulletin_title);
	}

	/**
	 * Pull to refresh reloads the collection and profile along with the bulletins, since a
	 * claimed gift changes them.
	 */
	@Override
	public void onViewClicked(SwipeRefreshFragment fragment, View view) {
		BackgroundExecutor.execute(new BulletinRefreshRunnable(this));
	}

	@Override
	public void claimItem(Bulletin item) {
		BackgroundExecutor.execute(new ClaimBulletinRunnable(this, item));
	}

	@Override
	public void setItems(List<Bulletin> items) {
		// Runs each time the fragment hands over a list, so every reload marks the whole list as
		// viewed again; the fragment's list goes straight to the runnable.
		BackgroundExecutor.execute(new MarkBulletinsViewedRunnable(this, items));
	}

	@Override
	public void openLink(String link) {
		// The link is resolved by UrlSchemeHandler, with this activity as the context.
		UrlSchemeHandler.handleUrlScheme(this, link);
	}

	/**
	 * Requests the player info of a gift card shown in the card dialog.
	 */
	@Override
	public void removeCard(String playerId) {
		BackgroundExecutor.execute(new PlayerInfoRunnable(this, playerId));
	}

	/**
	 * Locks or unlocks a gift card shown in the card dialog.
	 */
	@Override
	public void setCardSelected(String playerId, boolean locked) {
		// The locked flag passes through unchanged, so locking and unlocking use the same
		// runnable.
		BackgroundExecutor.execute(new CardLockRunnable(this, playerId, locked));
	}
}
