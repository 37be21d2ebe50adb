package com.pelnovan.android.activity.deck;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.cards.CardFilterItem;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.activity.cards.CardSortable;
import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.command.deck.DeckContestCommand;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.PlayerDeckInfo;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.deck.DeckFragment;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A contest deck: which of the fan's eligible cards go into it (EDIT), which cards the contest
 * accepts (ELIGIBLE_CARDS), or which ten cards of the deck are in play (PLAY). The deck comes from
 * its local file and is refreshed from the server; EDIT saves the deck, PLAY commits the cards in
 * play.
 */
public class DeckActivity extends BaseActivity implements CardSelection, CardSortable {

	private static final String CONTEST_ID_EXTRA = "CONTEST_ID_EXTRA";
	private static final String DECK_MODE_EXTRA = "DECK_MODE_EXTRA";

	static final int LOADER_ID_DECK = 20;
	static final int LOADER_ID_PLAYERS = 21;

	DeckMode mode = DeckMode.EDIT;
	String contestId;
	String userId;

	DeckCardAdapter adapter;
	DeckFragment deckFragment;

	/**
	 * The fan's cards of this deck by player id.
	 */
	HashMap<String, PlayerData> playerCards = new HashMap<String, PlayerData>();

	public RelativeLayout filterHeaderLayout;

	private DeckSaveStatus saveStatus = DeckSaveStatus.NOTHING_TO_SAVE;
	private MenuItem saveItem;
	private final HashSet<Integer> hiddenSortItems = new HashSet<Integer>();

