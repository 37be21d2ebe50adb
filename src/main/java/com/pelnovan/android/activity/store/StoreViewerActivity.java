/*
 * Runs the store screen: it picks the store list and detail pages, or a restricted-player variant,
 * from the launch intent, opens store pagers when its fragments report store actions, and drives
 * coin and pack purchases. Card data comes from a fan cards loader keyed by the session fan id and
 * is kept in a map by player id, which the card detail dialog reads through the card interfaces.
 * Store lists arrive through onStoresLoaded, are cleaned in setStores, and are then pushed to
 * every attached fragment. Receivers and the billing handler are connected in onResume and
 * released in onPause, and a handler-posted runnable refreshes the coin badge once the options
 * menu exists.
 */
package com.pelnovan.android.activity.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tapjoy.Tapjoy;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.BaseActivityPage;
import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.command.cards.CardLockCommand;
import com.pelnovan.android.command.cards.PlayerInfoCommand;
import com.pelnovan.android.command.store.StoreFetchCommand;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.enums.BuyCoinOption;
import com.pelnovan.android.enums.StoreAction;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.cards.CardSelectionPredicate;
import com.pelnovan.android.fragment.cards.SelectionListener;
import com.pelnovan.android.fragment.store.RestrictedPlayerFragment;
import com.pelnovan.android.fragment.store.StoreDetailFragment;
import com.pelnovan.android.fragment.store.StoresListFragment;
import com.pelnovan.android.fragment.store.StoresPagerFragment;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.listener.StorePurchaseListener;
import com.pelnovan.android.loader.FanCardsLoader;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.onboarding.OnboardingCardDialog;
import com.pelnovan.android.ui.dialogs.onboarding.StorePackChooserDialog;
import com.pelnovan.android.ui.options.BuyCoinSheet;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.Marker;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.android.util.TapjoyHelper;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the loader callbacks for the fan cards loader and as the listener for store, card and
 * selection events raised by its fragments and dialogs.
 */
