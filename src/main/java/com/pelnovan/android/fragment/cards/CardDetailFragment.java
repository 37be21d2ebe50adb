/*
 * Shows a list of cards as a full-screen dialog with a swipeable pager, either directly or after a
 * pack-opening, blast-door or meld-reveal animation. The static newInstance overloads pack card
 * ids, start page, per-card flags, pack image, animation id and meld result into the arguments.
 * onCreate reads them and picks animationMode, and onActivityCreated calls onComplete. onComplete
 * binds the views and buttons, then either builds the pager at once (pack image
 * "NO_PACK_ANIMATION") or starts one loader per card id. Page lookup, effects, sounds and
 * lock/share state are kept in this class and are driven by helper listener, runnable and callback
 * objects that each receive this fragment.
 */
package com.pelnovan.android.fragment.cards;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.melderstore.MelderStoreActivity;
import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.OwnedPlayer;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.effectSystem.EffectSystem;
import com.pelnovan.android.ui.views.animation.AnimateImageView;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.android.util.StoppableViewPager;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CardDetailFragment extends TooltipDialogFragment {
    public static final String TAG = CardDetailFragment.class.getSimpleName();
    /**
     * Shared by every instance; written only through the static setScrollX/setScrollY setters.
     */
    public static float scrollX = 0;
    public static float scrollY = 0;
    /**
     * Static, so it is shared across instances; the pack-image newInstance sets it to true, and
     * nothing in this class sets it back to false.
     */
    protected static boolean packSelected = false;
    public static boolean forceRefresh = false;
    public StoppableViewPager cardPager = null;
    protected View cardBackground;
    protected CardFlipper cardFlipper;
    protected int startPage = 0;
    protected EffectSystem effect = null;
    protected boolean dataLoaded = false;
    /**
     * One flag per card id, created only in onComplete's loader branch with every entry false;
     * playEffect sets an index to true once an effect has started for that page.
     */
    protected ArrayList<Boolean> flipped = null;
    /**
     * One flag per card id, created in both branches of onComplete; playSoundForPage uses it so
     * each page's sound starts at most once.
     */
    protected ArrayList<Boolean> played = null;
    protected int packType = 0;
    /**
     * Mode values: idle 0, meldable 1, meld result 2, flap open 3, buy pack 4; onCreate only ever
     * chooses 0, 1 or 2.
     */
    public final int modeIdle = 0;
    public final int modeMeldResult = 2;
    public int animationMode = modeIdle;
    private boolean buttonsHidden = false;
    protected boolean demoMode = false;
    protected MediaPlayer mediaPlayer = null;
    protected List<OwnedPlayer> cards;
    protected ArrayList<String> playerIds;
    protected CardPagerAdapter pagerAdapter;
    public final int modeMeldable = 1;
    /**
     * Filled from the "IS_CARD_MELDABLE_TAG" argument by loadMeldable, indexed by page; onComplete
     * reads the entry at startPage.
     */
    ArrayList<Boolean> meldable = new ArrayList<Boolean>();
    protected String packImage;
    protected ProgressBar progressBar;
    protected ImageView lockButton;
    protected ImageView shareButton;
    protected boolean parallax;
    public final int modeFlapOpen = 3;
    public final int modeBuyPack = 4;
    /**
     * -1 means no meld result was passed. 0 takes the failed-meld path in onComplete; any other
     * value gets the success background.
     */
    int meldResult = -1;
    ImageView melderStoreButton;
    private RefreshBroadcastReceiver packReceiver = null;
    /**
     * Created with the field initialiser so it exists before setupPager attaches it; in the pack
     * path setupPager also calls it by hand.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener = new CardPageChangeListener(this);
    private static Bitmap cachedBitmap = null;
    /**
     * One-entry cache for getPageFragment, keyed by pager index.
     */
    private int cachedPosition = -1;
    private CardDetailFragment2 cachedFragment = null;

    /**
     * Shorthand that passes an empty flip list, so no per-card flags are stored.
     */
    public static CardDetailFragment newInstance(ArrayList<String> ids, int page, boolean parallax) {
        return newInstance(ids, page, new ArrayList<Boolean>(), parallax);
    }

    /**
     * Passes an empty meldable list, so the fragment does not enter meldable mode.
     */
    public static CardDetailFragment newInstance(ArrayList<String> ids, int page, ArrayList<Boolean> flipped,
                                                 boolean parallax) {

        return newInstance(ids, page, flipped, new ArrayList<Boolean>(), parallax);
    }

    /**
     * Main factory. PACKAGE_IMAGE defaults to "NO_PACK_ANIMATION", so onComplete builds the pager
     * directly unless another overload replaces it.
     */
    public static CardDetailFragment newInstance(ArrayList<String> ids, int page, ArrayList<Boolean> flipped,
                                                 ArrayList<Boolean> meldable, boolean parallax) {
        CardDetailFragment fragment = new CardDetailFragment();

        Bundle args = new Bundle();
        args.putString("PACKAGE_IMAGE", "NO_PACK_ANIMATION");
        args.putStringArrayList("PLAYER_IDS_TAG", ids);
        args.putInt("START_PAGE_TAG", page);
        // Bundle stores only primitive boolean arrays, so each list is copied element by element.
        boolean[] ab = new boolean[flipped.size()];
        for (int i = 0; i < flipped.size(); i++) {
            ab[i] = flipped.get(i);
        }
        args.putBooleanArray("IS_MY_CARD_LIST_TAG", ab);

        args.putBoolean("parallax", parallax);

        ab = new boolean[meldable.size()];
        for (int i = 0; i < meldable.size(); i++) {
            ab[i] = meldable.get(i);
        }
        // The meldable key is added only when the list is non-empty, and onCreate tests exactly
        // this key to choose modeMeldable. For example, [true, false] is stored and selects
        // meldable mode, while [] leaves the key absent.
        if (ab.length > 0) args.putBooleanArray("IS_CARD_MELDABLE_TAG", ab);

        fragment.setArguments(args);
        // onCreate calls setStyle again with a full-screen theme, which replaces this no-title
        // style.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        return fragment;
    }

    /**
     * Pack-opening factory. A null or empty image becomes "DEFAULT_PACK_IMAGE", so PACKAGE_IMAGE
     * is never "NO_PACK_ANIMATION" here and onComplete takes the loader branch.
     */
    public static CardDetailFragment newInstance(ArrayList<String> indexes, int positionIndex,
                                                 String packageImage, boolean parallax, int animation) {
        CardDetailFragment fragment = CardDetailFragment.newInstance(indexes, positionIndex, new ArrayList<Boolean>(), parallax);
        Bundle arguments = fragment.getArguments();

        if (TextUtils.isEmpty(packageImage)) {
            packageImage = "DEFAULT_PACK_IMAGE";
        }

        arguments.putString("PACKAGE_IMAGE", packageImage);
        // Read back in onCreate as packType, which selects the unpack animation.
        arguments.putInt(BaseActivity.PACK_OPENING_ANIMATION_ID_EXTRA, animation);

        packSelected = true;
        return fragment;
    }

    /**
     * Meld-result factory. It reuses the pack factory, so packSelected is still set and the
     * animation id is kept for a failed meld's unpack animation. It then forces
     * "NO_PACK_ANIMATION" so onComplete builds the pager directly.
     */
    public static CardDetailFragment newInstance(ArrayList<String> indexes, int positionIndex,
                                                 String packageImage, boolean parallax, int animation, int meldResult) {
        CardDetailFragment fragment = CardDetailFragment.newInstance(indexes, positionIndex, packageImage, parallax, animation);
        Bundle arguments = fragment.getArguments();

        arguments.putString("PACKAGE_IMAGE", "NO_PACK_ANIMATION");
        arguments.putInt("MELD_RESULT_TAG", meldResult);

        return fragment;
    }

    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setStyle(DialogFragment.STYLE_NORMAL, R.style.Pelnovan_Dialog_FullScreen);

        // getArguments() must be non-null, so the fragment has to be created through a newInstance
        // overload.
        playerIds = getArguments().getStringArrayList("PLAYER_IDS_TAG");
        packImage = getArguments().getString("PACKAGE_IMAGE");
        startPage = getArguments().getInt("START_PAGE_TAG");
        parallax = getArguments().getBoolean("parallax");
        // The default of -1 marks "no meld result" for fragments built by the other overloads.
        meldResult = getArguments().getInt("MELD_RESULT_TAG", -1);

        cards = new ArrayList<OwnedPlayer>();
        packType = getArguments().getInt(BaseActivity.PACK_OPENING_ANIMATION_ID_EXTRA);

        animationMode = modeIdle;
        // A meldable array wins over a meld result: if both are present, the mode is modeMeldable
        // and meldResult is still kept for onComplete's button checks.
        if (getArguments().getBooleanArray("IS_CARD_MELDABLE_TAG") != null) {
            animationMode = modeMeldable;
            loadMeldable();
        } else {
            animationMode = (meldResult != -1) ? modeMeldResult : animationMode;
        }


        // The card-show sound is skipped for meld results, whose reveal runs through onComplete's
        // meld branch instead.
        if (animationMode != modeMeldResult)
            SoundPlayer.getInstance().playAsset("card-show.wav");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the dialog fragment attaches the view to its own window.
        return inflater.inflate(R.layout.dialog_card_detail_pager, null, false);
    }

    /**
     * Each dismissal broadcasts "ONBOARDING_CARDS_BOUGHT" locally, plays the throw-away sound,
     * pauses any running effect and flushes the pack-open and transaction analytics.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Notify onboarding listeners that the cards were bought
        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(new Intent().setAction("ONBOARDING_CARDS_BOUGHT"));

        SoundPlayer.getInstance().playAsset("card-throw-away.wav");

        if (effect != null) {
            effect.pause();
        }

        // send tracking at close
        AnalyticsTracker.flushPackOpenTracker();
        AnalyticsTracker.flushTransaction();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called here rather than in onCreate because onComplete needs both getDialog() and
        // getView() to be non-null.
        onComplete();
    }

    /**
     * Sets up the window, buttons and content for the current mode. It can be overridden and must
     * run after the view exists.
     */
    protected void onComplete() {
        Window window = getDialog().getWindow();

        // Sets the dialog background color and stretches the window to fill the screen in both
        // directions.
        window.setBackgroundDrawable(new ColorDrawable(
                this.getResources().getColor(R.color.bg_card_detail_dialog)));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        View view = getView();

        cardBackground = view.findViewById(R.id.card_background);
        cardFlipper = (CardFlipper) view.findViewById(R.id.cardController);
        cardPager = (StoppableViewPager) view.findViewById(R.id.card_details_view_pager);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // hideButtons may run before the view exists, so its flag is applied again here.
        if (buttonsHidden) {
            view.findViewById(R.id.button_container).setVisibility(View.GONE);
        }

        shareButton = (ImageView) view.findViewById(R.id.share_button);
        lockButton = (ImageView) view.findViewById(R.id.lock_button);
        melderStoreButton = (ImageView) view.findViewById(R.id.melder_store_button);

        // Registered only on the meld-success path below and unregistered in onPause.
        packReceiver = new RefreshBroadcastReceiver(this);

        View leftButton = getView().findViewById(R.id.left_button);
        View packsButton = getView().findViewById(R.id.packs_button);
        View awardsButton = getView().findViewById(R.id.awards_button);

        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new CardZoomClickListener(this));
        // pagerAdapter is still null at this point, so isCurrentUnlocked passes a null player id
        // to the activity's predicate.
        setShareVisible(isCurrentUnlocked());

        // && binds tighter than ||, so the meld check hides buttons only when a meld result is
        // shown inside MelderStoreActivity. Any of the four conditions hides the trade, packs,
        // awards and melder-store buttons.
        if (UserSession.getInstance().getCurrentUser() == null || getActivity() instanceof BuildTradeActivity
                || meldResult != -1 && getActivity() instanceof MelderStoreActivity || buttonsHidden) {
            leftButton.setVisibility(View.GONE);
            packsButton.setVisibility(View.GONE);
            awardsButton.setVisibility(View.GONE);
            melderStoreButton.setVisibility(View.GONE);
        } else {
            // The melder-store button gets a click handler only in meldable mode; its visibility
            // is set further down.
            if (animationMode == modeMeldable && melderStoreButton != null) {
                melderStoreButton.setOnClickListener(new ShowLoadingClickListener(this));
            }
            leftButton.setOnClickListener(new TradeCardClickListener(this));

            // Store viewer hides both packs and awards. Elsewhere packs opens the store, and
            // awards is hidden in both cases.
            if (getActivity() instanceof StoreViewerActivity) {

                packsButton.setVisibility(View.GONE);
                awardsButton.setVisibility(View.GONE);

            } else {
                packsButton.setOnClickListener(new OpenStoreClickListener(this));
                awardsButton.setVisibility(View.GONE);
            }
        }

        if ("NO_PACK_ANIMATION".equals(packImage)) {
            // The flipper and card background are removed except for meld results, which keep them
            // in case the failed-meld unpack animation needs them.
            if (animationMode != modeMeldResult) {
                View background = view.findViewById(R.id.card_background);
                View cardFlipper = view.findViewById(R.id.cardController);

                ((ViewGroup) view).removeView(cardFlipper);
                ((ViewGroup) view).removeView(background);
            }

            played = new ArrayList<Boolean>();
            // One false per id, so playSoundForPage can index any page.
            for (String k1 : playerIds) {
                played.add(false);
            }

            progressBar.setVisibility(View.GONE);

            // The pager is built for idle, meldable and successful meld (meldResult 1). The
            // melder-store button shows only in meldable mode when the start page's flag is true,
            // so meldable must have an entry at startPage.
            if (animationMode == modeIdle || animationMode == modeMeldable
                    || animationMode == modeMeldResult && meldResult == 1) {
                setupPager(cardPager, playerIds, true);
                melderStoreButton
                        .setVisibility((animationMode == modeMeldable && meldable.get(startPage)) ? View.VISIBLE
                                : View.GONE);
            }

            // A failed meld hides the pager, runs the unpack animation for packType, and returns
            // before the delayed scroll is posted. A successful meld instead waits for the meld
            // card image broadcast.
            if (animationMode == modeMeldResult) {
                showMeldBackground();

                if (meldResult == 0) {
                    cardPager.setVisibility(View.GONE);

                    startUnpackAnimation();
                    return;
                } else {
                    BroadcastHelper.registerReceiver(getActivity(), packReceiver,
                            "MELDER_STORE_MELDCARD_IMAGE_BROADCAST");
                }
            }

            // Posted 500 ms later so the pager has had time to create its pages before
            // ScrollToCurrentRunnable acts.
            new Handler().postDelayed(new ScrollToCurrentRunnable(this), 500);
        } else {
            // Pack path: the pager is filled later by the loader callbacks, so placeholder lists
            // are sized to the id count first.
            dataLoaded = true;
            HashSet<String> foundCardIds = new HashSet<String>();
            ArrayList<Player> foundCards = new ArrayList<Player>();

            flipped = new ArrayList<Boolean>();
            played = new ArrayList<Boolean>();

            for (String k : playerIds) {
                flipped.add(false);
                played.add(false);
                foundCards.add(new Player());
            }

            for (int i = 0; i < playerIds.size(); i++) {
                String id = playerIds.get(i);

                // Loader ids are offset by 1000 and made unique per position, e.g. three ids use
                // 1000, 1001 and 1002. Each callback gets its index plus the shared found set and
                // list, so results land in order. The host activity must implement CardActions, or
                // the cast throws.
                getLoaderManager()
                        .initLoader(1000 + i, null,
                                new CardLoaderCallbacks(this, id, foundCardIds, i, foundCards));
                ((CardActions) getActivity()).removeCard(id);
            }
        }
    }

    /**
     * In browsing mode (animateCardMode true), the pager jumps to startPage without smooth
     * scrolling and shows lock and share state at once. Otherwise the pager stays invisible (alpha
     * 0) and disabled until resetCards enables it after the unpack animation.
     */
    protected void setupPager(ViewPager pager, ArrayList cardList, boolean animateCardMode) {
        if (pager == null) {
            return;
        }

        pagerAdapter = createAdapter(cardList, animateCardMode);
        // Cards start flipped by default everywhere except in StoreViewerActivity.
        pagerAdapter.setDefaultFlip(!(getActivity() instanceof StoreViewerActivity));

        cardPager.setAdapter(pagerAdapter);

        if (animateCardMode) {
            setShareVisible(isCurrentUnlocked());

            cardPager.setCurrentItem(startPage, false);
            loadPage(startPage);

            // The lock button shows only when isOwned2 reports the start page's card as owned or
            // locked.
            setLockVisible(isOwned2(startPage));

            cardPager.setOnPageChangeListener(pageChangeListener);
        } else {
            cardPager.setAlpha(0);
            cardPager.setOnPageChangeListener(pageChangeListener);
            // The pager's own current item is not moved in this branch, so the listener is called
            // by hand to apply startPage's state.
            pageChangeListener.onPageSelected(startPage);

            cardPager.setEnabled(false);

            loadPage(startPage);
            // The lock button is always visible during the unpack reveal.
            setLockVisible(true);

            final TextView newCardText = (TextView) getView().findViewById(R.id.new_card_text);
            if (!"NO_PACK_ANIMATION".equals(packImage)) {
                newCardText.setText(R.string.new_card);
                // "New card" shows only when the start card's fan card count is exactly 1. That
                // count is read from the adapter's Player at startPage, so the adapter list must
                // already hold Player objects.
                newCardText.setVisibility(((Player) pagerAdapter.cards.get(startPage)).getFanCardCount() == 1 ? View.VISIBLE
                        : View.GONE);
            }

            // Demo mode replaces the text and forces it visible, even without a pack image.
            if (demoMode) {
                newCardText.setText(R.string.demo_mode);
                newCardText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Overridable factory; it also stores the adapter in the field, so callers that ignore the
     * return value still have it set.
     */
    protected CardPagerAdapter createAdapter(ArrayList cardList, boolean animateCardMode) {
        pagerAdapter = new CardPagerAdapter(this, getChildFragmentManager(), cardList, animateCardMode);
        return pagerAdapter;
    }

    /**
     * Returns null when no child fragment matches, or when the fragment has no view yet.
     */
    public View getPageView(int index) {
        Fragment fragment = getPageFragment(index);

        return fragment == null ? null : fragment.getView();
    }

    /**
     * The lookup first sets cachedPosition to index and clears cachedFragment, so a miss is not
     * cached and the next call for the same index searches again. Guards return null when the
     * pager has no children, the index is negative or past the ids, or the id is empty.
     */
    public CardDetailFragment2 getPageFragment(int index) {
        if (cachedPosition == index && cachedFragment != null) {
            return cachedFragment;
        }

        cachedPosition = index;
        cachedFragment = null;

        CardDetailFragment2 fragment = null;

        if (cardPager == null || cardPager.getChildCount() == 0 || index < 0) {
            return fragment;
        }

        if (playerIds == null || playerIds.size() <= index) {
            return fragment;
        }

        String targetId = playerIds.get(index);

        if (TextUtils.isEmpty(targetId)) {
            return fragment;
        }

        // Matching uses the player id, compared case-insensitively, rather than the pager
        // position, since child fragments are not stored by index.
        for (Fragment k : getChildFragmentManager().getFragments()) {
            if (!(k instanceof CardDetailFragment2)) {
                continue;
            }

            CardDetailFragment2 card = (CardDetailFragment2) k;

            if (targetId.equalsIgnoreCase(card.getPlayerId())) {
                cachedFragment = card;
                return card;
            }
        }
        return null;
    }

    /**
     * Collects every child fragment of the page type in the fragment manager's order; this may
     * differ from pager order.
     */
    public ArrayList<CardDetailFragment2> getPageFragments() {
        ArrayList<CardDetailFragment2> fragments = new ArrayList<CardDetailFragment2>();

        for (Fragment k : getChildFragmentManager().getFragments()) {
            if (!(k instanceof CardDetailFragment2)) {
                continue;
            }

            fragments.add((CardDetailFragment2) k);
        }

        return fragments;
    }

    /**
     * Starts the particle effect tied to the card at index. Unlike getPageFragment, it casts every
     * non-null child without a type check, so the child manager is expected to hold only
     * CardDetailFragment2 pages. Ids are compared exactly, not ignoring case.
     */
    protected void playEffect(int index) {

        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (fragments == null) {
            return;
        }

        CardDetailFragment2 fragment = null;

        for (Fragment k : fragments) {
            if (k == null) {
                continue;
            }

            CardDetailFragment2 candidate = (CardDetailFragment2) k;
            if (candidate != null && !TextUtils.isEmpty(candidate.getPlayerId())
                    && candidate.getPlayerId().equals(playerIds.get(index))) {
                fragment = candidate;
                break;
            }
        }

        if (fragment == null) {
            return;
        }

        // Animation codes 1 to 6, 8 and 9 each start one effect and mark the page flipped. Any
        // other code (for example 0 or 7) starts nothing and leaves flipped unchanged.
        switch (fragment.getCardAnimation()) {
            case 1:
                effect = EffectSystem.createBubbles((ViewGroup) getView());
                effect.start();
                flipped.set(index, true);
                break;
            case 2:
                // Smoke, sparkle and hyperspace anchor to the card view for the adapter's current
                // flip side; the other effects use only the root view.
                effect = EffectSystem.createSmoke((ViewGroup) getView(), fragment.getCardView(pagerAdapter.isFlipped()));
                effect.start();
                flipped.set(index, true);
                break;

            case 3:
                effect = EffectSystem.createSparkle((ViewGroup) getView(), fragment.getCardView(pagerAdapter.isFlipped()));
                effect.start();
                flipped.set(index, true);
                break;

            case 4:
                effect = EffectSystem.createConfetti((ViewGroup) getView());
                effect.start();
                flipped.set(index, true);
                break;

            case 5:
                effect = EffectSystem.createStars((ViewGroup) getView());
                effect.start();
                flipped.set(index, true);
                break;

            case 6:
                effect = EffectSystem.createLeaves((ViewGroup) getView());
                effect.start();
                flipped.set(index, true);
                break;

            case 8:
                effect = EffectSystem.createHyperspace((ViewGroup) getView(), fragment.getCardView(pagerAdapter.isFlipped()));
                effect.start();
                flipped.set(index, true);
                break;

            case 9:
                effect = EffectSystem.createLightning((ViewGroup) getView());
                effect.start();
                flipped.set(index, true);
                break;
        }
    }

    /**
     * Stops the current player if it is playing, then releases it. Errors are swallowed because
     * the player may already be in a state where stop is illegal. Nulling the field keeps later
     * calls from touching a released player.
     */
    protected void stopSound() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                // no sound to stop
            }

            mediaPlayer = null;
        }
    }

    /**
     * Any running sound is cut first, so changing pages never overlaps two clips.
     */
    protected void playSoundForPage(int index) {
        stopSound();

        // A page already played returns at once, so revisiting it stays silent.
        if (played.get(index)) {
            played.set(index, true);
            return;
        }

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }

        CardDetailFragment2 fragment = null;

        for (Fragment k : fragments) {
            if (k == null) {
                continue;
            }

            CardDetailFragment2 candidate = (CardDetailFragment2) k;
            if (candidate != null && candidate.getPlayerId().equals(playerIds.get(index))) {
                fragment = candidate;
                break;
            }
        }

        // The page is marked played only after its fragment and card exist. A page whose card has
        // not loaded yet can therefore still play later.
        if (fragment == null || fragment.getCard() == null) {
            return;
        }

        played.set(index, true);

        mediaPlayer = fragment.getSoundPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Re-applies the lock state for whatever page the pager currently shows.
     */
    public void refreshCurrentPage() {
        loadPage(cardPager.getCurrentItem());
    }

    final void loadPage(final int index) {
        // Out-of-range indexes are ignored. The activity's isCardLockedFor result, given the
        // card's ownership, becomes setLockState's second argument.
        if (playerIds.size() > index) {
            final String id = playerIds.get(index);
            setLockState(id, ((CardActions) getActivity()).isCardLockedFor(id, isOwned2(index)));
        }
    }

    /**
     * Pages 0 to 3 map to the left, top, right and bottom flap; any other page maps to the front
     * cover. Style 6 picks the "_fear" art. For example, (4, 6) gives pack_front_cover_fear, while
     * (4, 8) gives the plain pack_front_cover.
     */
    protected int getFlapDrawable(int page, int animationStyle) {
        switch (page) {
            case 0:
                return animationStyle == 6 ? R.drawable.unpack_flap_left_fear
                        : R.drawable.unpack_flap_left;

            case 1:
                return animationStyle == 6 ? R.drawable.unpack_flap_top_fear
                        : R.drawable.unpack_flap_top;

            case 2:
                return animationStyle == 6 ? R.drawable.unpack_flap_right_fear
                        : R.drawable.unpack_flap_right;

            case 3:
                return animationStyle == 6 ? R.drawable.unpack_flap_bottom_fear
                        : R.drawable.unpack_flap_bottom;
        }

        return animationStyle == 6 ? R.drawable.pack_front_cover_fear : R.drawable.pack_front_cover;
    }

    /**
     * Empty hook run at the end of resetCards, after the pager is enabled.
     */
    protected void onUnpackFinished() {
    }

    /**
     * packType 3 reveals the meld front, 1 closes and opens blast doors, 4 and 8 play the foil
     * frame animation, and every other value, 0 included, runs the flap-folding buy-pack
     * animation.
     */
    protected void startUnpackAnimation() {
        switch (packType) {
            case 3:
                animateMeldFront();
                break;

            case 1:
                animateBlastDoors();
                break;

            case 4:
            case 8:
                animatePackOpen(packType);
                break;

            default:
                animateBuyPack(packType);
                break;
        }
    }

    private void animateBlastDoors() {
        // INVISIBLE rather than GONE keeps the button area in the layout while the doors animate.
        getView().findViewById(R.id.button_container).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.new_card_text).setVisibility(View.GONE);

        final ImageView blastDoorUpperLeft = (ImageView) getView().findViewById(
                R.id.blast_door_upper_left);
        final ImageView blastDoorUpperRight = (ImageView) getView().findViewById(
                R.id.blast_door_upper_right);
        final ImageView blastDoorLowerRight = (ImageView) getView().findViewById(
                R.id.blast_door_lower_right);
        final ImageView blastDoorLowerLeft = (ImageView) getView().findViewById(
                R.id.blast_door_lower_left);

        final View view = getView();
        // Each door starts one full view width off its own side. If the view has not been laid
        // out, the width is 0 and the doors start in place.
        final float width = view.getWidth();

        blastDoorUpperLeft.setTranslationX(-width);
        blastDoorLowerLeft.setTranslationX(-width);
        blastDoorUpperRight.setTranslationX(width);
        blastDoorLowerRight.setTranslationX(width);

        blastDoorUpperLeft.setVisibility(View.VISIBLE);
        blastDoorUpperRight.setVisibility(View.VISIBLE);
        blastDoorLowerLeft.setVisibility(View.VISIBLE);
        blastDoorLowerRight.setVisibility(View.VISIBLE);

        SoundPlayer.getInstance().playAsset("blast-doors-close.wav");

        blastDoorUpperRight.animate().translationX(0).setDuration(400).start();
        blastDoorLowerRight.animate().translationX(0).setDuration(400).start();
        blastDoorUpperLeft.animate().translationX(0).setDuration(400).start();
        // Only the last door carries the listener. All four use the same 400 ms duration, so they
        // finish together before BlastDoorsOpenListener takes over.
        blastDoorLowerLeft.animate().translationX(0).setDuration(400)
                .setListener(new BlastDoorsOpenListener(this, blastDoorUpperRight, width, blastDoorLowerRight, blastDoorUpperLeft, blastDoorLowerLeft))
                .start();

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Ends the unpack reveal. While attached, it clears and removes the flipper and the card
     * background; then it starts page 0's effect and sound and enables the pager. Because it
     * always uses page 0, the reveal is expected to land on the first card, and playEffect needs
     * the flipped list from the loader branch.
     */
    void resetCards() {
        if (isAdded()) {
            ViewGroup root = (ViewGroup) getView();

            cardFlipper.removeAllViews();

            root.removeView(cardFlipper);
            root.removeView(cardBackground);
        }

        playEffect(0);
        playSoundForPage(0);

        cardPager.setEnabled(true);
        onUnpackFinished();
    }

    private void animatePackOpen(final int animationStyle) {
        ImageView flapLeft = (ImageView) getView().findViewById(R.id.flap_left);
        ImageView flapTop = (ImageView) getView().findViewById(R.id.flap_top);
        ImageView flapRight = (ImageView) getView().findViewById(R.id.flap_right);
        ImageView flapBottom = (ImageView) getView().findViewById(R.id.flap_bottom);

        // The static flaps and their placeholders are hidden because the frame animation draws the
        // whole opening.
        flapLeft.setVisibility(View.GONE);
        flapTop.setVisibility(View.GONE);
        flapRight.setVisibility(View.GONE);
        flapBottom.setVisibility(View.GONE);

        ImageView flapLeftPlaceholder = (ImageView) getView().findViewById(
                R.id.flap_left_placeholder);
        ImageView flapTopPlaceholder = (ImageView) getView().findViewById(R.id.flap_top_placeholder);
        ImageView flapRightPlaceholder = (ImageView) getView().findViewById(
                R.id.flap_right_placeholder);
        ImageView flapBottomPlaceholder = (ImageView) getView().findViewById(
                R.id.flap_bottom_placeholder);

        flapLeftPlaceholder.setVisibility(View.GONE);
        flapTopPlaceholder.setVisibility(View.GONE);
        flapRightPlaceholder.setVisibility(View.GONE);
        flapBottomPlaceholder.setVisibility(View.GONE);

        final ImageView frontPic = (ImageView) getView().findViewById(R.id.pack_front_pic_full);
        final AnimateImageView backAnimation = (AnimateImageView) getView().findViewById(
                R.id.pack_front_back_full);

        final MediaPlayer player = SoundPlayer.getInstance().createAssetPlayer("pack-open-foil.mp3");

        // Frame timing is 300 ms for the first frame, 15 × 50 = 750 ms for the middle frames and
        // 100 ms for the last, so 1150 ms in all. Style 8 swaps in the "_fear" middle and last
        // frames.
        if (animationStyle == 8) {
            backAnimation
                    .addFrame(R.drawable.foil_pack_open1, 300)
                    .addFrames(
                            new Integer[]{R.drawable.foil_pack_open_fear2,
                                    R.drawable.foil_pack_open_fear3,
                                    R.drawable.foil_pack_open_fear4,
                                    R.drawable.foil_pack_open_fear5,
                                    R.drawable.foil_pack_open_fear6,
                                    R.drawable.foil_pack_open_fear7,
                                    R.drawable.foil_pack_open_fear8,
                                    R.drawable.foil_pack_open_fear9,
                                    R.drawable.foil_pack_open_fear10,
                                    R.drawable.foil_pack_open_fear11,
                                    R.drawable.foil_pack_open_fear12,
                                    R.drawable.foil_pack_open_fear13,
                                    R.drawable.foil_pack_open_fear14,
                                    R.drawable.foil_pack_open_fear15,
                                    R.drawable.foil_pack_open_fear16}, 50);
            backAnimation.addFrame(R.drawable.foil_pack_open_fear17, 100);
        } else {
            backAnimation
                    .addFrame(R.drawable.foil_pack_open1, 300)
                    .addFrames(
                            new Integer[]{R.drawable.foil_pack_open2,
                                    R.drawable.foil_pack_open3,
                                    R.drawable.foil_pack_open4,
                                    R.drawable.foil_pack_open5,
                                    R.drawable.foil_pack_open6,
                                    R.drawable.foil_pack_open7,
                                    R.drawable.foil_pack_open8,
                                    R.drawable.foil_pack_open9,
                                    R.drawable.foil_pack_open10,
                                    R.drawable.foil_pack_open11,
                                    R.drawable.foil_pack_open12,
                                    R.drawable.foil_pack_open13,
                                    R.drawable.foil_pack_open14,
                                    R.drawable.foil_pack_open15,
                                    R.drawable.foil_pack_open16}, 50);
            backAnimation.addFrame(R.drawable.foil_pack_open17, 100);
        }

        // The foil sound player created above is handed to the callback rather than started here.
        backAnimation.setAnimateListener(new FlipAnimationCallback(this, player, backAnimation, frontPic));

        cardFlipper.setListener(new CardSwapCallback(this, frontPic, backAnimation));

        if (TextUtils.isEmpty(packImage)) {
            packImage = "DEFAULT_PACK_IMAGE";
        }

        String packageImage = packImage.equals("DEFAULT_PACK_IMAGE") ? "drawable://"
                + getFlapDrawable(4, animationStyle) : UrlHelper.getPackImageUrl(packImage);

        ImageLoader.getInstance().displayImage(packageImage, frontPic, new BounceImageListener(this));
    }

    private void animateBuyPack(final int animationStyle) {
        SoundPlayer.getInstance().playAsset("buy-pack.wav");
        ImageView flapLeft = (ImageView) getView().findViewById(R.id.flap_left);
        ImageView flapTop = (ImageView) getView().findViewById(R.id.flap_top);
        ImageView flapRight = (ImageView) getView().findViewById(R.id.flap_right);
        ImageView flapBottom = (ImageView) getView().findViewById(R.id.flap_bottom);

        // A larger camera distance reduces the perspective stretch when the flaps rotate in 3D.
        flapLeft.setCameraDistance(10 * 1000);
        flapTop.setCameraDistance(10 * 1000);
        flapRight.setCameraDistance(10 * 1000);
        flapBottom.setCameraDistance(10 * 1000);

        ImageView flapLeftPlaceholder = (ImageView) getView().findViewById(
                R.id.flap_left_placeholder);
        ImageView flapTopPlaceholder = (ImageView) getView().findViewById(R.id.flap_top_placeholder);
        ImageView flapRightPlaceholder = (ImageView) getView().findViewById(
                R.id.flap_right_placeholder);
        ImageView flapBottomPlaceholder = (ImageView) getView().findViewById(
                R.id.flap_bottom_placeholder);

        // Placeholders receive flaps 0 to 3 in left, top, right, bottom order, matching
        // getFlapDrawable.
        flapLeftPlaceholder.setImageResource(getFlapDrawable(0, animationStyle));
        flapTopPlaceholder.setImageResource(getFlapDrawable(1, animationStyle));
        flapRightPlaceholder.setImageResource(getFlapDrawable(2, animationStyle));
        flapBottomPlaceholder.setImageResource(getFlapDrawable(3, animationStyle));

        // Side, bottom and top sounds are queued at 2300, 3500 and 4100 ms on the flipper's
        // message queue, which sets their timing against the flap animation.
        cardFlipper.postDelayed(new PlaySidesSoundRunnable(this), 2300);
        cardFlipper.postDelayed(new PlayBottomSoundRunnable(this), 3500);
        cardFlipper.postDelayed(new PlayTopSoundRunnable(this), 4100);

        final ImageView frontPic = (ImageView) getView().findViewById(R.id.pack_front_pic_full);

        if (TextUtils.isEmpty(packImage)) {
            packImage = "DEFAULT_PACK_IMAGE";
        }

        String packageImage = packImage.equals("DEFAULT_PACK_IMAGE") ? "drawable://"
                + getFlapDrawable(4, animationStyle) : UrlHelper.getPackImageUrl(packImage);

        ImageLoader.getInstance().displayImage(packageImage, frontPic, new BounceLoadListener(this));

        // The flipper's listener receives all flaps and placeholders plus the style, so the flap
        // animation runs once the flipper calls back.
        cardFlipper.setListener(new CardFlipRunnable(this, frontPic, flapLeft, animationStyle, flapTop,
                flapRight, flapBottom, flapLeftPlaceholder, flapTopPlaceholder,
                flapRightPlaceholder, flapBottomPlaceholder));
    }

    private void showMeldBackground() {
        ImageView meldBackground = (ImageView) getView().findViewById(R.id.meld_background);
        ImageView meldFront = (ImageView) getView().findViewById(R.id.meld_front);
        ((ImageView) getView().findViewById(R.id.meld_anim_start)).setVisibility(View.GONE);

        // meldResult 0 selects the failure background; every other value selects the success one.
        meldBackground.setImageResource(meldResult == 0 ? R.drawable.full_meld_background_fail
                : R.drawable.full_meld_background);

        meldFront.setVisibility(View.VISIBLE);
        meldBackground.setVisibility(View.VISIBLE);
    }

    private void animateMeldFront() {
        final ImageView meldBackground = (ImageView) getView().findViewById(R.id.meld_background);
        final ImageView meldFront = (ImageView) getView().findViewById(R.id.meld_front);

        // The reveal starts 100 ms after being posted on the background view.
        meldBackground.postDelayed(new RevealAnimationRunner(this, meldBackground, meldFront), 100);
    }

    public void setLockVisible(final boolean visible) {
        lockButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setShareVisible(final boolean visible) {
        shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false when buttons are hidden or the activity is not a CardSelectionPredicate.
     * Otherwise the activity decides, using the current page's id, or null before the pager and
     * adapter exist.
     */
    private boolean isCurrentUnlocked() {
        if (buttonsHidden) return false;

        String playerId = cardPager != null && pagerAdapter != null ? pagerAdapter
                .getPlayerIdAt(cardPager.getCurrentItem()) : null;

        if (getActivity() instanceof CardSelectionPredicate) {
            return ((CardSelectionPredicate) getActivity()).isSelectable(playerId);
        }

        return false;
    }

    /**
     * The click listener captures this id and flag, so a later loadPage call must replace it when
     * the page changes.
     */
    public void setLockState(final String playerId, final boolean unlocked) {
        lockButton.setImageResource(unlocked ? R.drawable.ic_unlock_button : R.drawable.ic_lock_button);
        lockButton.setOnClickListener(new ToggleCardClickListener(this, playerId, unlocked));
    }

    /**
     * The loaded cards list is checked first. cards starts empty in onCreate, so until it is
     * filled the activity's isCardLocked answer for the id is used instead. Indexes past both
     * lists give false.
     */
    public boolean isOwned2(int index) {
        if (cards != null && cards.size() > index) {
            return cards.get(index).isOwned();
        }

        if (playerIds != null && playerIds.size() > index) {
            CardActions actions = ((CardActions) getActivity());
            return actions != null && actions.isCardLocked(playerIds.get(index));
        }

        return false;
    }

    /**
     * The task receives the application context along with the dialog and URL.
     */
    public void loadCardImage(String url, ProgressDialog progressDialog) {
        new OpenMelderStoreTask(this, PelnovanApplication.appContext,
                progressDialog, url).execute(new String[] { url });
    }

    /**
     * The int is widened to float for the shared static field.
     */
    public static void setScrollX(int valI) {
        scrollX = valI;
    }

    public static void setScrollY(int valI) {
        scrollY = valI;
    }

    /**
     * The receiver is unregistered and sound stopped on every pause, so nothing keeps playing or
     * listening while the dialog is in the background.
     */
    @Override
    public void onPause() {
        BroadcastHelper.unregisterReceivers(getActivity(), new BroadcastReceiver[]{packReceiver});

        stopSound();

        super.onPause();
    }

    /**
     * Safe to call before the view exists: the flag alone is then applied later by onComplete and
     * isCurrentUnlocked. The share button is hidden only when the button container is found.
     */
    public void hideButtons() {
        buttonsHidden = true;
        View view = getView();

        if (view != null) {
            view = view.findViewById(R.id.button_container);
            if (view != null) {
                view.setVisibility(View.GONE);
                view = getView().findViewById(R.id.share_button);
                if (view != null) view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends to meldable, so calling it twice duplicates entries; onCreate calls it once when the
     * argument is present.
     */
    public void loadMeldable() {
        boolean[] ab = getArguments().getBooleanArray("IS_CARD_MELDABLE_TAG");
        if (ab != null) {
            for (boolean b : ab) {
                meldable.add(b);
            }
        }
    }

}
