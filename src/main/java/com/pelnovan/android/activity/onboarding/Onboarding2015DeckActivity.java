/*
 * Lets a new user set a lineup from the onboarding deck before going home. onCreate loads the
 * ContestDeck named onboarding, queries card data for its player ids and indexes it by id, all
 * before super.onCreate runs. createAdapter later wraps those cards and the deck in an
 * Onboarding2015DeckAdapter, which answers the sort, filter, count and lock queries of the host
 * interfaces. Back presses pass through the fragment's tutorial sequence, first leaving filter
 * mode and then saving changed cards in play. Finishing can mark onboarding complete and always
 * opens the home screen.
 */
package com.pelnovan.android.activity.onboarding;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.tapjoy.Tapjoy;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.cards.CardFilterItem;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.activity.cards.CardSortable;
import com.pelnovan.android.activity.cards.Selectable;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardsHost;
import com.pelnovan.android.fragment.cards.PlayerMiniCardAdapter;
import com.pelnovan.android.loader.CardListLoader;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class Onboarding2015DeckActivity extends BaseActivity
        implements CardSelection, Selectable, CardSortable, CardActions, CardsHost {
    OnboardingDeckFragment deckFragment = null;
    String deckSource = "onboarding";
    private ContestDeck deckDb = null;
    /**
     * createAdapter must run before any sort, filter, count, locked-id or back call, since those
     * use it without a null check.
     */
    private Onboarding2015DeckAdapter adapter = null;
    private HashMap<String, PlayerData> cardsById = new HashMap<>();
    /**
     * getCardIds returns this set itself, so callers share it.
     */
    private HashSet<Integer> selectedPositions = new HashSet<>();

    public static void start(Context context) {
        final Intent intent = new Intent(context, Onboarding2015DeckActivity.class);
        context.startActivity(intent);
    }

    public void onDeckDone(boolean validate) {
        // Always launches home, whether or not the deck is validated.
        finishOnboarding(validate, true);
    }

    public void finishOnboarding(boolean validate, boolean launchHome) {
        if (validate) {
            UserSession.getInstance().setOnboardingCompleted(true);
            Tapjoy.trackEvent("Onboarding_Complete");
        }
        if (launchHome) {
            HomeActivity.start(this);
        }
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        deckDb = new ContestDeck(deckSource);
        deckDb.load();
        ArrayList<String> ids = new ArrayList<>();
        for (String id : deckDb.getPlayerIdsInDeck()) {
            // Each id is wrapped in single quotes before the query, e.g. p12 becomes 'p12'.
            ids.add("'" + id + "'");
        }
        // queryCards returns its list directly, so the query runs on this thread while onCreate is
        // running.
        List<PlayerData> cards = new CardListLoader(this, ids, false).queryCards();
        // A fresh map replaces the initial one; if an id appears twice, the last card wins.
        cardsById = new HashMap<>();
        for (PlayerData card : cards) {
            cardsById.put(card.getPlayerId(), card);
        }
        // super.onCreate runs only after the deck and cards are loaded.
        super.onCreate(savedInstanceState);
        int color = getResources().getColor(R.color.bg_window_cards);
        super.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        // With the home button disabled, the action bar offers no up navigation.
        actionBar.setHomeButtonEnabled(false);
        actionBar.setTitle(R.string.set_your_lineup);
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
        }
        deckFragment = null;
        super.onDestroy();
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        deckFragment = OnboardingDeckFragment.newInstance();
        return deckFragment;
    }

    @Override
    public SortType getSortType() {
        // Sort, filter and count calls go straight to the adapter.
        return adapter.getSortType();
    }

    @Override
    public SortDirection getSortDirection() {
        return adapter.getSortDirection();
    }

    @Override
    public void setSort(SortType sortType, SortDirection direction) {
        adapter.setSort(sortType, direction);
    }

    @Override
    public ArrayList<CardFilterItem> getCards() {
        return adapter.getFilters();
    }

    @Override
    public void setCards(ArrayList<CardFilterItem> selectedCards) {
        // Filters are applied with no layout to update, cast to pick the RelativeLayout overload.
        adapter.applyFilters(selectedCards, (RelativeLayout) null);
    }

    @Override
    public int getCardCount() {
        return adapter.getTotalCardCount();
    }

    @Override
    public int getPageCount() {
        return adapter.getCount();
    }

    @Override
    public HashSet<Integer> getCardIds() {
        return selectedPositions;
    }

    @Override
    public HashSet<String> getLockedIds() {
        // The adapter's player id set doubles as the locked set.
        return adapter.getPlayerIdSet();
    }

    @Override
    public HashSet<String> getOwnedIds() {
        return new HashSet<String>();
    }

    @Override
    public ArrayList<String> getCardNames() {
        return null;
    }

    @Override
    public boolean hasCard(String playerId, int card) {
        // Only the available filter is answered: numAvailableForDeck of 1 gives true and 0 gives
        // false; any other card value gives false.
        boolean success = false;
        switch (card) {
        case R.string.card_filter_item_available:
            if (adapter.deckInfo.getPlayerDeckInfo(playerId).numAvailableForDeck > 0) {
                success = true;
            }
            break;
        }
        return success;
    }

    @Override
    public PlayerMiniCardAdapter getCardAdapter() {
        // No PlayerMiniCardAdapter is used here; getMiniCardAdapter supplies the deck adapter
        // instead.
        return null;
    }

    @Override
    public MiniCardAdapter getMiniCardAdapter() {
        return adapter;
    }

    @Override
    public void selectPage(int page) {
    }

    @Override
    public void refreshMatches() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void removeCard(final String playerId) {
    }

    @Override
    public void setCardLocked(final String playerId, final boolean locked) {
    }

    @Override
    public void setStarters(final ArrayList<String> starters, final int deckSlot, final ArrayList<Boolean> sortedStarters) {
    }

    @Override
    public void setCardSelected(String playerId, boolean selected) {
    }

    @Override
    public boolean isCardLockedFor(String playerId, boolean islocked) {
        return false;
    }

    @Override
    public boolean isCardLocked(String playerId) {
        return false;
    }

    public void requestCardDetailLoader() {
        // Only turns off the adapter's filter mode; onBackPressed uses it to leave filtering.
        adapter.setFilterEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored entirely unless the tutorial sequence accepts event 4 at this point.
        if (deckFragment.tutorialSequence.acceptsEvent(4, null)) {
            // The first back leaves filter mode and refreshes the fragment's selection and slots;
            // the next back saves and leaves.
            if (adapter.filterEnabled) {
                requestCardDetailLoader();
                deckFragment.deselectCard();
                deckFragment.updateCardSlots();
            } else {
                // Cards in play are written to the deck info only when they differ from play, then
                // the activity closes normally.
                if (adapter.hasChangedFromPlay()) {
                    adapter.getDeckInfo().setCardsInPlay(adapter.getFilteredIds());
                }
                super.onBackPressed();
            }
        }
    }

    public void createAdapter() {
        // This activity fills three host roles; the adapter gets a copy of the loaded cards, and
        // the deck info is attached right after.
        adapter = new Onboarding2015DeckAdapter(this, this, this, new ArrayList<>(cardsById.values()), true);
        adapter.setDeckInfo(deckDb);
    }
}
