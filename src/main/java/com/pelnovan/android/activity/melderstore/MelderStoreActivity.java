/*
 * Opens the melder store for one card and routes the shared sort and filter controls to whichever
 * grid the store fragment is showing. The card id arrives in the launch intent. It is also copied
 * into a static field, so reload() and meldPlayerId() can reach the open store's card without an
 * instance. Every CardSortable call goes through getShownAdapter. With no fragment yet, it falls
 * back to the default sort, ascending order, no filters and zero counts. The CardSelection methods
 * give fixed answers, except for the locked cards, which come from the player info.
 */
package com.pelnovan.android.activity.melderstore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.cards.CardFilterItem;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.activity.cards.CardSortable;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.command.melderStore.MelderStoreReloadInfoCommand;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.melderstore.MelderStoreFragment;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The melder store for one card: the melds that offer that card, the cards each meld needs and
 * how many of them the fan has. The card itself is shown at the top; a swap runs the meld.
 */
public class MelderStoreActivity extends BaseActivity implements CardSelection, CardSortable {

	/**
	 * Intent keys for the store's card and for the id list handed on to the fragment.
	 */
	private static final String PLAYER_ID_EXTRA = "PLAYER_ID_EXTRA";
	private static final String PLAYER_IDS_EXTRA = "PLAYER_IDS_EXTRA";

	/**
	 * The card the open store melds for; the store's data is reloaded for it.
	 */
	private static String meldPlayerId;

	private MelderStoreFragment melderStoreFragment;
	/**
	 * Resource ids of sort items to leave out. A set, so adding the same id on each getCardIds
	 * call keeps one entry.
	 */
	private final HashSet<Integer> hiddenSortItems = new HashSet<Integer>();

	public static void start(Activity activity, String playerId, ArrayList<String> playerIds) {
		Intent intent = new Intent(activity, MelderStoreActivity.class);
		intent.putExtra(PLAYER_ID_EXTRA, playerId);
		intent.putStringArrayListExtra(PLAYER_IDS_EXTRA, playerIds);
		// The card detail pager and the card actions of BaseActivity serve the store's cards.
		intent.putExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, true);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
	}

	/**
	 * Fetches the melds of the open store's card again; the result is broadcast as the melder
	 * store info.
	 */
	public static void reload() {
		// Built from the static meldPlayerId, so it always targets the store opened last; it
		// passes null if no store has opened in this process.
		co.touchlab.android.superbus.a.d.a(PelnovanApplication.appContext,
				new MelderStoreReloadInfoCommand(meldPlayerId));
	}

	/**
	 * The card the open store melds for.
	 */
	public static String meldPlayerId() {
		return meldPlayerId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Stored before super.onCreate, so the static id already names this store's card while the
		// base class sets the screen up.
		meldPlayerId = getIntent().getStringExtra(PLAYER_ID_EXTRA);
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_window_cards)));
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_melder_store;
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		// Built from the same two extras that start() wrote; the fragment is kept for
		// getShownAdapter.
		melderStoreFragment = MelderStoreFragment.newInstance(getIntent().getStringExtra(PLAYER_ID_EXTRA),
				getIntent().getStringArrayListExtra(PLAYER_IDS_EXTRA));
		return melderStoreFragment;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish() {
		// The up button calls finish(), and so does back by default. Putting the exit animation
		// here gives both the same slide.
		super.finish();
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom_fast);
	}

	/**
	 * Opens the card detail pager on one card.
	 */
	public void openCardsFor(String playerId) {
		if (playerId == null) {
			return;
		}
		// A one-card list opened at index 0, so the pager shows only this card.
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(playerId);
		showDialogFragment(CardDetailFragment.newInstance(ids, 0, true));
	}

	/**
	 * The adapter the grid shows: the meld's cards or the checklist.
	 */
	private MiniCardAdapter getShownAdapter() {
		if (melderStoreFragment == null) {
			return null;
		}
		// The fragment decides which adapter is live. For example, while isShowingCards() is
		// false, sorting and filtering act on the filter adapter.
		return melderStoreFragment.isShowingCards() ? melderStoreFragment.getCardAdapter()
				: melderStoreFragment.getFilterAdapter();
	}

	// CardSortable

	@Override
	public void setSort(SortType type, SortDirection direction) {
		MiniCardAdapter adapter = getShownAdapter();
		if (adapter != null) {
			// The sort is applied only to the grid on show; the other adapter keeps its old order.
			adapter.setSort(type, direction);
		}
		// Saved to the session even when no adapter exists yet.
		UserSession.getInstance().saveSort(type, direction);
	}

	@Override
	public void setCards(ArrayList<CardFilterItem> cards) {
		MiniCardAdapter adapter = getShownAdapter();
		if (adapter != null) {
			adapter.applyFilters(cards, null);
		}
	}

	@Override
	public SortType getSortType() {
		MiniCardAdapter adapter = getShownAdapter();
		return adapter == null ? SortType.getDefaultMinicardAdapterSortType() : adapter.getSortType();
	}

	@Override
	public HashSet<Integer> getCardIds() {
		// The default sort item is always hidden on this screen.
		hiddenSortItems.add(R.string.card_sort_item_default);
		return hiddenSortItems;
	}

	@Override
	public SortDirection getSortDirection() {
		MiniCardAdapter adapter = getShownAdapter();
		return adapter == null ? SortDirection.ASCENDING : adapter.getSortDirection();
	}

	@Override
	public ArrayList<CardFilterItem> getCards() {
		MiniCardAdapter adapter = getShownAdapter();
		return adapter == null ? new ArrayList<CardFilterItem>() : adapter.getFilters();
	}

	@Override
	public int getCardCount() {
		MiniCardAdapter adapter = getShownAdapter();
		// Maps to the adapter's getTotalCardCount, while getPageCount below maps to getCardCount.
		return adapter == null ? 0 : adapter.getTotalCardCount();
	}

	@Override
	public int getPageCount() {
		MiniCardAdapter adapter = getShownAdapter();
		return adapter == null ? 0 : adapter.getCardCount();
	}

	// CardSelection

	@Override
	public HashSet<String> getOwnedIds() {
		// Always an empty new set; owned cards are not marked in this store.
		return new HashSet<String>();
	}

	/**
	 * The fan's own locked cards.
	 */
	@Override
	public HashSet<String> getLockedIds() {
		// getPlayerInfo is called twice; with no player info, an empty set means no card shows as
		// locked.
		return getPlayerInfo() == null ? new HashSet<String>() : getPlayerInfo().getLockedCards();
	}

	@Override
	public ArrayList<String> getCardNames() {
		// Always null here, and hasCard below always answers false.
		return null;
	}

	@Override
	public boolean hasCard(String playerId, int filterTitleRes) {
		return false;
	}
}
