package com.pelnovan.android.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.tapjoy.Tapjoy;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.friends.FindFriendsActivity;
import com.pelnovan.android.activity.friends.FriendListActivity;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.api.tracking.AnalyticsTracker;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.views.tooltip.ToolTipView;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.amazon.AmazonMessageServices;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <h1>BaseActivity</h1>
 * <p>
 * Base class for the app's activities, providing logging, fragment support, tooltips and analytics sessions.
 * </p>
 */
public abstract class BaseActivity extends FragmentActivity implements CardActions
{
	//Intent extra keys
	public static String CARDS_EXTRA = "CARDS";
	public static String PACK_OPENING_ANIMATION_ID_EXTRA = "PACK_OPENING_ANIMATION_ID";
	public static String IMAGE_EXTRA = "IMAGE";
	public static String TOAST_MESSAGE_EXTRA = "TOAST_MESSAGE";
	public static String OPEN_PLAY_STORE_EXTRA = "OPEN_PLAY_STORE";
	public static String DAILY_COINS_EXTRA_BUNDLE_EXTRA = "DAILY_COINS_EXTRA_BUNDLE";
	public static String DAILY_COINS_CREDIT_EXTRA = "DAILY_COINS_CREDIT";
	public static String DAILY_COINS_TITLE_EXTRA = "DAILY_COINS_TITLE";
	public static String DAILY_COINS_MESSAGE_EXTRA = "DAILY_COINS_MESSAGE";
	public static String DAILY_COINS_SOUND_EXTRA = "DAILY_COINS_SOUND";
	public static String DAILY_COINS_IMAGE_EXTRA = "DAILY_COINS_IMAGE";
	public static String DAILY_COINS_STREAK_EXTRA = "DAILY_COINS_STREAK";
	public static String AWARD_ID_EXTRA = "AWARD_ID_EXTRA";
	public static String MELD_RESULT_EXTRA = "MELD_RESULT_EXTRA";

	//Flag that tells the BaseActivity to connect to the Card Detail Dialog Fragment
	public static String SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA = "SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA";

	// Whether the activity is between onResume and onPause
	private boolean resumed;

	// Receiver registered for alerts while started
	private BroadcastReceiver alertReceiver;

	// Set when the verify email request returned OK
	private boolean verifyEmailDialogPending;

	// Different ways of being installed
	public static enum INSTALLERS {
		Google, Amazon
	}

	//Installer to use
	protected static INSTALLERS installer;

	// Debugging
	public int getLogTag()
	{
		return (BaseActivity.class.getSimpleName().hashCode());
	}

	/**
	 * Whether to register for alerts on start.
	 */
	private boolean alertsEnabled = true;

	/**
	 * Tooltip view
	 */
	private ToolTipView tooltipView;

	/**
	 * Detects the installer, logs the intent extras and sets up the content, tooltips and card detail support.
	 * 
	 * @param savedInstanceState The saved state of the Activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//What installer are we?
		//Defaults to Google, but set to Amazon where detected
		installer = INSTALLERS.Google;
		// The installer package is null when the app was sideloaded or installed by adb, so the
		// null check comes before the comparison.
		String installerPackageName =
				getApplicationContext().getPackageManager().getInstallerPackageName(getPackageName());
		if ((installerPackageName != null) && (installerPackageName.equalsIgnoreCase("com.amazon.venezia")))
		{
			installer = INSTALLERS.Amazon;
		}

		// Amazon devices count as Amazon installs
		if (Build.MANUFACTURER.equalsIgnoreCase("Amazon"))
		{
			installer = INSTALLERS.Amazon;
		}

		Logger.log(getClass(), "installerPackageName=" + installerPackageName + " INSTALLER=" + installer);

		// Logs for debugging and error catching
		StringBuilder info = new StringBuilder("Starting!");
		// Logs every non-null extra as key and value; a null value is skipped because toString
		// would throw.
		if (this.getIntent().getExtras() != null)
		{
			Bundle bundle = this.getIntent().getExtras();
			info.append(" With Extras:");
			for (String s : bundle.keySet())
			{
				if (bundle.get(s) != null)
				{
					info.append(", ").append(s).append("- ").append(bundle.get(s).toString());
				}
			}
		}
		Logger.log(getClass(), info.toString());

		// Set up the activity layout
		setupContent(savedInstanceState);

		// Hide the up navigation for activities without a navigation drawer
		if (!(this instanceof BaseNavigationDrawerActivity))
		{
			if (getActionBar() != null)
			{
				getActionBar().setDisplayHomeAsUpEnabled(false);
				getActionBar().setIcon(
						new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
			}
		}

		// Set up tooltip view
		addTooltipView();

		// Appsflyer start
		com.appsflyer.b.a(getApplicationContext());

		//Are we being asked to open the CardDetailDialog?
		if (this.getIntent().getExtras() != null &&
				this.getIntent().getExtras().getBoolean(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, false))
		{
			this.multiFragmentPending = true;
			handler = new Handler();
			pendingCardIds = new ArrayList<>();

			//Kick off the loader for the card info
			getSupportLoaderManager().initLoader(DATA_LOADER,
					null, new DataLoaderCallbacks(this));
		}

		//Check for a saved instance of the BaseActivity and if it is not the SplashScreenActivity
		if (savedInstanceState != null && (!(this instanceof SplashScreenActivity)) &&
				(!(this instanceof WelcomeActivity)))
		{
			//restart through the splash screen
			Logger.log(BaseActivity.class, "app restore from unexpected termination");
			this.finish();
			this.startActivity(SplashScreenActivity.createIntent(PelnovanApplication.appContext, 101));
		}
	}

	public Fan getPlayerInfo()
	{
		return playerInfo;
	}

	/**
	 * Adds tooltip view to the view.
	 */
	protected void addTooltipView()
	{
		tooltipView = new ToolTipView(this);
		((ViewGroup) getWindow().getDecorView()).addView(tooltipView);
	}