@SuppressWarnings("rawtypes")
public class StoreViewerActivity extends BaseNavigationDrawerActivity implements
		LoaderManager.LoaderCallbacks<List<CardInfo>>, FragmentClickListener, StorePurchaseListener, CardActions, CardSelectionPredicate, SelectionListener, Marker {

	/**
	 * Loader ids must differ within this activity's loader manager; restartCardLoader uses id 0,
	 * which none of these take.
	 */
	private static final int LOADER_ID_CARDS = 2;
	private static final int LOADER_ID_SELECTABLES = 13;
	private static final int LOADER_ID_FAN_PROFILE = 4;

	/**
	 * Keys shared by the intent builders and readIntentExtras; an extra is absent rather than
	 * empty when its value was empty.
	 */
	private static final String EXTRA_STORE_NAME = "STORE_NAME";
	private static final String EXTRA_COIN_STORE_LOAD = "COIN_STORE_LOAD";
	private static final String EXTRA_RESTRICTED_PLAYER = "RESTRICTED_PLAYER";

	/**
	 * Registered in onResume, where BROADCAST_MARKET_REFRESH reaches purchaseReceiver.
	 */
	public final static String BROADCAST_MARKET_REFRESH = "STORE_REFRESH_BROADCAST";
	/**
	 * Registered in onResume, where it reaches collectionReceiver.
	 */
	public final static String BROADCAST_MARKET = "STORE_BROADCAST";

	/**
	 * Tag that findCardDetailFragment looks up in the support fragment manager.
	 */
	public static final String DIALOG_TAG = "dialog";
	/**
	 * Tag of the tablet pager page placed in the second container.
	 */
	public static final String PAGER_TAG = "viewer";
	/**
	 * Tag that replaceFragmentAnim hides and then reuses for the incoming fragment.
	 */
	public static final String FRAGMENT_TAG = "fragment";

	/**
	 * Set by readIntentExtras; when empty and a coin store load was requested, it takes the
	 * session's coin store name.
	 */
	private String storeName;
	/**
	 * Empty or null selects the normal store pages; a value selects the restricted-player pages,
	 * goes into StoreFetchCommand and sets the restricted flag on new pagers.
	 */
	String restrictedPlayer;
	/**
	 * Handed to each RestrictedPlayerFragment in updateStoreFragments.
	 */
	PlayerData player;

	/**
	 * Stays null until onCreateOptionsMenu runs, and scheduleCoinsRefresh does nothing while it is
	 * null.
	 */
	FrameLayout coinsContainer = null;
	TextView buyCoinsView;
	TextView coinCountView;
	/**
	 * Last coin count shown; refreshCoinCount brings it in line with the session.
	 */
	private int coinCount = 0;

	/**
	 * Read from the intent; it makes the initial fragment a coin store pager instead of the empty
	 * store list.
	 */
	private boolean coinStoreLoad = false;

	// internal state for loaders
	private ArrayList<Store> stores;
	/**
	 * Both lists hold the output of Store.cleanUpStore and are read when building pagers and the
	 * buy-coin sheet.
	 */
	private ArrayList<Store> coinStores;


	/**
	 * Replaced with a new map on each cards load, so readers never see a partly filled map.
	 */
	private HashMap<String, CardInfo> cardInfoByPlayerId = new HashMap<String, CardInfo>();
	/**
	 * Replaced as a whole by setLockedIds; isCardLockedFor reads it.
	 */
	private HashSet<String> lockedIds = new HashSet<>();

	/**
	 * Created in onCreate, registered in onResume and unregistered in onPause, so they receive
	 * nothing while paused.
	 */
	private BroadcastReceiver refreshReceiver;
	private BroadcastReceiver collectionReceiver;
	private BroadcastReceiver purchaseReceiver;

	/**
	 * Chosen in onCreate by installer and left null for any other installer, so each use checks it
	 * first.
	 */
	BillingHandler purchaseHandler;

	TapjoyHelper tapjoyHelper = new TapjoyHelper();

	/**
	 * Created lazily by scheduleCoinsRefresh and set back to null by cancelCoinsRefresh.
	 */
	Handler handler = null;

	/**
	 * Tablet panel state read through isExpanded and changed through setExpanded.
	 */
	private boolean expanded = false;

	/**
	 * Builds a plain store intent with no store name and no restricted player.
	 */
	public static Intent createIntent(Context context) {
		return createIntent(context, null, null);
	}

	public static Intent createIntent(Context context, String storeName) {
		return createIntent(context, storeName, null);
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP brings an existing instance to the front instead of stacking
	 * another one. A bundle is attached only when a value is non-empty; for example
	 * createIntent(ctx, "Packs", "") carries STORE_NAME alone, so readIntentExtras later finds
	 * restrictedPlayer null.
	 */
	public static Intent createIntent(Context context, String storeName, String restrictedPlayer) {

		Intent intent = new Intent(context, StoreViewerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		if (!TextUtils.isEmpty(storeName) || !TextUtils.isEmpty(restrictedPlayer)) {
			Bundle extras = new Bundle();
			if (!TextUtils.isEmpty(storeName)) {
				extras.putString(EXTRA_STORE_NAME, storeName);
			}

			if (!TextUtils.isEmpty(restrictedPlayer)) {
				extras.putString(EXTRA_RESTRICTED_PLAYER, restrictedPlayer);
			}

			intent.putExtras(extras);
		}

		return intent;
	}

	/**
	 * Always attaches the coin store flag, and readIntentExtras then fills in the session's coin
	 * store name when no store name is given.
	 */
	public static Intent createCoinStoreIntent(Context context) {

		Intent intent = new Intent(context, StoreViewerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Bundle extras = new Bundle();
		extras.putBoolean(EXTRA_COIN_STORE_LOAD, true);

		intent.putExtras(extras);

		return intent;
	}

	/**
	 * The cards loader is started before anything else so card data can load while the receivers
	 * and billing handler are set up; the receivers are only created here and start listening in
	 * onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportLoaderManager().initLoader(LOADER_ID_CARDS, null, this);

		BackgroundExecutor.execute(new OpenCardsRunnable(this));

		refreshReceiver = new RefreshReceiver(this);

		collectionReceiver = new CollectionReceiver(this);

		purchaseReceiver = new PurchaseReceiver(this);

		if (installer == BaseActivity.INSTALLERS.Google) {
			purchaseHandler = new StoreBilling(getPackageName());
		} else if (installer == BaseActivity.INSTALLERS.Amazon) {
			purchaseHandler = AmazonPurchaseHandler.getInstance();
		}

		loadFanStores(UserSession.getInstance().getFanId(), true);
	}

	/**
	 * With initialLoad true and a fan profile loader already present, the loader is restarted to
	 * force fresh data; otherwise initLoader reuses any existing loader and its last result. Each
	 * call passes new callbacks bound to the given fanId.
	 */
	public void loadFanStores(String fanId, boolean initialLoad) {
		LoaderManager fragMgr = getSupportLoaderManager();

		CollectionLoaderCallbacks callbacks = new CollectionLoaderCallbacks(this, fanId);

		Loader currLoader = null;
		if (initialLoad) {
			currLoader = (Loader) fragMgr.getLoader(LOADER_ID_FAN_PROFILE);
		}

		if (currLoader != null) {
			fragMgr.restartLoader(LOADER_ID_FAN_PROFILE, null, callbacks);
		} else {
			fragMgr.initLoader(LOADER_ID_FAN_PROFILE, null, callbacks);
		}
	}

	/**
	 * Shown through the platform fragment manager rather than the support one, over a captured
	 * bitmap of the current screen.
	 */
	public void showOnboardingPackChooser() {
		StorePackChooserDialog dialog = StorePackChooserDialog.newInstance("Choose your Special\nOnboarding Pack");
		dialog.setBackground(ImageLoadHelper.captureActivityBitmap(this));
		dialog.setPackListener(new ProductDialogListener(this));
		dialog.show(getFragmentManager(), "dialog");
	}

	/**
	 * Opens the pack contents dialog at the first card, using the product's image and flag.
	 */
	void showPackOpenDialog(StoreProduct product, ArrayList<String> cards) {
		OnboardingCardDialog dialog = OnboardingCardDialog.newInstance2(cards, 0,
				product.getImg(), true, product.getA());
		dialog.setOnDismissListener(new DismissListener(this));
		showDialogFragment(dialog);
	}

	@Override
	public String getActivityTitle() {
		return getString(R.string.store_page_title);
	}

	/**
	 * Tablets get the two-container layout, which getFragmentsForActivity2 and the tablet pager
	 * paths depend on.
	 */
	@Override
	protected int getLayoutId() {
		return (isTablet()) ? R.layout.activity_nav_drawer_two_view : R.layout.activity_nav_drawer;
	}

	@Override
	protected boolean isMultiFragment() {
		return isTablet();
	}

	/**
	 * Extras are read first because restrictedPlayer decides which page set is built.
	 */
	@Override
	protected ArrayList<BaseActivityPage> getFragmentsForActivity2() {

		readIntentExtras();

		ArrayList<BaseActivityPage> pages;

		if (TextUtils.isEmpty(restrictedPlayer)) {
			pages = buildStorePages();
		} else {
			pages = buildRestrictedPlayerPages();
		}

		return pages;

	}

	/**
	 * Reads the extras again so the choice uses the current intent; an empty restrictedPlayer
	 * gives createStoreFragment(coinStoreLoad), and a value gives the coin store pager.
	 */
	@Override
	protected ToolTipFragment getInitialFragment() {

		readIntentExtras();
		return (TextUtils.isEmpty(restrictedPlayer) ? createStoreFragment(coinStoreLoad) : createCoinStoreFragment());
	}

	/**
	 * Each call overwrites all three fields from the intent; when there is no intent they keep
	 * their earlier values.
	 */
	private void readIntentExtras() {

		if (getIntent() != null) {
			Intent intent = getIntent();

			storeName = (intent.hasExtra(EXTRA_STORE_NAME) ? intent.getStringExtra(EXTRA_STORE_NAME) : null);

			restrictedPlayer = intent.hasExtra(EXTRA_RESTRICTED_PLAYER) ? intent.getStringExtra(EXTRA_RESTRICTED_PLAYER)
					: null;

			coinStoreLoad = intent.getBooleanExtra(EXTRA_COIN_STORE_LOAD, false);
		}

		// Runs whether or not an intent was read, so a coin load with an empty name always falls
		// back to the session's coin store name.
		if (TextUtils.isEmpty(storeName) && coinStoreLoad) {
			storeName = UserSession.getInstance().getCoinStoreName();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is set right after finish so the closing screen slides out to the right.
		super.overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * The coin badge views live in the action view of the get-coins item and only exist after this
	 * inflation.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.store, menu);

		View coinsView = menu.findItem(R.id.action_get_coins).getActionView();

		coinsContainer = (FrameLayout) coinsView.findViewById(R.id.coins_and_buy_now);
		coinsContainer.setOnClickListener(new CoinsClickListener(this));

		buyCoinsView = (TextView) coinsContainer.findViewById(R.id.buy_coins);
		// The view is cast to RobotoTextView but stored as a plain TextView.
		coinCountView = (RobotoTextView) coinsContainer.findViewById(R.id.roboto_textview);
		coinCountView.setText(NumberFormat.getInstance().format(coinCount));

		// coinsContainer has just become non-null, so this is the first point where the refresh
		// can be scheduled.
		scheduleCoinsRefresh();

		boolean showTips = UserSession.getInstance().shouldShowTips();
		View toolTip = coinsView.findViewById(R.id.ttip_coins);
		if (showTips) {
			toolTip.setVisibility(View.VISIBLE);
			toolTip.setOnClickListener(new CoinsTipClickListener(this));
		} else {
			toolTip.setVisibility(View.GONE);
		}

		return true;
	}

	/**
	 * Removing every pending callback on the handler before posting keeps only one refresh
	 * waiting, 50 ms after the latest call.
	 */
	private void scheduleCoinsRefresh() {
		if (coinsContainer != null) {
			if (handler == null) {
				handler = new Handler();
			} else {
				handler.removeCallbacksAndMessages(null);
			}

			handler.postDelayed(new CoinsRefreshRunnable(this), 50);
		}
	}

	/**
	 * Setting the handler to null makes the next schedule create a new one.
	 */
	private void cancelCoinsRefresh() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	/**
	 * Phones check the current fragment and tablets check the second container; the result is true
	 * only when a pager is showing a store of type COINS.
	 */
	final boolean isCoinStoreShowing() {
		ToolTipFragment fragment;
		if (!isTablet()) {
			fragment = getCurrentFragment();
		} else {
			fragment = findFragmentById(R.id.fragment_container_two);
		}

		if (fragment != null && fragment instanceof StoresPagerFragment) {
			Store currStore = ((StoresPagerFragment) fragment).getCurrentStore();
			if (currStore != null && Store.StoreType.COINS.equals(currStore.getStoreType())) {
				return true;
			}
		}

		return false;
	}

	// when clicked to reload the stores
	@Override
	public void onViewClicked(SwipeRefreshFragment fragment, View view) {
		setFragmentsVisible(true);
		co.touchlab.android.superbus.a.d.a(PelnovanApplication.appContext, new StoreFetchCommand(restrictedPlayer));
	}

	/**
	 * Loops over a copy of the fragment list; updateStoreFragments calls the same setters with
	 * false.
	 */
	private void setFragmentsVisible(boolean visible) {

		if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null
				&& getSupportFragmentManager().getFragments().size() != 0) {
			CopyOnWriteArrayList<Fragment> fragments = new CopyOnWriteArrayList<Fragment>(getSupportFragmentManager()
					.getFragments());
			for (Fragment frag : fragments) {
				if (frag instanceof StoresPagerFragment) {
					((StoresPagerFragment) frag).setUserVisible(visible);
				}

				if (frag instanceof SwipeRefreshFragment) {
					((SwipeRefreshFragment) frag).setToolTipsVisible(visible);
				}
			}
		}
	}

	/**
	 * On phones the pager replaces the current fragment, while changeStorePager below adds it on
	 * top.
	 */
	private void showStorePager(StoresPagerFragment fragment) {
		if (isTablet()) {
			replaceSpecFragmentAnim(new BaseActivityPage(this, R.id.fragment_container_two, fragment, PAGER_TAG),
					R.anim.slide_in_from_bottom, R.anim.slide_out_to_top, R.anim.slide_in_from_bottom,
					R.anim.slide_out_to_top);
		} else {
			replaceFragmentWithAnim(fragment);
		}
	}

	private void changeStorePager(StoresPagerFragment fragment) {
		if (isTablet()) {
			replaceSpecFragmentAnim(new BaseActivityPage(this, R.id.fragment_container_two, fragment, PAGER_TAG),
					R.anim.slide_in_from_bottom, R.anim.slide_out_to_top, R.anim.slide_in_from_bottom,
					R.anim.slide_out_to_top);
		} else {
			addFragment(fragment);
		}
	}

	/**
	 * The fragment tagged FRAGMENT_TAG is hidden before the new one takes its tag and container;
	 * the back stack entry lets back restore the previous fragment.
	 */
	@Override
	protected void replaceFragmentAnim(ToolTipFragment fragment, int enterAnimation, int exitAnimation,
			int popEnterAnimation, int popExitAnimation) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// get a reference to the existing fragment
		ToolTipFragment current = findFragmentByTag2(FRAGMENT_TAG);

		transaction.setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation).hide(current)
				.replace(getContainerId(), fragment, FRAGMENT_TAG)
				.addToBackStack(null).show(fragment).commit();
	}

	/**
	 * OPEN_STORE and CHANGE_STORE build the same pager and differ only in how it is shown on
	 * phones. For BUY_PRODUCT with a non-coin store, 500 coins against a cost of 750 leads to
	 * showNotEnoughCoins, and 750 or more leads to confirmPurchase.
	 */
	@Override
	public void onStoreAction(Store store, StoreProduct product, StoreAction action) {

		switch (action) {
			case OPEN_TAPJOY_MENU:
				showTapjoyOffers();
				break;
			case OPEN_COIN_STORE:
				// Does nothing until coin stores have loaded with at least one entry.
				if (coinStores != null && coinStores.size() > 0) {
					StoresPagerFragment fragment = StoresPagerFragment.newInstance(coinStores, Store.StoreType.COINS, null,
							!TextUtils.isEmpty(restrictedPlayer));
					showStorePager(fragment);
					Tapjoy.trackEvent("Coins_Tapped");
				}
				break;
			case OPEN_STORE:
				if (store != null) {
					StoresPagerFragment fragment = StoresPagerFragment.newInstance(stores, store.getStoreType(),
							store.getName(), !TextUtils.isEmpty(restrictedPlayer));
					showStorePager(fragment);
					Tapjoy.trackEvent("Market_Tapped");
				}
				break;
			case CHANGE_STORE:
				if (store != null) {
					StoresPagerFragment fragment = StoresPagerFragment.newInstance(stores, store.getStoreType(),
							store.getName(), !TextUtils.isEmpty(restrictedPlayer));
					changeStorePager(fragment);
					Tapjoy.trackEvent("Market_Tapped");
				}
				break;
			case BUY_PRODUCT:
				// Expired products and missing store or product are ignored with no message.
				if (store != null && product != null && !product.hasExpired()) {
					// different action for coin store purchases
					if (Store.StoreType.COINS.equals(store.getStoreType())) {
						purchaseCoinProduct(product);
					} else {
						// non coin package stores
						if (isPurchaseCoolingDown()) {
							ToastHelper.showToast(getString(R.string.toast_wait_between_pack_purchases,
									0), Toast.LENGTH_LONG);
						} else {
							// refreshCoinCount also updates the badge, so the comparison and the
							// shown count use the same value.
							if (refreshCoinCount() < product.getCost()) {
								showNotEnoughCoins();
							} else {
								confirmPurchase(product);
							}
						}
					}
				}
				break;
			default:
				Logger.log(getClass(), "How did we get here? StoreAction: " + action);
				break;
		}
	}

	/**
	 * Reads elapsedRealtime, so the session's last purchase time is compared on that clock.
	 */
	private boolean isPurchaseCoolingDown() {
		long now = SystemClock.elapsedRealtime();
		long lastPurchase = UserSession.getInstance().getLastPurchaseTime();
		// the cooldown window is zero, so this never reports a cooldown
		return (now > lastPurchase && now - lastPurchase <= 0L);
	}

	/**
	 * The session count is taken as the source; the badge text changes only when the count
	 * differs, and the count is returned even before the menu exists.
	 */
	final int refreshCoinCount() {

		int real = UserSession.getInstance().getCoins();
		if (real != coinCount) {
			coinCount = real;
			if (coinCountView != null) {
				coinCountView.setText(NumberFormat.getInstance().format(coinCount));
			}
		}
		return coinCount;
	}

	/**
	 * Plays the tap sound and asks for confirmation with the cost shown as a plural coin count;
	 * the dialog listener carries the product to act on.
	 */
	public void confirmPurchase(final StoreProduct product) {

		SoundPlayer.getInstance().playAsset("buy-pack-tap-1.wav");

		String msg = ImageLoadHelper.quantityString(this, R.plurals.numberOfCoins, product.getCost());
		BaseMessageDialog dialog = BaseMessageDialog.createWithRightButton(getString(R.string.confirm_purchase), msg,
				getString(R.string.yes));

		dialog.withButtonListener(new BuyPackDialogListener(this, product));
		dialog.showIn(this);
	}

	/**
	 * Starts billing by the product code; with no billing handler this is a no-op.
	 */
	private void purchaseCoinProduct(StoreProduct product) {
		if (product != null && purchaseHandler != null) {
			purchaseHandler.startPurchase(product.getCode());
		}
	}

	/**
	 * BuyCoins is listed first, and only when requested and the coin stores hold at least one
	 * product; RedeemCoins and WatchToEarn are always added after it.
	 */
	private void showBuyCoinSheet(int titleId, boolean showBuyCoins) {

		BuyCoinSheet sheet = BuyCoinSheet.newInstance();
		sheet.setTitleResId(titleId);

		ArrayList<BuyCoinOption> options = new ArrayList<>();

		// only add Buy coins if there are actual packs
		if (showBuyCoins) {
			if (coinStores != null && coinStores.size() > 0) {
				ArrayList<StoreProduct> coinProducts = StoreProduct.getProductsFromStore(coinStores);
				if (coinProducts.size() > 0) {
					options.add(BuyCoinOption.BuyCoins);
				}
			}
		}

		options.add(BuyCoinOption.RedeemCoins);
		options.add(BuyCoinOption.WatchToEarn);

		sheet.setOptions(options);
		sheet.setListener(new BuyCoinOptionListener(this)).showIn(this);
	}

	private void showNotEnoughCoins() {
		showBuyCoinSheet(R.string.not_enough_coins, true);
	}

	void showGetMoreCredits(boolean showBuyCoins) {
		showBuyCoinSheet(R.string.store_get_more_credits, showBuyCoins);
	}

	/**
	 * Never offers buying coins, only redeeming and watching.
	 */
	private void showTapjoyOffers() {
		showBuyCoinSheet(R.string.tapjoy, false);
	}

	/**
	 * Undoes onResume in the same order of concerns before calling super.
	 */
	@Override
	public void onPause() {
		BroadcastHelper.unregisterReceivers(this, refreshReceiver, purchaseReceiver, collectionReceiver);

		if (purchaseHandler != null) {
			purchaseHandler.disconnect(this);
		}

		cancelCoinsRefresh();

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The action includes the current fan id, so this receiver only gets broadcasts for that
		// fan.
		BroadcastHelper.registerReceiver(this, refreshReceiver, "FAN_PROFILE_BROADCAST" + UserSession.getInstance().getFanId());
		BroadcastHelper.registerReceiver(this, collectionReceiver, BROADCAST_MARKET);
		BroadcastHelper.registerReceiver(this, purchaseReceiver, BROADCAST_MARKET_REFRESH);

		if (purchaseHandler != null) {
			purchaseHandler.connect(this);
		}

		if (isTablet()) {
			// Tablet panes are set to 40 and 60 percent, the collapsed widths that setExpanded
			// also uses.
			ImageLoadHelper.applyContainerPercentWidths(this, 40, 60, 40);
		}

		// check coin count
		refreshCoinCount();

		// check player selectables
		reloadPlayers();

		scheduleCoinsRefresh();
	}

	final boolean isExpanded() {
		return expanded;
	}

	/**
	 * On tablets the expanded store panel takes the whole width beside a hidden store list; the
	 * collapsed one shares it as onResume sets it.
	 */
	final void setExpanded(boolean expanded) {
		this.expanded = expanded;
		if (isTablet()) {
			// For example, expanded gives 0 and 100 percent, and collapsed gives 40 and 60 as in
			// onResume.
			ImageLoadHelper.applyContainerPercentWidths(this, expanded ? 0 : 40, expanded ? 100 : 60, 40);
		}
	}

	/**
	 * Returns null when the tagged fragment is missing or is some other type.
	 */
	public CardDetailFragment findCardDetailFragment() {
		Fragment frag = getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
		return (frag != null && frag instanceof CardDetailFragment ? (CardDetailFragment) frag : null);
	}

	/**
	 * Acts only while the detail dialog is attached; it is closed and reopened at selectedIndex
	 * with empty added flags.
	 */
	@Override
	public void onSelected(ArrayList<String> playerIds, int selectedIndex) {
		CardDetailFragment dialog = findCardDetailFragment();
		if (dialog != null && dialog.isAdded()) {
			dialog.dismiss();
			setStarters(playerIds, selectedIndex, new ArrayList<Boolean>());
		}
	}

	/**
	 * The id is ignored; only LOADER_ID_CARDS is started with this activity as callbacks.
	 */
	@Override
	public Loader<List<CardInfo>> onCreateLoader(int id, Bundle args) {
		return new FanCardsLoader(UserSession.getInstance().getFanId());
	}

	/**
	 * A new map is built so lookups move over in one step; with duplicate player ids the last card
	 * wins. An open detail dialog redraws its page from the new data.
	 */
	@Override
	public void onLoadFinished(Loader<List<CardInfo>> loader, List<CardInfo> cards) {

		cardInfoByPlayerId = new HashMap<>();
		for (CardInfo card : cards) {
			cardInfoByPlayerId.put(card.getPlayer().getPlayerId(), card);
		}

		CardDetailFragment dialog = findCardDetailFragment();
		if (dialog != null && dialog.isAdded()) {
			dialog.refreshCurrentPage();
		}
	}

	@Override
	public void onLoaderReset(Loader<List<CardInfo>> loader) {
		// do nothing
	}

	/**
	 * Keeps the given set itself rather than a copy.
	 */
	public void setLockedIds(HashSet<String> lockedIds) {
		this.lockedIds = lockedIds;
	}

	@Override
	public void removeCard(String covershotId) {
		PlayerInfoCommand command = new PlayerInfoCommand(covershotId);
		co.touchlab.android.superbus.a.d.a(this, command);
	}

	/**
	 * The locked flag is not read; the card is passed as the only entry of the last list to
	 * BuildTradeActivity.start.
	 */
	@Override
	public void setCardLocked(String cardId, boolean locked) {
		ArrayList<String> tradeCardId = new ArrayList<>();
		tradeCardId.add(cardId);

		BuildTradeActivity.start(this, null, new ArrayList<String>(),
				tradeCardId);
	}

	/**
	 * Shows a new card detail dialog at the given index through showDialogFragment.
	 */
	@Override
	public void setStarters(ArrayList<String> cardIds, int index, ArrayList<Boolean> addedFlags) {
		CardDetailFragment dialog = CardDetailFragment.newInstance(cardIds, index, addedFlags, true);
		showDialogFragment(dialog);
	}

	/**
	 * Passes a CardLockCommand with the given selection to co.touchlab.android.superbus.a.d.a.
	 */
	@Override
	public void setCardSelected(String playerId, boolean selected) {
		co.touchlab.android.superbus.a.d.a(this, new CardLockCommand(playerId, selected, true));
	}

	/**
	 * excludePremiums is not read; the answer comes only from lockedIds.
	 */
	@Override
	public boolean isCardLockedFor(String playerId, boolean excludePremiums) {
		return lockedIds.contains(playerId);
	}

	/**
	 * True when the last cards load included a card for this player id.
	 */
	@Override
	public boolean isCardLocked(String playerId) {
		return cardInfoByPlayerId.get(playerId) != null;
	}

	/**
	 * initLoader reuses the selectables loader on later resumes instead of reloading it.
	 */
	private void reloadPlayers() {

		setFragmentsVisible(true);

		LoaderManager fragMgr = getSupportLoaderManager();

		fragMgr.initLoader(LOADER_ID_SELECTABLES, null, new StoreProductsLoaderCallbacks(this));
	}

	/**
	 * The billing handler gets the first look at results, and super runs when it returns false or
	 * there is no handler.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (purchaseHandler != null) {
			if (!purchaseHandler.onActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private ToolTipFragment createCoinStoreFragment() {
		return StoresPagerFragment.newInstance(true);
	}

	/**
	 * The store detail page in the second container is added before the restricted-player list in
	 * the first container.
	 */
	private ArrayList<BaseActivityPage> buildRestrictedPlayerPages() {

		ArrayList<BaseActivityPage> pages = new ArrayList<>();

		BaseActivityPage rightPage = new BaseActivityPage(this, R.id.fragment_container_one,
				RestrictedPlayerFragment.newInstance(), "List");

		BaseActivityPage leftPage = new BaseActivityPage(this, R.id.fragment_container_two, StoreDetailFragment
				.newInstance(null, true),
				"Store");
		pages.add(leftPage);
		pages.add(rightPage);
		return pages;
	}

	/**
	 * Used as the initial fragment when no restricted player is set.
	 */
	private ToolTipFragment createStoreFragment(boolean coinStoreLoad) {
		return (coinStoreLoad ? StoresPagerFragment.newInstance(false) : StoresListFragment.newEmptyInstance());
	}

	/**
	 * Same two containers as the restricted layout, with the store list taking the first
	 * container.
	 */
	private ArrayList<BaseActivityPage> buildStorePages() {
		ArrayList<BaseActivityPage> pages = new ArrayList<BaseActivityPage>();

		BaseActivityPage rightPage = new BaseActivityPage(this, R.id.fragment_container_one,
				StoresListFragment.newEmptyInstance(), "List");

		BaseActivityPage leftPage = new BaseActivityPage(this, R.id.fragment_container_two, StoreDetailFragment
				.newInstance(null, false),
				"Store");

		pages.add(leftPage);
		pages.add(rightPage);

		return pages;

	}

	/**
	 * Both lists are cleaned before storing and pushing, so fragments only get cleaned lists.
	 */
	void setStores(ArrayList<Store> newStores, ArrayList<Store> newCoinStores) {
		stores = Store.cleanUpStore(newStores);
		coinStores = Store.cleanUpStore(newCoinStores);
		updateStoreFragments();
	}

	/**
	 * With a billing handler and coin products, the lists go to fetchStores and setStores is not
	 * called here. Coin stores without products are swapped for an empty list, and with no handler
	 * or no coin stores both lists are stored as given.
	 */
	void onStoresLoaded(ArrayList<Store> newStores, ArrayList<Store> newCoinStores) {
		if (purchaseHandler != null && newCoinStores != null && newCoinStores.size() != 0) {
			ArrayList<StoreProduct> products = StoreProduct.getProductsFromStore(newCoinStores);
			if (products != null && products.size() != 0) {
				purchaseHandler.fetchStores(newStores, newCoinStores);
			} else {
				setStores(newStores, new ArrayList<Store>());
			}
		} else {
			setStores(newStores, newCoinStores);
		}
	}

	/**
	 * Every StoresCallback gets the store list. A pager with no store type takes the type of the
	 * first PRODUCT store, or of the first store when there is none. Tooltips and pager visibility
	 * are then switched off until setFragmentsVisible(true).
	 */
	private void updateStoreFragments() {
		if (getSupportFragmentManager() != null && getSupportFragmentManager().getFragments() != null
				&& getSupportFragmentManager().getFragments().size() != 0) {

			CopyOnWriteArrayList<Fragment> fragments = new CopyOnWriteArrayList<Fragment>(getSupportFragmentManager()
					.getFragments());
			for (Fragment frag : fragments) {
				if (frag instanceof StoresCallback) {
					((StoresCallback) frag).onStoresLoaded(stores);
				}
				if (frag instanceof StoresPagerFragment) {

					StoresPagerFragment fragment = ((StoresPagerFragment) frag);
					if (fragment.getStoreType() == null && stores != null && stores.size() > 0) {
						ArrayList<Store> pStores = Store.filterStoreByType(stores, Store.StoreType.PRODUCT);
						if (pStores != null && pStores.size() > 0) {
							fragment.setStoreType(pStores.get(0).getStoreType());
						} else {
							fragment.setStoreType(stores.get(0).getStoreType());
						}
					}

				}
				if (frag instanceof RestrictedPlayerFragment) {
					((RestrictedPlayerFragment) frag).setPlayer(player);
				}

				if (frag instanceof SwipeRefreshFragment) {
					((SwipeRefreshFragment) frag).setToolTipsVisible(false);
				}

				if (frag instanceof StoresPagerFragment) {
					((StoresPagerFragment) frag).setUserVisible(false);
				}
			}
		}
	}

	/**
	 * Uses loader id 0 with StoreLoaderCallbacks; restarting drops any result the previous loader
	 * had.
	 */
	final void restartCardLoader() {

		StoreLoaderCallbacks cardCallbacks = new StoreLoaderCallbacks(this);

		LoaderManager lm = getSupportLoaderManager();

		lm.restartLoader(0, null, cardCallbacks);

	}

	/**
	 * Tapjoy placements load on each start and the helper stops on each stop, so they follow the
	 * visible lifetime.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		loadTapjoyPlacements();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopTapjoy();
	}

	/**
	 * Asks for both the offer wall and watch-to-earn placements in one call.
	 */
	public void loadTapjoyPlacements() {
		HashSet<TapjoyHelper.TjPlacementName> placements = new HashSet<>();
		placements.add(TapjoyHelper.TjPlacementName.OfferWall);
		placements.add(TapjoyHelper.TjPlacementName.WatchToEarn);
		tapjoyHelper.loadPlacements(this, placements);
	}

	public void stopTapjoy() {
		tapjoyHelper.stopActivity(this);
	}

	/**
	 * Every card is selectable on this screen.
	 */
	@Override
	public boolean isSelectable(String coverShotId) {
		return true;
	}

	/**
	 * Store, card and lock collections are emptied and set to null before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {

		if (stores != null) {
			stores.clear();
			stores = null;
		}

		if (coinStores != null) {
			coinStores.clear();
			coinStores = null;
		}

		if (cardInfoByPlayerId != null) {
			cardInfoByPlayerId.clear();
			cardInfoByPlayerId = null;
		}

		if (lockedIds != null) {
			lockedIds.clear();
			lockedIds = null;
		}

		if (stores != null) {
			stores.clear();
			stores = null;
		}

		super.onDestroy();
	}
}
