/*
 * Shows a spinning logo while startup work runs, then routes the fan to the right screen. Cached
 * session data is cleared on create, currency rates are refreshed when the content is set, and
 * every resume starts SplashVoidTask; the other loading steps each start one splash task through a
 * package-visible method. trackAppResume logs a session start and sends a fan with no id to the
 * welcome screen, one with unfinished onboarding to the 2015 onboarding, and anyone else to the
 * screen chosen by the integer target extra, defaulting to HomeActivity with its splash overlay.
 */
package com.pelnovan.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tapjoy.Tapjoy;
import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.activity.fanfeed.CommentsActivity;
import com.pelnovan.android.activity.fanfeed.LeaderboardActivity;
import com.pelnovan.android.activity.friends.FindFriendsActivity;
import com.pelnovan.android.activity.friends.FriendListActivity;
import com.pelnovan.android.activity.matches.GameCenterActivity;
import com.pelnovan.android.activity.news.NewsArticleActivity;
import com.pelnovan.android.activity.news.NewsArticleDetailActivity;
import com.pelnovan.android.activity.onboarding.Onboarding2015Activity;
import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.api.tracking.AnalyticsTracker;
import com.pelnovan.android.database.LeaderboardRow;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.loader.MatchLoader;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.currency.CurrencyConverter;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class SplashScreenActivity extends BaseActivity {

	/**
	 * The tag for this class
	 */
	public static final String TAG = SplashScreenActivity.class.getSimpleName();

	private Animation spinAnimation;

	private ImageView loadingLogo;

	/**
	 * True between onResume and onPause; showError shows a dialog only while it is true.
	 */
	private boolean isResumed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserSession.getInstance().setCachedData(null);
	}

	@Override
	protected void setupContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_splashscreen);

		loadingLogo = (ImageView) findViewById(R.id.loading_logo);
		spinAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_center);
		loadingLogo.startAnimation(spinAnimation);
		CurrencyConverter.getInstance().refreshRates();
	}

	@Override
	protected void onResume() {
		// Set before super.onResume and loadConfig; because loadConfig runs on every resume,
		// coming back to this screen starts configuration loading again.
		isResumed = true;
		super.onResume();
		loadConfig();
	}

	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
	}

	/**
	 * Each step creates a new task instance, so calling a step twice runs its task twice.
	 */
	final void requestCardDetailLoader() {
		new SplashStringTask(this).execute();
	}

	final void loadCardMask() {
		new SplashCardMaskTask(this, "json/card_mask.json").execute();
	}

	final void loadDataPreload() {
		new SplashFallbackTask(this).execute();
	}

	final void loadConfig() {
		new SplashVoidTask(this).execute();
	}

	@Override
	protected ToolTipFragment getInitialFragment() {
		return null;
	}

	@Override
	public void trackAppResume() {
		// The session start is logged in whole seconds, flagged true for a fan with no id.
		String fanId = UserSession.getInstance().getFanId();
		if (TextUtils.isEmpty(fanId)) {
			// Not signed in?
			AnalyticsTracker.trackSessionInsert(this, true,
					Long.toString(System.currentTimeMillis() / 1000));
			WelcomeActivity.start(this);
			// Finishes with no transition so the welcome screen replaces the splash without
			// animation.
			super.finish();
			super.overridePendingTransition(0, 0);
		} else {
			AnalyticsTracker.trackSessionInsert(this, false,
					Long.toString(System.currentTimeMillis() / 1000));
			if (UserSession.getInstance().isOnboardingComplete() == false) {
				// A fan back with the tutorial unfinished gets the 2015 tutorial, which ends at home.
				startActivity(new Intent(this, Onboarding2015Activity.class).putExtra("LaunchHomeOnFinish", true)
						.putExtra(SUPPORT_CARD_DETAIL_DIALOG_FRAGMENT_EXTRA, true));
				super.finish();
				super.overridePendingTransition(0, android.R.anim.fade_out);
			} else {
				Tapjoy.trackEvent("App_Resume");
				// Without a target extra the value is 101, which matches no branch and falls
				// through to the home screen.
				int target = getIntent().getIntExtra("target", 101);
				Intent startHome;
				// Card targets open CardsActivity on a given tab; 715 and 717 also pass the
				// intent's action string.
				if (target == 713) {
					startHome = CardsActivity.buildIntent(this, null,
							CardsActivity.CardsNavigationItems.MYCARDS.ordinal(), false, false, null);
				} else if (target == 715) {
					startHome = CardsActivity.buildIntent(this, null,
							CardsActivity.CardsNavigationItems.MYCARDS.ordinal(), false, false, getIntent()
									.getAction());
				} else if (target == 717) {
					startHome = CardsActivity.buildIntent(this, null,
							CardsActivity.CardsNavigationItems.ALLCARDS.ordinal(), false, false, getIntent()
									.getAction());
				} else if (target == 721) {
					startHome = CardsActivity.buildIntent(this, null,
							CardsActivity.CardsNavigationItems.CHECKLIST.ordinal(), false, false, null);
				} else if (target == 719) {
					startHome = CardsActivity.buildIntent(this, null,
							CardsActivity.CardsNavigationItems.LOCKEDCARDS.ordinal(), false, false, null);
				} else if (target == 305) {
					// Store targets; 309 also passes the intent's action string.
					startHome = StoreViewerActivity.createIntent(this);
				} else if (target == 307) {
					startHome = StoreViewerActivity.createCoinStoreIntent(this);
				} else if (target == 309) {
					startHome = StoreViewerActivity.createIntent(this, getIntent().getAction());
				} else if (target == 509) {
					// News targets map a navigation item to its ordinal; 511 opens an article
					// detail with the intent's action string.
					startHome = NewsArticleActivity.createIntent(
							this,
							NewsArticleActivity.NewsNavigationItems
									.getMappedOrdinal(NewsArticleActivity.NewsNavigationItems.ALLNEWS));
				} else if (target == 511) {
					startHome = NewsArticleDetailActivity.createIntent(this, getIntent().getAction());
				} else if (target == 513) {
					startHome = NewsArticleActivity.createIntent(
							this,
							NewsArticleActivity.NewsNavigationItems
									.getMappedOrdinal(NewsArticleActivity.NewsNavigationItems.NEWSTIPS));
				} else if (target == 515) {
					startHome = NewsArticleActivity.createIntent(
							this,
							NewsArticleActivity.NewsNavigationItems
									.getMappedOrdinal(NewsArticleActivity.NewsNavigationItems.MISSIONS));
				} else if (target == 203) {
					// Trades open with 0; 407 opens CardsActivity with the fifth argument set to
					// true instead of false.
					startHome = ViewTradesActivity.createIntent(this, 0);
				} else if (target == 407) {
					startHome = CardsActivity.buildIntent(this, null, 0, false, true, null);
				} else if (target == 611) {
					// Leaderboard targets choose friends or everyone and this week, last week or
					// regular season; 611 passes neither page nor period.
					startHome = LeaderboardActivity.createIntent(this, null, null);
				} else if (target == 613) {
					startHome = LeaderboardActivity.createIntent(this,
							LeaderboardRow.NormalPagesEnum.Friends.getName(),
							LeaderboardRow.NormalPeriodsEnum.ThisWeek.getUnlocalizedName());
				} else if (target == 615) {
					startHome = LeaderboardActivity.createIntent(this,
							LeaderboardRow.NormalPagesEnum.Friends.getName(),
							LeaderboardRow.NormalPeriodsEnum.LastWeek.getUnlocalizedName());
				} else if (target == 617) {
					startHome = LeaderboardActivity.createIntent(this,
							LeaderboardRow.NormalPagesEnum.Friends.getName(),
							LeaderboardRow.NormalPeriodsEnum.RegularSeason.getUnlocalizedName());
				} else if (target == 623) {
					startHome = LeaderboardActivity.createIntent(this,
							LeaderboardRow.NormalPagesEnum.Everyone.getName(),
							LeaderboardRow.NormalPeriodsEnum.ThisWeek.getUnlocalizedName());
				} else if (target == 625) {
					startHome = LeaderboardActivity.createIntent(this,
							LeaderboardRow.NormalPagesEnum.Everyone.getName(),
							LeaderboardRow.NormalPeriodsEnum.LastWeek.getUnlocalizedName());
				} else if (target == 627) {
					startHome = LeaderboardActivity.createIntent(this,
							LeaderboardRow.NormalPagesEnum.Everyone.getName(),
							LeaderboardRow.NormalPeriodsEnum.RegularSeason.getUnlocalizedName());
				} else if (target == 815) {
					startHome = CommentsActivity.createIntent(this);
				} else if (target == 917) {
					startHome = GameCenterActivity.createIntent(this, MatchLoader.MatchPeriod.IN_PROGRESS.ordinal());
				} else if (target == 919) {
					startHome = GameCenterActivity.createIntent(this, MatchLoader.MatchPeriod.UPCOMING.ordinal());
				} else if (target == 921) {
					// The intent's action is the single id placed in the list for the match-card
					// screen, with the fan id and the in-progress period.
					ArrayList<String> ids = new ArrayList<String>();
					ids.add(getIntent().getAction());
					startHome = CardsActivity.buildMatchIntent(this, fanId, 1, false, true, ids, 0,
							MatchLoader.MatchPeriod.IN_PROGRESS);
				} else if (target == 1021) {
					startHome = AwardsActivity.createIntent(this, "all_awards", fanId, true);
				} else if (target == 1023) {
					startHome = AwardsActivity.createIntent(this, "my_awards", fanId, false);
				} else if (target == 1135) {
					startHome = FriendListActivity.createIntent(this);
				} else if (target == 1137) {
					startHome = FindFriendsActivity.createIntent(this);
				} else if (target == 1139) {
					// Starts the friend list directly and returns, skipping the shared start and
					// zero-duration transition below.
					FriendListActivity.start(this);
					super.finish();
					return;
				} else {
					// Default to this one
					startHome = HomeActivity.createIntent(this);
					// Unlike createIntent's default, home is opened with the splash overlay on and
					// the do-not-download-players-and-games extra set.
					startHome.putExtra("extra_splash", true);
					startHome.putExtra("EXTRA_DO_NOT_DL_PLAYERS_AND_GAMES", true);
				}

				// Start, suppress the transition, then finish, so the splash is replaced with no
				// visible animation.
				super.startActivity(startHome);
				super.overridePendingTransition(0, 0);
				super.finish();
			}
		}
	}

	public static Intent createIntent(Context context, int target) {
		// The target should be one of the codes handled in trackAppResume; any other value leads
		// to the home screen.
		return new Intent(context, SplashScreenActivity.class).putExtra("target",
				target);
	}

	final void showError(String message) {
		// While paused the message is dropped; otherwise a non-cancellable dialog shows a single
		// button labelled with the retry string, handled by SplashDialogListener.
		if (isResumed) {
			BaseMessageDialog
					.createWithRightButton(getString(R.string.error), message,
							getString(R.string.retry)).withCancelable(false).withLeftButton(false)
					.withButtonListener(new SplashDialogListener(this))
					.show(getSupportFragmentManager(), BaseMessageDialog.TAG);
		}
	}
}