	/**
	 * Shows a tooltip with text from a string resource.
	 * 
	 * @param anchor The view that should show the tooltip.
	 * @param tooltipTextResId The resource id of the text to be displayed.
	 */
	public void showTooltipRes(View anchor, int tooltipTextResId)
	{
		showTooltip(anchor, getString(tooltipTextResId));
	}

	/**
	 * Shows a tool tip for a view that is being viewed
	 * 
	 * @param anchor The view that should show the tooltip
	 * @param tooltipText The text to be displayed
	 */
	public void showTooltipText(View anchor, CharSequence tooltipText)
	{
		showTooltip(anchor, tooltipText.toString());
	}

	/**
	 * Convenience method to show a tooltip with string text
	 * 
	 * @param anchor The view to display the tooltip.
	 * @param tooltipText The text to be displayed.
	 */
	public void showTooltip(View anchor, String tooltipText)
	{
		// A null anchor or blank text shows nothing; null text throws, because trim is called
		// before the empty check.
		if (anchor != null && !TextUtils.isEmpty(tooltipText.trim()))
		{
			// Holds x and y from getLocationInWindow at indexes 0 and 1, then width and height at
			// 2 and 3.
			final int[] screenPos = new int[4];
			anchor.getLocationInWindow(screenPos);
			screenPos[2] = anchor.getWidth();
			screenPos[3] = anchor.getHeight();
			tooltipView.show(screenPos, tooltipText);
		}
	}

	/*
	 * 1. Defines the layout to use
	 * 2. Gets the fragment for that activity
	 */
	protected void setupContent(Bundle savedInstanceState)
	{
		setContentView(getLayoutId());

		// Multi-fragment activities place each page in its own position; single-fragment
		// activities use the shared container.
		if (isMultiFragment())
		{
			ArrayList<BaseActivityPage> fragments = getFragmentsForActivity2();
			if (fragments == null)
			{
				throw new NullPointerException(
						"Activity is a Multi-Fragments activity but getFragmentsForActivity() isn't overridden");
			}
			for (BaseActivityPage fragment : fragments)
			{
				showFragmentFromSpec(fragment);
			}
		}
		else
		{
			if (getInitialFragment() == null)
			{
				throw new NullPointerException(
						"Activity is a Single-Fragment activity but getFragmentForActivity() isn't overridden");
			}
			else
			{
				showFragment(getInitialFragment());
			}
		}
	}

