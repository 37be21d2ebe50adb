/*
 * Hosts a card-play onboarding screen. On creation it colours the window, sets up the action bar,
 * shows a tip dialog and reads the launch intent, then starts a background starters load and two
 * loaders whose callbacks receive this activity. Its fragments treat it as their host: it answers
 * lock, ownership and adapter queries from cardsById, collection and cardListFragment, and it
 * opens a CardDetailFragment picker for starters or a tapped page. Removing, selecting and
 * reloading cards are handed to BackgroundExecutor runnables. Tapping Next returns RESULT_OK and
 * finishes with a fade-and-slide-down transition.
 */
package com.pelnovan.android.activity.onboarding;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.activity.cards.Selectable;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.adapter.ChecklistPlayerAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.cards.CardsHost;
import com.pelnovan.android.fragment.cards.PlayModeFragment;
import com.pelnovan.android.fragment.cards.PlayerMiniCardAdapter;
import com.pelnovan.android.fragment.cards.SelectionListener;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class CardsOnboardingActivity extends BaseActivity implements FragmentClickListener, CardSelection, Selectable, CardActions,
    CardsHost, SelectionListener {
    /**
     * Set by getInitialFragment; onNewIntent, applyLockedCards and isReady dereference it
     * unguarded, so they need that call to have run first.
     */
    PlayModeFragment deckFragment = null;
    /**
     * The picker currently on screen; selectPage creates a new one only when this one is null or
     * not attached.
     */
    CardDetailFragment pickerDialog = null;
    /**
     * Its keys form the locked set that getLockedIds returns; onDestroy clears it.
     */
    HashMap<String, PlayerData> cardsById = new HashMap<>();
    /**
     * isCardLockedFor treats null as not locked, while applyLockedCards needs it to be set.
     */
    Fan collection = null;
    /**
     * Returned by both getCardAdapter and getMiniCardAdapter; onStart reloads its images and
     * onStop clears them.
     */
    PlayerMiniCardAdapter cardListFragment = null;
    private ChecklistPlayerAdapter cardsAdapter = null;
    String fanName = null;
    /**
     * Only readIntent changes this, and only to true, so a later intent without the extra leaves
     * it true.
     */
    boolean showSuperRare = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setAlertsEnabled(false);
        int color = getResources().getColor(R.color.bg_window_cards);
        super.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        setupActionBar(getActionBar());
        // The tip is shown each time onCreate runs, because savedInstanceState is not checked.
        BaseMessageDialog.createWithRightButton(getString(R.string.onboarding_tip_play_title),
                getString(R.string.onboarding_tip_play_message), getString(R.string.okay)).show(getSupportFragmentManager(),
                BaseMessageDialog.TAG);
        readIntent(getIntent());
        requestCardDetailLoader();
        // Ids 13 and 1 tell the two loaders apart in the support LoaderManager; initLoader reuses
        // an existing loader with the same id instead of creating a new one.
        getSupportLoaderManager().initLoader(13, null, new CardsLoaderCallbacks(this));
        getSupportLoaderManager().initLoader(1, null, new CardsOnboardingLoaderCallbacks(this));
    }

    /**
     * Schedules LoadStartersRunnable on the background executor; onViewClicked calls it again to
     * reload.
     */
    private void requestCardDetailLoader() {
        BackgroundExecutor.execute(new LoadStartersRunnable(this));
    }

    public void setupActionBar(final ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            // A transparent ColorDrawable hides the icon while the title stays visible.
            actionBar.setIcon(new ColorDrawable(0));
            actionBar.setTitle(R.string.action_play);
        }
    }

    @Override
    protected void onDestroy() {
        // Adapters are released and the card map is cleared before super.onDestroy.
        if (cardListFragment != null) {
            cardListFragment.release();
        }
        if (cardsById != null) {
            cardsById.clear();
        }
        if (cardsAdapter != null) {
            cardsAdapter.release();
        }
        if (deckFragment != null) {
            deckFragment = null;
        }
        super.onDestroy();
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        deckFragment = new PlayModeFragment();
        return deckFragment;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Images are reloaded here and cleared in onStop, so bitmaps are held only while the
        // activity is started.
        if (cardListFragment != null) {
            cardListFragment.reloadImages();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cardListFragment != null) {
            cardListFragment.clearImages();
        }
    }

    private void readIntent(final Intent intent) {
        if (intent.getBooleanExtra("SHOW_SUPER_RARE", false)) {
            showSuperRare = true;
        }
        // fanName comes from the session, not from the FAN_NAME_EXTRA that createIntent writes.
        fanName = UserSession.getInstance().getFanName();
    }

    @Override
    public HashSet<String> getLockedIds() {
        // Returns a copy, so a caller that changes the set leaves cardsById untouched.
        return new HashSet<String>(cardsById.keySet());
    }

    @Override
    public HashSet<String> getOwnedIds() {
        // Always empty: no card counts as owned on this screen.
        return new HashSet<String>();
    }

    @Override
    public ArrayList<String> getCardNames() {
        return null;
    }

    @Override
    public boolean hasCard(final String playerId, final int card) {
        // Reports false for every player and card type.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.getMenuInflater().inflate(R.menu.cards_onboarding, menu);

        final MenuItem filterItem = menu.findItem(R.id.action_next);
        // Clicks on an action view don't reach onOptionsItemSelected by themselves, so a listener
        // is attached to the Next item's view.
        filterItem.getActionView().setOnClickListener(new MenuItemClickListener(this, filterItem));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
        case R.id.action_next:
            // The caller gets RESULT_OK; finish then applies the custom exit animation.
            setResult(BaseActivity.RESULT_OK);
            finish();
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    @Override
    public MiniCardAdapter getMiniCardAdapter() {
        return getCardAdapter();
    }

    @Override
    public PlayerMiniCardAdapter getCardAdapter() {
        return cardListFragment;
    }

    @Override
    public void removeCard(final String playerId) {
        // Nothing is removed here; PlayerInfoRunnable for this player runs on the background
        // executor.
        BackgroundExecutor.execute(new PlayerInfoRunnable(this, playerId));
    }

    @Override
    public void setCardLocked(final String playerId, final boolean locked) {
        // The locked flag is ignored; the trade builder opens with a null second argument, an
        // empty list and a one-element list holding this player.
        ArrayList<String> playerToInclude = new ArrayList<>();
        playerToInclude.add(playerId);
        BuildTradeActivity.start(this, null, new ArrayList<String>(), playerToInclude);
    }

    @Override
    public void setStarters(final ArrayList<String> starters, final int deckSlot, final ArrayList<Boolean> sortedStarters) {
        // Replaces pickerDialog even when another picker is still showing.
        pickerDialog = CardDetailFragment.newInstance(starters, deckSlot, true);
        showDialogFragment(pickerDialog);
    }

    @Override
    public void refreshMatches() {
    }

    @Override
    public void setCardSelected(String playerId, boolean selected) {
        // CardLockRunnable applies the selection change off the main thread.
        BackgroundExecutor.execute(new CardLockRunnable(this, playerId, selected));
    }

    @Override
    public boolean isCardLockedFor(String playerId, boolean islocked) {
        // The islocked argument is ignored; a null collection gives false.
        return collection != null && collection.getLockedCards().contains(playerId);
    }

    @Override
    public boolean isCardLocked(String playerId) {
        // Reports every card as locked, whatever isCardLockedFor returns.
        return true;
    }

    @Override
    public void selectPage(int page) {
        // Opens a picker only when none is attached, so repeated taps don't stack dialogs; the
        // page is mapped through getPositionForItem to the starting position.
        if (pickerDialog == null || !pickerDialog.isAdded()) {
            pickerDialog = CardDetailFragment.newInstance(getMiniCardAdapter().getPlayerIds(), getMiniCardAdapter()
                    .getPositionForItem(page), true);
            showDialogFragment(pickerDialog);
        }
    }

    public static Intent createIntent(Context context, String fanName, boolean showSuperRare, boolean openForPlaying) {
        // Launch options go in as extras; readIntent reads SHOW_SUPER_RARE back.
        Intent intent = new Intent(context, CardsOnboardingActivity.class);
        intent.putExtra("FAN_NAME_EXTRA", fanName);
        intent.putExtra("SHOW_SUPER_RARE", showSuperRare);
        intent.putExtra("OPEN_FOR_PLAYING", openForPlaying);
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the exit uses a fade-in and a slide to the bottom instead
        // of the default transition.
        super.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reads the new extras, then rebinds the deck grid to the current
        // adapter.
        readIntent(intent);
        deckFragment.setGridAdapter(getMiniCardAdapter());
    }

    final void applyLockedCards() {
        // Pushes the collection's locked ids into the deck fragment's selection; collection and
        // deckFragment must both be set.
        deckFragment.updateSelectedCards(collection.getLockedCards());
    }

    @Override
    public boolean isReady() {
        // Ready means the deck fragment has its play mode open.
        return deckFragment.isPlayModeOpen();
    }

    @Override
    public void onViewClicked(SwipeRefreshFragment swipeRefreshFragment, View view) {
        // A click forwarded from a swipe-refresh fragment restarts the starters load.
        requestCardDetailLoader();
    }

    @Override
    public void onSelected(ArrayList<String> playerIds, int position) {
        // Acts only while a picker is showing: it dismisses that picker, and setStarters opens a
        // fresh one for the chosen ids and position.
        if (pickerDialog != null && pickerDialog.isAdded()) {
            pickerDialog.dismiss();
            setStarters(playerIds, position, new ArrayList<Boolean>());
        }
    }
}
