/*
 * Hosts the melder store screen: a top pager of melder cards with a page indicator, a card flipper
 * showing the current user, and a grid of player cards with search and sort-filter controls.
 * onActivityCreated wires the views and adapters, shows a blocking loading dialog and starts the
 * fan-card loader. That loader's callback fills fanCardsByPlayerId and restarts the card loader,
 * whose callback fills both adapters and dismisses the dialog. The static melderCards and
 * quotedPlayerIds are set through setMeldItems, are shared by all instances, and feed the loader
 * and the count helpers. Helper listeners in this package read and write the package-visible
 * fields directly.
 */
package com.pelnovan.android.fragment.melderstore;

import android.app.ProgressDialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.pelnovan.android.SortedHeaderAdapter;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.cards.CardFlipGroup;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.adapter.ChecklistPlayerAdapter;
import com.pelnovan.android.adapter.FilteredCardAdapter;
import com.pelnovan.android.adapter.MelderCardAdapter;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.cards.PlayModeFragment;
import com.pelnovan.android.ui.NestedViewPager;
import com.pelnovan.android.ui.indicator.LinePageIndicator;
import com.pelnovan.android.ui.views.PinnedSectionGridViewWrapper;
import com.pelnovan.android.ui.views.roboto.RobotoButton;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.TimerManager;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;
import dev.dworks.libs.astickyheader.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that contains the Melder Store.
 */
public class MelderStoreFragment extends SwipeRefreshFragment {

    /**
     * Argument key under which newInstance stores the player id.
     */
    public static String PLAYER_ID_KEY = "player_id";

    /**
     * Shared flipper cache. It is created in onCreate so setGridAdapter can refill it and pass it
     * to each adapter, and it is released in onDestroy.
     */
    CardFlipGroup cardFlipperCache;
    /**
     * Fan cards keyed by player id, refilled by FanCardsLoaderCallbacks on each fan load;
     * getOwnedCount reads each card's count from here.
     */
    Map<String, CardInfo> fanCardsByPlayerId = new HashMap<String, CardInfo>();

    /**
     * Adapter for the card view of the grid. It is created empty in onActivityCreated and filled
     * by CardsLoaderCallbacks.
     */
    MelderCardAdapter cardAdapter = null;
    /**
     * Second adapter over the cards. It is attached to the grid but is not made the grid's adapter
     * in onActivityCreated, and it receives search text while showingCards is false.
     */
    FilteredCardAdapter filterAdapter = null;
    PinnedSectionGridViewWrapper cardGrid = null;
    /**
     * Drives the countdowns added by startMeldTask. It is null until onActivityCreated, started in
     * onResume, and stopped in onPause, onStop, onDetach and onDestroy.
     */
    TimerManager refreshManager;

    View sortFilterButton = null;
    View expandButton = null;
    ImageView checklistButton = null;

    /**
     * Non-cancelable dialog that CardsLoaderCallbacks dismisses and sets to null once the cards
     * arrive.
     */
    ProgressDialog loadingDialog = null;

    /**
     * Registered for MELDER_STORE_MELD_INFO_BROADCAST in onResume and unregistered in onPause;
     * onResume therefore relies on onActivityCreated having created it.
     */
    private CollectionUpdateReceiver meldInfoReceiver;
    /**
     * The most recent countdown started by startMeldTask.
     */
    private ExpiryCountdownTimer currentMeldTask;
    protected NestedViewPager topPager;
    protected MelderCardPagerAdapter pagerAdapter;
    /**
     * Gesture detectors for the grid and the top flipper, each fed by the touch listener set in
     * onActivityCreated.
     */
    public GestureDetector gridGestureDetector;
    public GestureDetector.SimpleOnGestureListener gridGestureListener;
    public GestureDetector flipperGestureDetector;
    public GestureDetector.SimpleOnGestureListener flipperGestureListener;

    /**
     * Assigned and configured by CardsLoaderCallbacks after each card load.
     */
    LinePageIndicator pageIndicator;

    /**
     * Top card view, looked up in the activity's hierarchy; CardsLoaderCallbacks binds the current
     * user's card onto it.
     */
    protected CardFlipper cardFlipper = null;