	/**
	 * Registers for alerts and starts the analytics sessions onStart.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		// A new receiver is made on every start, and onStop unregisters that same instance.
		alertReceiver = new BaseActivityReceiver(this);
		// Register for alerts
		if (alertsEnabled)
		{
			BroadcastHelper.registerReceiver(this, alertReceiver, "ALERT");
		}

		// Flurry start
		com.flurry.a.a_2.a(this, "YOUR_FLURRY_API_KEY");

		// Appsflyer start
		com.appsflyer.b.c("YOUR_APPSFLYER_DEV_KEY");

		// Amazon service start
		AmazonMessageServices.register();
	}

	/**
	 * Hook for child activities to define the initial fragment.
	 * 
	 * @return The initial fragment to be displayed.
	 */
	protected ToolTipFragment getInitialFragment()
	{
		return null;
	}

	/**
	 * Used if there are multiple fragments in this container.
	 * 
	 * @return The pages for the activity.
	 */
	protected ArrayList<BaseActivityPage> getFragmentsForActivity2()
	{
		return null;
	}

	/**
	 * Used to determine if this is a Multi-Fragment screen
	 * 
	 * @return Whether the activity is a multi-fragment screen.
	 */
	protected boolean isMultiFragment()
	{
		return false;
	}

	/**
	 * Determines if the activity is on a tablet or not.
	 * 
	 * @return
	 * True if on a tablet, False otherwise.
	 */
	public boolean isTablet()
	{
		return getResources().getBoolean(R.bool.isTablet);
	}

	/**
	 * Removes the tooltip view and unregisters the Amazon service.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		final ToolTipView tip = tooltipView;
		if (tip != null)
		{
			tip.removeAllViews();
			tooltipView = null;
		}

		AmazonMessageServices.unregister();
	}

	/**
	 * Records the result of the verify email request; other results go to the base class.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request 1002 only records whether the verify email request succeeded; the dialog waits
		// for onResumeFragments, when fragments may be shown safely.
		if (requestCode == 1002)
		{
			verifyEmailDialogPending = (resultCode == RESULT_OK);
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Shows the verify email dialog.
	 */
	@Override
	protected void onResumeFragments()
	{
		super.onResumeFragments();
		// Cleared after showing so the dialog appears once for each successful result.
		if (verifyEmailDialogPending)
		{
			BaseMessageDialog
					.createWithMessage(getString(R.string.verify_email_dialog_title),
							getString(R.string.verify_email_dialog_body)).showIn(this);
			verifyEmailDialogPending = false;
		}
	}

	/**
	 * Marks the activity as resumed.
	 */
	@Override
	protected void onResume()
	{
		resumed = true;
		super.onResume();
	}

	/**
	 * Marks the activity as paused.
	 */
	@Override
	protected void onPause()
	{
		resumed = false;
		super.onPause();
	}

	/**
	 * Unregister from alerts and end the Flurry session onStop.
	 */
	@Override
	protected void onStop()
	{
		super.onStop();
		BroadcastHelper.unregisterReceivers(this, new BroadcastReceiver[]{alertReceiver});

		// Flurry stop
		com.flurry.a.a_2.a(this);
	}

	/**
	 * Sets the flag for registering for alerts during onStart.
	 * 
	 * @param value
	 * Whether the alerts are enabled.
	 */
	public void setAlertsEnabled(boolean value)
	{
		alertsEnabled = value;
	}

	/**
	 * Hides the keyboard and puts the fragment into the container if it hasn't already been added.
	 * 
	 * @param fragment The fragment to be shown.
	 */
	public void showFragment(ToolTipFragment fragment)
	{
		// A fragment that is already added is skipped, so calling this twice with the same
		// fragment does nothing.
		if (fragment != null && !fragment.isAdded())
		{
			hideKeyboard();
			// No effects on direct fragment swaps
			final FragmentManager manager = getSupportFragmentManager();
			final FragmentTransaction transaction = manager.beginTransaction();
			transaction.replace(getContainerId(), fragment, "fragment");
			// The first fragment is not added to the back stack, so back closes the activity
			// instead of leaving an empty container.
			if (manager.getBackStackEntryCount() > 0)
			{
				transaction.addToBackStack((String) null);
			}
			transaction.commit();
		}
	}

	/**
	 * Show a fragment based on a specification.
	 * 
	 * @param spec The fragment specification.
	 */
	public void showFragmentFromSpec(BaseActivityPage spec)
	{
		final ToolTipFragment fragment = spec.fragment;
		if (fragment != null && !fragment.isAdded())
		{
			hideKeyboard();
			// No effects on direct fragment swaps
			final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(spec.position, fragment, spec.title);
			transaction.commit();
		}
	}