	public static void start(Activity activity, String contestId, DeckMode mode) {
		Intent intent = new Intent(activity, DeckActivity.class);
		intent.putExtra(CONTEST_ID_EXTRA, contestId);
		intent.putExtra(DECK_MODE_EXTRA, mode.ordinal());
		// The card actions of BaseActivity serve the deck's cards.
		intent.putExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, true);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The mode must be known before the fragment and the adapter are made.
		contestId = getIntent().getStringExtra(CONTEST_ID_EXTRA);
		mode = DeckMode.values()[getIntent().getIntExtra(DECK_MODE_EXTRA, DeckMode.EDIT.ordinal())];
		userId = UserSession.getInstance().getUserId();

		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bg_window_cards)));

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(mode.getTitleRes());

		adapter = new DeckCardAdapter(this, this, this, new ArrayList<PlayerData>(), false);

		getSupportLoaderManager().initLoader(LOADER_ID_DECK, null, new DeckLoaderCallbacks(this));

		// The local deck shows at once; the server's copy reloads it when it arrives.
		co.touchlab.android.superbus.a.d.a(this, new DeckContestCommand(contestId));
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		deckFragment = DeckFragment.newInstance(mode);
		return deckFragment;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (adapter != null) {
			adapter.reloadImages();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (adapter != null) {
			adapter.clearImages();
		}
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		deckFragment = null;
		filterHeaderLayout = null;
		saveItem = null;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.deck, menu);
		saveItem = menu.findItem(R.id.action_save);
		saveItem.setTitle(mode == DeckMode.PLAY ? R.string.action_play : R.string.action_save);
		updateSaveButton();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_save) {
			showSaveDialog();
			return true;
		}
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (deckFragment != null && deckFragment.closeSearch()) {
			return;
		}
		// Unsaved changes, or a card being placed in the play slots, ask first.
		if (saveStatus != DeckSaveStatus.NOTHING_TO_SAVE || (adapter != null && adapter.showingDeck)) {
			showSaveDialog();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom_fast);
	}

	/**
	 * The left button discards (or, while cards are being placed, goes back to the placed cards as
	 * they were), the right one saves the deck or commits the cards in play.
	 */
	private void showSaveDialog() {
		BaseMessageDialog.createWithButtons(getString(mode.getTitleRes()), getString(R.string.deck_save_changes),
				getString(R.string.action_save), getString(R.string.cancel))
				.withButtonListener(new DeckDialogButtonListener(this))
				.showIn(this);
	}

	/**
	 * Sends the edited deck to the server.
	 */
	void saveDeck() {
		BackgroundExecutor.execute(new DeckUpdateRunnable(this));
	}

	/**
	 * Sends the cards placed in the play slots to the server: they become the deck's cards in
	 * play, and the ones before go with the command, which puts them back on a permanent error.
	 */
	void commitCardsInPlay() {
		ArrayList<String> original = new ArrayList<String>(adapter.getDeckModel().getCardsInPlay());
		adapter.getDeckModel().setCardsInPlay(new ArrayList<String>(adapter.getDeckSlots()));
		BackgroundExecutor.execute(new ContestCardsInPlayRunnable(this, original));
	}

	/**
	 * Leaves the slot view of the grid: the filtered card list shows again.
	 */
	void clearFilters() {
		if (adapter.showingDeck) {
			adapter.setShowingDeck(false);
		}
	}

	void setSaveStatus(DeckSaveStatus status) {
		saveStatus = status;
	}

	void markNothingToSave() {
		setSaveStatus(DeckSaveStatus.NOTHING_TO_SAVE);
		updateSaveButton();
	}

	/**
	 * Works out whether there is something to save: in PLAY whether the slots differ from the cards
	 * in play, in EDIT every change to the deck counts.
	 */
	public void updateSaveStatus() {
		switch (mode) {
			case PLAY:
				setSaveStatus(adapter.hasChanges() ? DeckSaveStatus.UNSAVED_CHANGES : DeckSaveStatus.NOTHING_TO_SAVE);
				break;
			case EDIT:
				setSaveStatus(DeckSaveStatus.UNSAVED_CHANGES);
				break;
			default:
				setSaveStatus(DeckSaveStatus.NOTHING_TO_SAVE);
				break;
		}
		updateSaveButton();
		if (deckFragment != null && deckFragment.isAdded() && mode == DeckMode.PLAY) {
			deckFragment.updateHeader();
		}
	}

	void updateSaveButton() {
		if (saveItem != null) {
			saveItem.setVisible(mode != DeckMode.ELIGIBLE_CARDS);
			saveItem.setEnabled(saveStatus != DeckSaveStatus.NOTHING_TO_SAVE);
		}
	}

	/**
	 * Applies the filters and the sort to the loaded cards.
	 */
	void refreshDeck() {
		adapter.refreshCards();
	}

	/**
	 * Hands the adapter to the fragment again, which redraws the grid, the slots and the header.
	 */
	void refreshFragment() {
		if (deckFragment != null && deckFragment.isAdded()) {
			deckFragment.setDeckData(adapter);
		}
	}

	/**
	 * Redraws the play slots and the header after the slots changed.
	 */
	public void refreshDeckFragment() {
		if (deckFragment != null && deckFragment.isAdded()) {
			if (mode == DeckMode.PLAY) {
				deckFragment.fillCardSlots();
			}
			deckFragment.updateHeader();
		}
	}

	void setFilterHeaderVisible(boolean visible) {
		if (filterHeaderLayout != null) {
			filterHeaderLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	// CardSortable

	@Override
	public void setSort(SortType type, SortDirection direction) {
		adapter.setSort(type, direction);
		UserSession.getInstance().saveSort(type, direction);
	}

	@Override
	public void setCards(ArrayList<CardFilterItem> cards) {
		adapter.applyFilters(cards, filterHeaderLayout);
		UserSession.getInstance().saveFilterSelections(cards);
	}

	@Override
	public SortType getSortType() {
		return adapter.getSortType();
	}

	@Override
	public HashSet<Integer> getCardIds() {
		hiddenSortItems.add(R.string.card_sort_item_default);
		return hiddenSortItems;
	}

	@Override
	public SortDirection getSortDirection() {
		return adapter.getSortDirection();
	}

	@Override
	public ArrayList<CardFilterItem> getCards() {
		return adapter.getFilters();
	}

	@Override
	public int getCardCount() {
		return adapter.getTotalCardCount();
	}

	@Override
	public int getPageCount() {
		return adapter.getCardCount();
	}

	// CardSelection

	@Override
	public HashSet<String> getOwnedIds() {
		return new HashSet<String>();
	}

	@Override
	public HashSet<String> getLockedIds() {
		return new HashSet<String>(playerCards.keySet());
	}

	@Override
	public ArrayList<String> getCardNames() {
		return null;
	}

	/**
	 * Only the "available" filter asks: a card is available while the fan has copies of it that
	 * may still go into the deck.
	 */
	@Override
	public boolean hasCard(String playerId, int filterTitleRes) {
		if (filterTitleRes == R.string.card_filter_item_available && adapter != null) {
			PlayerDeckInfo info = adapter.getDeckModel().getPlayerDeckInfo(playerId);
			return info != null && info.numAvailableForDeck > 0;
		}
		return false;
	}

	/**
	 * What the screen does with the deck. The ordinal travels in the intent.
	 */
	public enum DeckMode {
		EDIT(R.string.edit_deck),
		PLAY(R.string.play_deck),
		ELIGIBLE_CARDS(R.string.eligible_cards);

		private final int titleRes;

		DeckMode(int titleRes) {
			this.titleRes = titleRes;
		}

		public int getTitleRes() {
			return titleRes;
		}
	}

	public enum DeckSaveStatus {
		NOTHING_TO_SAVE,
		UNSAVED_CHANGES
	}
}