    private ImageView headerOverlay = null;

    Handler handler = new Handler();

    // true if showing cards
    boolean showingCards = true;

    // While true, touches on the card flipper are consumed
    boolean touchLocked;
    /**
     * Clears touchLocked when run, which lets CardTouchListener pass flipper touches on again.
     */
    Runnable resetTouchRunnable = new ResetTouchRunnable(this);

    boolean pendingRefresh = false;

    /**
     * Static, so one list is shared by every instance. setMeldItems replaces it wholesale, and the
     * count helpers, updateButtonState and the indicator setup read it.
     */
    static ArrayList<MelderCard> melderCards = new ArrayList<MelderCard>();

    /**
     * Puts playerId in the arguments bundle under PLAYER_ID_KEY.
     */
    public static MelderStoreFragment newInstance(String playerId, ArrayList<String> card_ids) {

        MelderStoreFragment f = new MelderStoreFragment();
        Bundle b = new Bundle();
        b.putString(PLAYER_ID_KEY, playerId);
        f.setArguments(b);

        return f;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.pelnovan.android.fragment.SwipeRefreshFragment#getSwipeableChildId()
     */
    @Override
    protected int getSwipeableChildId() {

        // This is the same grid that onActivityCreated binds as cardGrid.
        return R.id.melder_cards_GridView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create helper instance to share with card flippers
        cardFlipperCache = new CardFlipGroup();

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the tooltips 300 ms after setup, via DelayedRefreshRunnable.
        scheduleRefresh();

        // For the option menu
        setHasOptionsMenu(true);

        getActivity().getActionBar().setTitle(R.string.melder_store_title);

        getActivity().getActionBar().setDisplayShowTitleEnabled(true);

        View v = getView();

        // Set a timer manager to handle updating the time remaining labels
        refreshManager = new TimerManager(getActivity());

        /* Reset views */
        cardFlipper = (CardFlipper) getActivity().findViewById(R.id.melder_card_flipper);

        headerOverlay = (ImageView) getActivity().findViewById(R.id.melder_store_header_overlay);

        headerOverlay.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

        /* Top section */
        View topBar = v.findViewById(R.id.action_bar_middle);
        expandButton = topBar.findViewById(R.id.expand_button);
        checklistButton = (ImageView) topBar.findViewById(R.id.melder_card_checklist_button);
        // The view is cast to TextView, so the layout must supply one under this id.
        sortFilterButton = (TextView) topBar.findViewById(R.id.sort_filter_button);

        sortFilterButton.setOnClickListener(new SortFilterClickListener(this));

        SearchView searchView = (SearchView) topBar.findViewById(R.id.search_view);

        searchView.setOnSearchClickListener(new HideOverlaysClickListener(this));

        searchView.setOnCloseListener(new ShowOverlaysCloseListener(this));

        // Styling runs before setupSearch, and both act on the same SearchView.
        styleSearchView(searchView);
        setupSearch(searchView);

        checklistButton.setOnClickListener(new ViewModeToggleListener(this));

        // The bottom pager is hidden and the grid is shown in its place.
        v.findViewById(R.id.bottom_view_pager).setVisibility(View.GONE);

        cardGrid = (PinnedSectionGridViewWrapper) v.findViewById(R.id.melder_cards_GridView);
        cardGrid.setVisibility(View.VISIBLE);

        // The activity must implement CardSelection, or this cast and the one below throw
        // ClassCastException. The adapter starts with an empty list that CardsLoaderCallbacks
        // fills later.
        cardAdapter = new MelderCardAdapter(getActivity(), (CardSelection) getActivity(), new ArrayList<PlayerData>(),
                true, this);
        cardAdapter.attachGrid(cardGrid);
        cardAdapter.registerObserver();
        // setGridAdapter needs cardFlipperCache from onCreate and cardGrid from just above.
        setGridAdapter(cardAdapter);

        // Built from cardAdapter's list at this moment, which is still empty.
        filterAdapter = new FilteredCardAdapter(getActivity(), (CardSelection) getActivity(),
                getCardAdapter().getCards(), true, true, this);
        // The locked filter starts deselected for this adapter.
        filterAdapter.deselectFilter(R.string.card_filter_item_is_locked);
        filterAdapter.registerObserver();
        filterAdapter.attachGrid(cardGrid);

        // Shown before any loader starts, so the screen stays blocked until CardsLoaderCallbacks
        // dismisses it. setCancelable(false) stops the back key from closing it.
        loadingDialog = ProgressDialog.show(getActivity(), getResources().getString(R.string.melder_store_title),
                getResources().getString(R.string.loading));
        loadingDialog.setCancelable(false);

        // Starts the chain: fan cards load first, and their callback calls initCardsLoader.
        initFanCardsLoader();

        // Set up gesture controls
        gridGestureListener = new FlingGestureListener(this);
        gridGestureDetector = new GestureDetector(getActivity(), gridGestureListener);
        // ColorDrawable(0) is transparent, so tapped grid cells show no selector highlight.
        cardGrid.setSelector(new ColorDrawable(0));
        cardGrid.setOnTouchListener(new GestureTouchListener(this));

        flipperGestureListener = new TapOpenGestureListener(this);
        flipperGestureDetector = new GestureDetector(getActivity(), flipperGestureListener);
        // CardTouchListener reads flipperGestureDetector on every touch, so the detector is built
        // before the listener is set.
        cardFlipper.setOnTouchListener(new CardTouchListener(this));

        meldInfoReceiver = new CollectionUpdateReceiver(this);

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onResume()
     */
    @Override
    public void onResume() {

        // Restart the timer
        refreshManager.startTimer();

        // Register for local messages
        BroadcastHelper.registerReceiver(getActivity(), meldInfoReceiver, "MELDER_STORE_MELD_INFO_BROADCAST");
        // Do the rest of resume
        super.onResume();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
        // Stop timers
        refreshManager.stopTimer();

        // Unregister for local messages
        BroadcastHelper.unregisterReceivers(getActivity(), meldInfoReceiver);

        // Do the rest of pause
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onStop()
     */
    @Override
    public void onStop() {

        // Stop timers
        refreshManager.stopTimer();

        super.onStop();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onDetach()
     */
    @Override
    public void onDetach() {

        // Stop timers
        refreshManager.stopTimer();

        super.onDetach();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {

        // Stop timers
        refreshManager.stopTimer();

        // Detach the adapter from the grid and release the cached flippers
        if (cardGrid != null) {
            // The grid is emptied before the shared flipper cache is released.
            cardGrid.setAdapter(null);
        }
        if (cardFlipperCache != null) {
            cardFlipperCache.release();
        }

        // After this, methods that use cardGrid, such as getFlipperAt, need onActivityCreated to
        // run again.
        cardGrid = null;

        AnalyticsTracker.flushChallengeTracker();

        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.support.v4.app.Fragment#onCreateOptionsMenu(android.view.Menu,
     * android.view.MenuInflater)
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.melder_store, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onPrepareOptionsMenu(android.view.
     * Menu)
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The tooltip item is visible only when tooltips are enabled for the session.
        MenuItem item = menu.findItem(R.id.action_show_tooltip);
        final ImageView view = (ImageView) item.getActionView();
        boolean useTooltips = UserSession.getInstance().isTooltipEnabled();
        menu.findItem(R.id.action_show_tooltip).setVisible(useTooltips);

        // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so this
        // listener forwards them there.
        view.setOnClickListener(new MenuItemClickListener(this, item));
        super.onPrepareOptionsMenu(menu);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.support.v4.app.Fragment#onOptionsItemSelected(android.view.MenuItem
     * )
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The tooltip item shows its icon's content description when tooltips are enabled and is
        // reported as handled either way; the activity must be a BaseActivity. Other items go to
        // the superclass.
        boolean handled = false;
        if (item.getItemId() == R.id.action_show_tooltip) {

            // Initialize menu item
            final ImageView view = (ImageView) item.getActionView();
            boolean useTooltips = UserSession.getInstance().isTooltipEnabled();

            if (useTooltips) {
                ((BaseActivity) getActivity()).showTooltipText(view, view.getContentDescription());
            }
            handled = true;

        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelnovan.android.fragment.SwipeRefreshFragment#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_melder_store;
    }

    /**
     * Checks for a valid fling action based on e1 and e2's coordinates
     * 
     * @param e1
     * @param e2
     * @return True if fling action was valid, false otherwise
     */
    public static boolean isSwipe(MotionEvent e1, MotionEvent e2) {
        // If either event is null, the method logs and returns false.
        if (e1 == null || e2 == null) {
            Logger.log(PlayModeFragment.class, "-------------------"); //$NON-NLS-1$
            Logger.log(PlayModeFragment.class, " Null motion event"); //$NON-NLS-1$
            Logger.log(PlayModeFragment.class, " e1 == null : " + Boolean.toString(e1 == null)); //$NON-NLS-1$
            Logger.log(PlayModeFragment.class, " e2 == null : " + Boolean.toString(e2 == null)); //$NON-NLS-1$
            Logger.log(PlayModeFragment.class, "-------------------"); //$NON-NLS-1$
            return false;
        }

        // A move is a swipe when the horizontal distance is at least a quarter of the display
        // width and the vertical distance is under a fifth of its height, both by integer
        // division. On a 1080 x 1920 display that means dX >= 270 and dY < 384. A 300 px sideways
        // move with 100 px of drift is a swipe; a 200 px move is not.
        Point size = ImageLoadHelper.getDisplaySize(PelnovanApplication.appContext);

        float dX = Math.abs(e1.getX() - e2.getX());
        float dY = Math.abs(e1.getY() - e2.getY());

        if (dX >= size.x / 4 && dY < size.y / 5) {
            return true;
        } else
            return false;
    }

    /**
     * Get the (visible) card flipper at the given arbitrary position or null if
     * not a card
     * 
     * @param arbitraryPosition
     * @return the flipper, or null
     */
    public View getFlipperAt(int arbitraryPosition) {
        // Maps an adapter position to a child index by subtracting the first visible position; for
        // example, position 14 with first visible 12 is child 2. Header positions and positions
        // off screen give null. The adapter must be a SortedHeaderAdapter, and each child must
        // carry a CardFlipper under tag_melder_holder_cardview.
        CardFlipper result = null;
        // Find the view
        int viewCount = cardGrid.getChildCount();
        int base = cardGrid.getFirstVisiblePosition();
        if (cardGrid instanceof PinnedSectionGridViewWrapper
                && ((SortedHeaderAdapter) cardGrid.getAdapter()).isHeader(arbitraryPosition))
            result = null;
        else {
            // Match up flipper for this view
            for (int i = 0; i < viewCount; i++) {
                if (base + i == arbitraryPosition) {
                    result = (CardFlipper) cardGrid.getChildAt(i).getTag(R.id.tag_melder_holder_cardview);
                }
            }
        }

        return result;
    }

    /** Initalizes the Melder Card Loader */
    final void initCardsLoader() {
        // restartLoader drops any earlier loader with id 0, so every fan-card load builds a new
        // CardListLoader with the current quotedPlayerIds.
        getLoaderManager().restartLoader(0, null, new CardsLoaderCallbacks(this));
    }

    /** Initalizes the Fan Card Loader */
    private void initFanCardsLoader() {
        // initLoader reuses an existing loader with id 1 if there is one, instead of creating a
        // new one. The id 1 keeps it apart from the card loader's id 0.
        getLoaderManager().initLoader(1, null, new FanCardsLoaderCallbacks(this));
    }

    void runMeld(ProgressDialog progressDialog, String playerId) {

        // MeldTask reads only element 0, so exactly one player id is sent.
        new MeldTask(this, getActivity(), progressDialog).execute(new String[] { playerId });

    }

    /**
     * Restyles parts of the platform SearchView found by their android:id names through
     * getIdentifier, and relies on those child views existing in the platform layout.
     */
    private void styleSearchView(SearchView searchView) {
        int id;
        View view;
        TextView textView;

        // Use the magnifying glass icon
        id = getResources().getIdentifier("android:id/search_button", null, null);
        ImageView magnifyingGlass = (ImageView) searchView.findViewById(id);
        magnifyingGlass.setImageResource(R.drawable.ic_action_search);

        // Search text box
        id = getResources().getIdentifier("android:id/search_plate", null, null);
        view = searchView.findViewById(id);
        view.setBackgroundResource(R.drawable.bg_edit_text);
        id = getResources().getIdentifier("android:id/search_src_text", null, null);
        textView = (TextView) searchView.findViewById(id);
        textView.setTextColor(getResources().getColor(R.color.app_text));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setHintTextColor(0x66ffffff);

    }

    /**
     * Text changes filter whichever adapter matches showingCards, and submitting clears the focus.
     */
    private void setupSearch(SearchView searchView) {
        // Handle the query behavior
        searchView.setQueryHint(getString(R.string.filter_searchView_hint));
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));

        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
    }

    public MelderCardAdapter getCardAdapter() {
        return cardAdapter;
    }

    public static List<MelderCard> getMeldItems() {
        return melderCards;
    }

    static ArrayList<String> quotedPlayerIds = new ArrayList<String>();

    /**
     * Counts how many of the cards that the melder card at position needs the user owns, capped
     * per player at the number needed. For example, needs {A:2, B:3} with 5 A and 1 B owned give 2
     * + 1 = 3. Players missing from fanCardsByPlayerId add 0, and a position past the end of the
     * list gives 0.
     */
    public int getOwnedCount(int position) {
        int total = 0;
        if (position < getMeldItems().size()) {
            HashMap<String, Integer> counts = getMeldItems().get(position).getCounts();
            for (String playerId : counts.keySet()) {
                if (fanCardsByPlayerId.get(playerId) != null) {
                    int countInPoss = fanCardsByPlayerId.get(playerId).getCount();
                    int countForMeld = counts.get(playerId);
                    int toAdd = (countInPoss < countForMeld) ? countInPoss : countForMeld;
                    total += toAdd;
                }
            }
        }
        return total;
    }

    /**
     * Sums the needed counts for the melder card at position; for example, {A:2, B:3} gives 5. A
     * position past the end gives 0.
     */
    public int getTotalCount(int position) {
        int total = 0;
        if (position < getMeldItems().size()) {
            HashMap<String, Integer> counts = getMeldItems().get(position).getCounts();

            for (String playerId : counts.keySet()) {
                total += counts.get(playerId);
            }
        }

        return total;
    }

    public boolean isShowingCards() {
        return showingCards;
    }

    public FilteredCardAdapter getFilterAdapter() {
        return filterAdapter;
    }

    public static void setMeldItems(ArrayList<MelderCard> setStatusCache, String userId) {

        // Rebuilds quotedPlayerIds from each player id any melder card needs, plus userId, each
        // wrapped in single quotes. For example, cards needing p1 and p2 with user u give 'p1',
        // 'p2', 'u'. An id needed by several cards appears once per card. A null list keeps the
        // previous melderCards and quotes only userId.
        quotedPlayerIds.clear();
        if (setStatusCache != null) {
            melderCards = new ArrayList<MelderCard>(setStatusCache);
            for (MelderCard status : melderCards) {
                quotedPlayerIds.addAll(status.getCounts().keySet());

            }
        }

        MelderCard.setCurrentUserId(userId);
        quotedPlayerIds.add(userId);
        ArrayList<String> tempQuotedIds = new ArrayList<String>();
        for (int i = 0; i < quotedPlayerIds.size(); i++) {
            tempQuotedIds.add("'" + quotedPlayerIds.get(i) + "'");
        }

        // Replaces the list object rather than its contents, so a loader built earlier keeps the
        // old list.
        quotedPlayerIds = tempQuotedIds;

    }

    public void scheduleRefresh() {

        // Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 300);
    }

    /**
     * Starts an expiry count down for a player card
     * @param millisUntilFinished
     * @param view
     * @param checkPurchase
     * @param purchaseButton
     * @param containerListPos
     */
    final void startMeldTask(long millisUntilFinished, RobotoTextView view, boolean checkPurchase,
            RobotoButton purchaseButton, int containerListPos) {

        // The timer is handed to refreshManager for its later updates, and updateText fills the
        // label right away.
        currentMeldTask = new ExpiryCountdownTimer(this, getActivity(), view, millisUntilFinished, purchaseButton,
                containerListPos);
        refreshManager.addListener(currentMeldTask);
        currentMeldTask.updateText();
    }

    /** Updates the button state based if it can be purchased or not */
    void updateButtonState(RobotoButton button, int containerListPos) {

        // A null button is ignored. When melderCards is non-empty, containerListPos must be a
        // valid index into it. Only an item that is both available and soldOut keeps the button's
        // current look at full opacity; any other item, or an empty list, gets the Locked text,
        // dark gray color and gray background.
        if (button != null) {
            if (melderCards.size() > 0) {

                MelderCard item = melderCards.get(containerListPos);

                if (item.available && item.soldOut) {
                    // Make the buy button visible
                    button.setAlpha(1f);
                } else {
                    // Locked
                    button.setAlpha(1f);
                    button.setText("Locked");
                    button.setTextColor(getResources().getColor(R.color.gray_dark));
                    button.setBackgroundResource(R.drawable.rounded_rectangle_gray);
                }
            } else {
                // Locked
                button.setAlpha(1f);
                button.setText("Locked");
                button.setTextColor(getResources().getColor(R.color.gray_dark));
                button.setBackgroundResource(R.drawable.rounded_rectangle_gray);

            }
        }
    }

    // Rebuilds the flipper cache from the grid's current child views
    private void rebindCardFlippers() {
        // Clears the cache, then adds the CardFlipper found inside each child view the grid has
        // created so far; cells not yet created are not added.
        View flipper;
        // Clear and set below
        cardFlipperCache.clear();

        int viewCount = cardGrid.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            flipper = cardGrid.getChildAt(i).findViewById(R.id.melder_card_flipper);
            if (flipper != null && flipper instanceof CardFlipper) {
                // Keep critical objects in the cache
                cardFlipperCache.addFlipper((CardFlipper) flipper);
            }
        }
    }

    /**
     * Sets the adapter for the GridView and does any needed prep
     * 
     * @param adapter
     */
    public void setGridAdapter(MiniCardAdapter adapter) {
        // A checklist adapter gets one column with no spacing or padding; any other adapter gets
        // three columns with small padding and spacing.
        if (adapter instanceof ChecklistPlayerAdapter) {
            cardGrid.setNumColumns(1);
            cardGrid.setSelector(R.drawable.bg_selector_dark);
            cardGrid.setVerticalSpacing(0);
            cardGrid.setPadding(0, 0, 0, 0);
        } else {
            int padding = getResources().getDimensionPixelSize(R.dimen.padding_small);
            cardGrid.setNumColumns(3);
            cardGrid.setSelector(new ColorDrawable(0));

            cardGrid.setVerticalSpacing(padding);
            cardGrid.setPadding(padding, padding, padding, padding);

        }

        // The cache is rebuilt and handed to the adapter before the grid receives it.
        if (cardFlipperCache != null) {
            rebindCardFlippers();
            adapter.setFlipGroup(cardFlipperCache);
        }
        cardGrid.setAdapter(adapter);
        // For an a_2 adapter, the top padding becomes zero, the adapter is attached and
        // registered, and it is set on the grid a second time.
        if (adapter instanceof a_2) {
            int sidePadding = getResources().getDimensionPixelSize(R.dimen.padding_small);
            cardGrid.setPadding(sidePadding, 0, sidePadding, sidePadding);
            adapter.attachGrid(cardGrid);
            adapter.registerObserver();
            cardGrid.setAdapter(adapter);
        }
    }

    private final int MAX_CARDS = 256;
    private final int DAYS_PER_YEAR = 365;

    /**
     * CardsLoaderCallbacks sets this listener on the page indicator after each card load.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new PagerChangeListener(this);

    public int getCurrentPage() {
        // topPager is assigned in CardsLoaderCallbacks, so this call needs a finished card load.
        return topPager.getCurrentItem();
    }

    public TimerManager getRefreshManager() {
        // Null until onActivityCreated runs.
        return refreshManager;
    }

}