	/**
	 * Puts the fragment into the base activity container.
	 * 
	 * @param fragment The fragment to be added.
	 */
	protected void addFragment(ToolTipFragment fragment)
	{
		final FragmentManager manager = getSupportFragmentManager();
		final FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(getContainerId(), fragment, "fragment");
		transaction.commit();
	}

	/**
	 * Replaces an old fragment with the specified fragment.
	 * 
	 * @param fragment The new fragment.
	 */
	protected void replaceFragmentWithAnim(ToolTipFragment fragment)
	{
		replaceFragmentAnim(fragment, R.anim.slide_in_from_right, android.R.anim.fade_out,
				android.R.anim.fade_in, R.anim.slide_out_to_right);
	}

	protected void replaceFragmentAnim(ToolTipFragment fragment, int in, int out, int popIn, int popOut)
	{
		final FragmentManager manager = getSupportFragmentManager();
		final FragmentTransaction transaction = manager.beginTransaction();

		final ToolTipFragment next = fragment;
		// The previous fragment is found by the shared "fragment" tag, so only fragments placed
		// with that tag can be replaced.
		ToolTipFragment prev = findFragmentByTag2("fragment");
		transaction.setCustomAnimations(in, out, popIn, popOut);
		// The relogin screen shows its form first, with no fragment before it to hide.
		if (prev != null)
		{
			transaction.hide(prev);
		}
		transaction.add(getContainerId(), next, "fragment").show(next).addToBackStack((String) null).commit();
	}

	/**
	 * Hides the fragment at the page's position and shows the page's fragment there.
	 * 
	 * @param pageSpec The new page.
	 */
	protected void replaceSpecFragmentAnim(BaseActivityPage pageSpec, int in, int out, int popIn,
			int popOut)
	{
		final FragmentManager manager = getSupportFragmentManager();
		final FragmentTransaction transaction = manager.beginTransaction();

		final ToolTipFragment next = pageSpec.fragment;
		// The fragment now at the page's position is the one replaced, and this transaction does
		// not go on the back stack.
		ToolTipFragment prev = findFragmentById(pageSpec.position);
		transaction.setCustomAnimations(in, out, popIn, popOut);
		transaction.hide(prev);
		transaction.add(pageSpec.position, next, pageSpec.title);
		transaction.show(next);
		transaction.commit();
	}

	/**
	 * Adds the fragment with animations and adds the transaction to the back stack.
	 */
	protected void addFragmentAnim(ToolTipFragment fragment, int in, int out, int popIn, int popOut)
	{
		final FragmentManager manager = getSupportFragmentManager();
		final FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(in, out, popIn, popOut);
		transaction.add(getContainerId(), fragment, "fragment");
		transaction.addToBackStack((String) null);
		transaction.commit();
	}

	public ToolTipFragment getCurrentFragment()
	{
		return findFragmentByTag2("fragment");
	}

	protected ToolTipFragment findFragmentByTag2(String tag)
	{
		return (ToolTipFragment) getSupportFragmentManager().findFragmentByTag(tag);
	}

	protected ToolTipFragment findFragmentById(int id)
	{
		return (ToolTipFragment) getSupportFragmentManager().findFragmentById(id);
	}

	/**
	 * Shows a dialog fragment, adding the transaction to the back stack.
	 * 
	 * @param dialog The dialog to show.
	 */
	public void showDialogFragment(DialogFragment dialog)
	{
		// A finishing activity shows no dialog, since committing then could fail.
		if (!isFinishing())
		{
			hideKeyboard();
			final FragmentManager manager = getSupportFragmentManager();
			final FragmentTransaction transaction = manager.beginTransaction();
			transaction.addToBackStack((String) null);
			dialog.show(transaction, "dialog");
		}
	}

	/**
	 * Hides the keyboard if it is being used.
	 */
	public void hideKeyboard()
	{
		// With no focused view there is no window token to hide the keyboard from.
		if (getCurrentFocus() != null)
		{
			InputMethodManager imm =
					(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Finishes on home for activities without a navigation drawer.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Home only finishes activities without a drawer, and the item still goes on to the
		// superclass.
		if (!((this instanceof BaseNavigationDrawerActivity)))
		{
			if (item.getItemId() == android.R.id.home)
			{
				finish();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Getter method for the layout id.
	 * 
	 * @return The id of the layout.
	 */
	protected int getLayoutId()
	{
		return R.layout.activity_container;
	}

	/**
	 * Getter method for the container id.
	 * 
	 * @return The id of the container.
	 */
	protected int getContainerId()
	{
		return R.id.container;
	}

	//******************************************************************
	// Fragment Code
	//******************************************************************

	//Loader id for the card info loader
	private static final int DATA_LOADER = 13;

	/**
	 * Loader id for the cards loader.
	 */
	private static final int CARDS_LOADER = 1;

	/**
	 * IDs of the cards waiting for the card detail to be shown
	 */
	ArrayList<String> pendingCardIds = null;

	/**
	 * Position is passed as well
	 */
	int pendingPosition = 0;

	//Flags whether we've been asked to show the details before the data was loaded
	boolean pendingCardDetail = false;

	/**
	 * Card info by id
	 */
	HashMap<String, CardInfo> cardLookup = null;

	/**
	 * The card detail fragment last shown
	 */
	CardDetailFragment cardDetailDialog = null;

	/**
	 * Player Info for BaseActivity
	 */
	Fan playerInfo = null;

	/**
	 * Set when the intent asks for card detail support
	 */
	boolean multiFragmentPending = false;

	/**
	 * Title to be used on the card detail fragment
	 */
	String pendingTitle = null;

	/**
	 * Count passed along with the pending title
	 */
	int pendingCount = 0;

	/**
	 * Handler created when card detail support is enabled
	 */
	Handler handler = null;

	/**
	 * Requests the cards loader once card detail support is confirmed.
	 */
	private void requestCardDetailLoader()
	{
		// Every card action below requires SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA in the intent
		// and throws a RuntimeException without it.
		if (this.getIntent().getBooleanExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, false))
		{
			getSupportLoaderManager().restartLoader(CARDS_LOADER,
					null, new CardsLoaderCallbacks(this));
		}
		else
		{
			throw new RuntimeException(
					"BaseActivity - PlayerInfoInterface is being used by an activity which has not set SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA !");
		}
	}

	@Override
	public void removeCard(final String cardId)
	{
		if (this.getIntent().getBooleanExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, false))
		{
			BackgroundExecutor.execute(new PlayerInfoRunnable(this, cardId));
		}
		else
		{
			throw new RuntimeException(
					"BaseActivity - PlayerInfoInterface is being used by an activity which has not set SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA !");
		}
	}

	/**
	 * Starts building a trade that offers the card.
	 * 
	 * @param cardId The id of the card to be added to the trade
	 * @param lock Not used
	 */
	@Override
	public void setCardLocked(final String cardId, final boolean lock)
	{
		if (this.getIntent().getBooleanExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, false))
		{
			ArrayList<String> cards = new ArrayList<String>();
			cards.add(cardId);
			BuildTradeActivity.start(this, null, new ArrayList<String>(), cards);
		} else
		{
			throw new RuntimeException("BaseActivity - PlayerInfoInterface is being used by an activity which has not set SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA !");
		}
	}

	@Override
	public void setStarters(final ArrayList<String> cardIds, final int position,
							final ArrayList<Boolean> starters)
	{
		//Check to make sure the card detail is wanted by the Activity
		if (this.getIntent().getBooleanExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, false))
		{
			// multiFragmentPending is set only in onCreate when the extra is present.
			if (multiFragmentPending)
			{
				//Flag if we need to load the info for any of the requested cards
				boolean requestPending = false;

				// If any requested id is missing from the pending list, the whole pending list is
				// replaced by cardIds and a load is requested; the dialog is then shown after the
				// load instead of now.
				for (int i = 0; i < cardIds.size(); i++)
				{
					// Example: pending [a, b] with request [a, c] misses c, so pending becomes [a,
					// c] with the new position.
					if (!pendingCardIds.contains(cardIds.get(i)))
					{
						pendingCardIds = cardIds;
						pendingPosition = position;
						requestPending = true;
						break;
					}
				}

				if (requestPending)
				{
					//Request a load, the detail is shown afterwards
					pendingCardDetail = true;
					requestCardDetailLoader();
				} else
				{
					showCardDetailDialog(cardIds, position, starters);
				}
			} else
			{
				throw new RuntimeException(getClass().getSimpleName()
						+ " is trying to show the CardDetailDialogFragment but does not have " +
						"SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA in it's intent!");
			}
		} else
		{
			throw new RuntimeException(
					"BaseActivity - PlayerInfoInterface is being used by an activity which has not set SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA !");
		}
	}

	private void showCardDetailDialog(final ArrayList<String> cardIds, final int position,
									  final ArrayList<Boolean> starters)
	{
		//Check to make sure the card detail is wanted by the Activity
		if (this.getIntent().getBooleanExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, false))
		{
			//Use the pending title and count once if one was set
			if (!TextUtils.isEmpty(pendingTitle))
			{
				cardDetailDialog =
						CardDetailFragment.newInstance(cardIds, position, pendingTitle, true,
								pendingCount);
				pendingTitle = null;
			}
			else
			{
				cardDetailDialog = CardDetailFragment.newInstance(cardIds, position, true);
			}
			showDialogFragment(cardDetailDialog);
		} else
		{
			throw new RuntimeException(
					"BaseActivity - PlayerInfoInterface is being used by an activity which has not set SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA !");
		}
	}

	public boolean isActivityVisible()
	{
		if (this.getIntent().getBooleanExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, false))
		{
			if (getWindow() == null || getWindow().getDecorView() == null)
			{
				return false;
			}
			else
			{
				return getWindow().getDecorView().isShown();
			}
		}
		else
		{
			throw new RuntimeException(
					"BaseActivity - PlayerInfoInterface is being used by an activity which has not set SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA !");
		}
	}

	@Override
	public void setCardSelected(final String cardId, final boolean lock)
	{
		if (this.getIntent().getBooleanExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, false))
		{
			BackgroundExecutor.execute(new CardLockRunnable(this, cardId, lock));
		} else
		{
			throw new RuntimeException(
					"BaseActivity - PlayerInfoInterface is being used by an activity which has not set SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA !");
		}
	}

	@Override
	public boolean isCardLockedFor(final String cardId, final boolean forTrade)
	{
		if (this.getIntent().getBooleanExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, false))
		{
			// Only trade checks consult the locked list; playerInfo must be loaded before this is
			// called, or it throws on null.
			return forTrade && playerInfo.getLockedCards().contains(cardId);
		} else
		{
			throw new RuntimeException(
					"BaseActivity - PlayerInfoInterface is being used by an activity which has not set SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA !");
		}
	}

	@Override
	public boolean isCardLocked(final String cardId)
	{
		if (this.getIntent().getBooleanExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, false))
		{
			// A card counts as locked when it is present in cardLookup; before the lookup is
			// loaded every card is unlocked.
			return cardLookup != null && cardLookup.get(cardId) != null;
		} else
		{
			throw new RuntimeException(
					"BaseActivity - PlayerInfoInterface is being used by an activity which has not set SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA !");
		}
	}

	public static INSTALLERS getInstaller()
	{
		return (installer);
	}

	@Override
	public void startActivityForResult(final Intent intent, final int code)
	{
		//Guests are sent to the guest conversion screen instead of the social screens
		if (UserSession.getInstance().getUserType().equals("anon"))
		{
			ComponentName component = intent.getComponent();
			if (component != null)
			{
				if (component.getClassName().equals(FindFriendsActivity.class.getName()))
				{
					GuestConversionActivity.start(this);
					overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
					return;
				}
				if (component.getClassName().equals(FriendListActivity.class.getName()))
				{
					GuestConversionActivity.start(this);
					overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
					return;
				}
				if (component.getClassName().equals(ViewTradesActivity.class.getName()))
				{
					GuestConversionActivity.start(this);
					overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
					return;
				}
			}
		}
		super.startActivityForResult(intent, code);
	}

	public void onCardDetailRequested(String cardFrom)
	{
		BackgroundExecutor.execute(new ShowFanProfileRunnable(this, cardFrom));
	}

	public static void trackCardViewed(final String cardId)
	{
		BackgroundExecutor.execute(new AddFriendRunnable(cardId));

		UserSession.getInstance().onCardViewed(cardId);
	}

	public static void trackCardAction(final String cardId)
	{
		BackgroundExecutor.execute(new RemoveFriendRunnable(cardId));
		UserSession.getInstance().onCardAction(cardId);
	}

	public void trackAppResume()
	{
		final UserSession session = UserSession.getInstance();
		session.onAppResume();

		// The session time is passed in whole seconds, e.g. 1700000000123 ms becomes "1700000000".
		AnalyticsTracker.trackSessionInsert(this,
				false,
				Long.toString(System.currentTimeMillis() / 1000L));
		Tapjoy.trackEvent("App_Resume");
	}

}
