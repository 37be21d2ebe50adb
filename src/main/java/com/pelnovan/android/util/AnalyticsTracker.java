/*
 * Collects in-app analytics into pending Localytics events and sends them. Each event kind has one
 * static tracker object that a private getter creates on first use. Public track and set methods
 * write fields on these objects, and many of them also update the shared session-summary tracker
 * and the challenge, fan-feed or friends trackers. A flush method sends a tracker's event and, for
 * most kinds, drops the object so the next use starts from default values. Coin purchases and
 * saved decks are sent as soon as they are tracked, and updateProfile and trackItemPurchased talk
 * to Localytics directly.
 */
package com.pelnovan.android.util;

import android.text.TextUtils;

import com.localytics.android.Localytics;
import com.localytics.android.Localytics.ProfileScope;
import com.pelnovan.android.activity.awards.AwardsActivity.AwardsNavigationItems;
import com.pelnovan.android.database.Award;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.util.currency.CurrencyConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AnalyticsTracker
{
	/**
	 * Lazily created, empty object whose only job in the shown code is to be passed into each
	 * tracker's constructor.
	 */
	private static AnalyticsTracker instance = null;
	
	/**
	 * Each field holds at most one pending event of its kind: null means nothing is being
	 * collected, and a non-null value keeps collecting until it is flushed or cleared.
	 */
	private static NewsTracker newsTracker = null;
	private static PackPurchaseEvent packOpenTracker = null;
	private static CoinsTracker coinsTracker = null;
	private static ContestTracker contestTracker = null;
	private static TradeSentEvent deckTracker = null;
	private static CardsViewedTracker cardsViewedTracker = null;
	private static FriendsTracker friendsTracker = null;
	private static FanFeedTracker fanFeedTracker = null;
	private static AwardsTracker awardsTracker = null;
	private static SmugglersDenEvent challengeTracker = null;
	private static SearchEvent transactionTracker = null;
	private static SessionSummaryEvent appUsageTracker = null;
		
	/**
	 * Package-private and empty; outside this class instances are only made through getInstance.
	 */
	AnalyticsTracker()
	{
		
	}
	
	/**
	 * Creates the instance on its first call and returns the same object afterwards, so it never
	 * returns null and the requireNonNull wrappers in the getters never throw.
	 */
	private static AnalyticsTracker getInstance()
	{
		if (instance == null)
		{
			instance = new AnalyticsTracker();
		}
		
		return instance;
	}
	
	/**
	 * Shared by every tracker class to turn boolean fields into the "Yes" and "No" attribute
	 * values they send.
	 */
	static String toYesNo(boolean value)
	{
		return value ? "Yes" : "No";
	}
	
	/**
	 * Copies the current UserSession's id, email, full name and signup date into the Localytics
	 * customer profile, then writes one organization-scope attribute per ServerType value.
	 */
	public static void updateProfile()
	{
		// Get user profile data
		UserSession userSession = UserSession.getInstance();
		final String userId = userSession.getCustomerId();
		final String email = userSession.getEmail();
		final String name = userSession.getFullName();
		final long signupDate = userSession.getSignupDate();
		final ServerType[] serverEnum = ServerType.values();
		
		// Update Localytics profile
		Localytics.setCustomerId(userId);
		Localytics.setCustomerEmail(email);
		Localytics.setCustomerFullName(name);
		Localytics.setProfileAttribute("username", name, ProfileScope.ORGANIZATION);
		Localytics.setProfileAttribute("signup_date", signupDate, ProfileScope.ORGANIZATION);
		
		// Note which servers are enabled
		long enabled;
		for (ServerType serverType : serverEnum)
		{
			// Set profile field
			enabled = userSession.isEnabled(serverType) ? 1 : 0;
			Localytics.setProfileAttribute(serverType.getTag() + "_profile", enabled, ProfileScope.ORGANIZATION);
		}
	}

	/**
	 * Sends an "Item Purchased" event at once with no pending tracker; the attributes keep the raw
	 * micro price and currency code, while the event value uses the converted price.
	 */
	public static void trackItemPurchased(String productId, StoreProduct product) {
		final CurrencyConverter converter = CurrencyConverter.getInstance();
		double price = converter.convert(product.getCurrencyCode(), product.getMicroPriceValue().doubleValue());
		// Scales the converted price by 100 and the cast truncates it; a converted price of 2.5
		// gives an event value of 250.
		price = price * 100;
		HashMap<String, String> attributes = new HashMap<String, String>();
		attributes.put("Item Name", product.getTitle());
		attributes.put("Item ID", productId);
		attributes.put("Item Currency Code", product.getCurrencyCode());
		attributes.put("Item Currency", product.getMicroPriceValue().toString());
		Localytics.tagEvent("Item Purchased", attributes, (long)price);
	}
	
	/**
	 * Lazy getter used by every news method, so the first read or comment after a flush starts a
	 * fresh NewsTracker with all counters at zero; the other private getters follow the same
	 * pattern.
	 */
	private static NewsTracker getNewsTracker()
	{
		if (newsTracker == null)
		{
			newsTracker = new NewsTracker(Objects.requireNonNull(getInstance()));
		}
		
		return newsTracker;
	}
	
	/**
	 * Sends only if something was tracked since the last flush, then drops the object so counts
	 * are not sent twice; calling it with no pending tracker does nothing.
	 */
	public static void flushNewsTracker()
	{
		if (newsTracker != null)
		{
			newsTracker.send();
			newsTracker = null;
		}
	}
	
	public static void trackMissionRead()
	{
		// Each read bumps both its own counter and allNewsRead, so allNewsRead equals the sum of
		// missions, tips and articles read; the session summary's newsRead is bumped too.
		getNewsTracker().missionsRead++;
		getNewsTracker().allNewsRead++;
		getAppUsageTracker().newsRead++;
	}
	
	public static void trackTipRead()
	{
		getNewsTracker().tipsRead++;
		getNewsTracker().allNewsRead++;
		getAppUsageTracker().newsRead++;
	}
	
	public static void trackArticleRead()
	{
		getNewsTracker().articlesRead++;
		getNewsTracker().allNewsRead++;
		getAppUsageTracker().newsRead++;
	}
	
	/**
	 * Comments are counted only on the news event, not in allNewsRead or the session summary.
	 */
	public static void trackNewsComment()
	{
		getNewsTracker().commentsAdded++;
	}
	
	private static PackPurchaseEvent getPackOpenTracker()
	{
		if (packOpenTracker == null)
		{
			packOpenTracker = new PackPurchaseEvent(Objects.requireNonNull(getInstance()));
		}
		
		return packOpenTracker;
	}
	
	public static void flushPackOpenTracker()
	{
		if (packOpenTracker != null)
		{
			packOpenTracker.sendEvent();
			packOpenTracker = null;
		}
	}
	
	/**
	 * Overwrites any pending pack event, so only the latest opened pack is reported when
	 * flushPackOpenTracker runs; nothing is sent here.
	 */
	public static void trackPackOpened(String packSource, String packName, String packId, int coinCost, int cardCount)
	{
		// Get features
		final PackPurchaseEvent packOpen = getPackOpenTracker();
		
		// Update features
		packOpen.store = packSource;
		packOpen.packName = packName;
		packOpen.packId = packId;
		// A pack is reported as free exactly when it cost zero coins.
		packOpen.free = coinCost == 0;
		packOpen.coins = coinCost;
		packOpen.numberOfCards = cardCount;
		packOpen.quantity = 1;
		packOpen.skipped = false;
		// Starts at one card viewed; setPackOpenIndex can only raise it from here.
		packOpen.cardsViewed = 1;

		// Update pack count
		getAppUsageTracker().packsPurchased++;
	}
	
	/**
	 * Turns the given index into a count and keeps the largest seen; starting from 1, calls with
	 * 0, 3 and 2 leave cardsViewed at 1, 4 and 4. It is ignored when no pack event is pending.
	 */
	public static void setPackOpenIndex(int value)
	{
		if (packOpenTracker != null)
		{
			packOpenTracker.cardsViewed = Math.max(packOpenTracker.cardsViewed, value + 1);
		}
	}
	
	private static CoinsTracker getCoinsTracker() 
	{ 
		if (coinsTracker == null)
		{
			coinsTracker = new CoinsTracker(Objects.requireNonNull(getInstance()));
		}
		
		return coinsTracker;
	}

	/**
	 * Fills a coins event, sends it straight away and drops it, so a coins event is never left
	 * pending between calls.
	 */
	public static void trackCoinsAcquired(String method, String transactionId, int coins, double price, String currency)
	{
		// Get features
		final CoinsTracker coinsEvent = getCoinsTracker();
		
		// Update features
		coinsEvent.method = method;
		coinsEvent.transactionId = transactionId;
		coinsEvent.coinCount = coins;
		coinsEvent.prizeSource = "N/A";
		coinsEvent.price = price;
		coinsEvent.currencyCode = currency;
		
		// Update app usage
		if ("Purchase".equals(method))
		{
			getAppUsageTracker().coinsPurchased += coins;
		}
		else
		{
			getAppUsageTracker().coinsAcquired += coins;
		}
		
		// Send event
		coinsEvent.send();
		coinsTracker = null;
	}
	
	private static ContestTracker getContestTracker()
	{
		if (contestTracker == null)
		{
			contestTracker = new ContestTracker(Objects.requireNonNull(getInstance()));
		}
		
		return contestTracker;
	}
	
	public static void flushContestTracker()
	{
		if (contestTracker != null)
		{
			contestTracker.send();
			contestTracker = null;
		}
	}
	
	/**
	 * Starts or overwrites the pending contest event with the contest's details; the card, boost
	 * and play fields set by the methods below keep their values until the event is flushed.
	 */
	public static void trackContestViewed(Contest contest)
	{
		// Get features
		final ContestTracker contestEvent = getContestTracker();
		
		// Update features
		contestEvent.contestName = contest.getName();
		contestEvent.contestId = contest.getId();
		contestEvent.joined = contest.isInContest();
		// In progress is reported only when the contest stage equals 2.
		contestEvent.inProgress = contest.getContestStage() == 2;
		contestEvent.entries = contest.getFansJoinedCount();
		contestEvent.games = contest.getGamesCount();
		contestEvent.days = contest.getDaysCount();
		// Reads the title of the contest's first prize, so getFirstPrize must return an object
		// here.
		contestEvent.topPrize = contest.getFirstPrize().title;
	}
	
	/**
	 * Updates only a contest event that trackContestViewed has already started; without one the
	 * deck is ignored instead of creating an empty event.
	 */
	public static void trackContestCardsInPlay(ContestDeck deck)
	{
		if (contestTracker != null)
		{
			// Get features
			final ContestTracker contestEvent = getContestTracker();
			
			// Update features
			contestEvent.boost = (int)deck.getMaxBoost();
			contestEvent.duplicates = deck.getMaxDuplicates() > 0;
			contestEvent.cardsPlayed = false;
			// Any card id longer than one character marks cards as played; for ids "", "0" and
			// "abc" the loop stops at "abc" with cardsPlayed true, while only empty or
			// one-character ids leave it false.
			for (String cardId : deck.getCardsInPlay())
			{
				if (cardId.length() > 1)
				{
					contestEvent.cardsPlayed = true;
					break;
				}
			}
		}
	}
	
	/**
	 * Adds to the running play total of the pending contest event only; plays accumulate across
	 * calls until the event is flushed.
	 */
	public static void addContestPlays(int playCount)
	{
		if (contestTracker != null)
		{
			// Get features
			final ContestTracker contestEvent = getContestTracker();
			
			// Update features
			contestEvent.plays += playCount;
		}
	}
	
	private static TradeSentEvent getDeckTracker()
	{
		if (deckTracker == null)
		{
			deckTracker = new TradeSentEvent(Objects.requireNonNull(getInstance()));
		}
		
		return deckTracker;
	}
	
	/**
	 * Builds a deck event from the trade counts, sends it at once, and marks a trade as offered on
	 * the fan-feed and friends trackers, creating those if they do not exist yet.
	 */
	public static void trackDeckSaved(String type, int requested, int received, int sent, ArrayList<String> cards)
	{
		// Get features
		final TradeSentEvent deckEvent = getDeckTracker();
		
		// Update features
		deckEvent.type = type;
		deckEvent.cardsRequested = requested;
		deckEvent.cardsReceived = received;
		deckEvent.cardsSent = sent;
		// Copies the caller's list, so the clear after sending empties only this copy and leaves
		// the caller's list intact.
		deckEvent.cards = new ArrayList<String>(cards);
		
		// Update other trackers
		getFanFeedTracker().tradeOffered = true;
		getFriendsTracker().tradeOffered = true;
		getAppUsageTracker().tradesMade += 1;
		
		// Send event
		deckTracker.sendEvent();
		deckTracker.cards.clear();
		deckTracker.cards = null;
		deckTracker = null;
	}
	
	private static CardsViewedTracker getCardsViewedTracker()
	{
		if (cardsViewedTracker == null)
		{
			cardsViewedTracker = new CardsViewedTracker(Objects.requireNonNull(getInstance()));
		}
		
		return cardsViewedTracker;
	}
	
	public static void flushCardsViewedTracker()
	{
		if (cardsViewedTracker != null)
		{
			cardsViewedTracker.send();
			cardsViewedTracker = null;
		}
	}
	
	/**
	 * Each card-view method sets its own flag on the cards event, marks cards as viewed in the
	 * session summary and records that the challenge was opened from a card.
	 */
	public static void trackUserCardsViewed()
	{
		getCardsViewedTracker().userCardsViewed = true;
		getAppUsageTracker().cardsViewed = true;
		getChallengeTracker().openedFromCard = true;
	}
	
	public static void trackAllCardsViewed()
	{
		getCardsViewedTracker().allCardsViewed = true;
		getAppUsageTracker().cardsViewed = true;
		getChallengeTracker().openedFromCard = true;
	}
	
	public static void trackLockedCardsViewed()
	{
		getCardsViewedTracker().lockedCardsViewed = true;
		getAppUsageTracker().cardsViewed = true;
		getChallengeTracker().openedFromCard = true;
	}
	
	public static void trackChecklistCardsViewed()
	{
		getCardsViewedTracker().checklistCardsViewed = true;
		getAppUsageTracker().cardsViewed = true;
		getChallengeTracker().openedFromCard = true;
	}
	
	/**
	 * Unlike the other card views this sets openedFromCard to false, so whichever of these calls
	 * comes last decides that value on the challenge event.
	 */
	public static void trackSmugglersDenViewed()
	{
		getCardsViewedTracker().smugglersDenViewed = true;
		getAppUsageTracker().cardsViewed = true;
		getChallengeTracker().openedFromCard = false;
		getChallengeTracker().viewedDen = true;
	}
	
	private static FriendsTracker getFriendsTracker()
	{
		if (friendsTracker == null)
		{
			friendsTracker = new FriendsTracker(Objects.requireNonNull(getInstance()));
		}
		
		return friendsTracker;
	}
	
	public static void flushFriendsTracker()
	{
		if (friendsTracker != null)
		{
			friendsTracker.send();
			friendsTracker = null;
		}
	}
	
	/**
	 * Creates the friends event with every flag at "No", so a later flush sends an event even if
	 * no friend action was tracked.
	 */
	public static void initFriendsTracker()
	{
		getFriendsTracker();
	}
	
	public static void trackFriendsProfileViewed()
	{
		getFriendsTracker().profileViewed = true;
	}
	
	public static void trackFriendsTradeOffered()
	{
		getFriendsTracker().tradeOffered = true;
	}
	
	public static void trackFriendAdded()
	{
		getFriendsTracker().friendAdded = true;
	}
	
	public static void trackFriendRemoved()
	{
		getFriendsTracker().friendRemoved = true;
	}
	
	public static void trackFanReported()
	{
		getFriendsTracker().fanReported = true;
	}
	
	public static void trackIgnoreTradeOffers()
	{
		getFriendsTracker().ignoreTradeOffers = true;
	}
	
	private static FanFeedTracker getFanFeedTracker()
	{
		if (fanFeedTracker == null)
		{
			fanFeedTracker = new FanFeedTracker(Objects.requireNonNull(getInstance()));
		}
		
		return fanFeedTracker;
	}
	
	public static void flushFanFeedTracker()
	{
		if (fanFeedTracker != null)
		{
			fanFeedTracker.send();
			fanFeedTracker = null;
		}
	}
	
	/**
	 * Records the start time that FanFeedTracker.send subtracts from the send time to report the
	 * duration; calling it again restarts the timing.
	 */
	public static void trackFanFeedStart()
	{
		// Get features
		final FanFeedTracker feedEvent = getFanFeedTracker();
		
		// Init duration
		feedEvent.startTime = System.currentTimeMillis();
	}
	
	public static void trackFanFeedProfileViewed()
	{
		getFanFeedTracker().profileViewed = true;
	}
	
	public static void trackFanFeedTradeOffered()
	{
		getFanFeedTracker().tradeOffered = true;
	}
	
	public static void trackFanFeedFriendAdded()
	{
		getFanFeedTracker().friendAdded = true;
	}
	
	public static void trackFanFeedFriendRemoved()
	{
		getFanFeedTracker().friendRemoved = true;
	}
	
	public static void trackFanFeedReported()
	{
		getFanFeedTracker().fanReported = true;
	}
	
	public static void trackFanFeedIgnoreTradeOffers()
	{
		getFanFeedTracker().ignoreTradeOffers = true;
	}
	
	public static void trackFanFeedComment()
	{
		getFanFeedTracker().comments++;
	}
	
	private static AwardsTracker getAwardsTracker()
	{
		if (awardsTracker == null)
		{
			awardsTracker = new AwardsTracker(Objects.requireNonNull(getInstance()));
		}
		
		return awardsTracker;
	}
	
	public static void flushAwardsTracker()
	{
		if (awardsTracker != null)
		{
			awardsTracker.send();
			awardsTracker = null;
		}
	}

	/**
	 * Anything other than MYAWARDS, including null, is counted as the all-awards view.
	 */
	public static void trackAwardsNavigation(AwardsNavigationItems value)
	{
		// Get features
		final AwardsTracker awardsEvent = getAwardsTracker();
		
		// Update features
		if (value == AwardsNavigationItems.MYAWARDS)
		{
			awardsEvent.myAwardsViewed = true;
		}
		else
		{
			awardsEvent.allAwardsViewed = true;
		}
		
		// Update usage
		getAppUsageTracker().awardsViewed = true;
	}
	
	/**
	 * Resets the shared and opened flags for each award viewed, so those flags apply only to the
	 * latest award until the event is flushed.
	 */
	public static void trackAwardsViewed(Award award, boolean owned)
	{
		// Get features
		final AwardsTracker awardsEvent = getAwardsTracker();
		
		// Update features
		awardsEvent.awardName = award.getTitle();
		awardsEvent.ownedAward = owned;
		awardsEvent.shared = false;
		awardsEvent.openedAward = false;
		// Starts at "None", becomes "Cards" when the award lists player ids, and coins then give
		// "Cards & Coins" or "Coins"; an award with player ids and 50 coins reports "Cards &
		// Coins", and one with only coins reports "Coins".
		awardsEvent.rewardName = "None";
		if (TextUtils.isEmpty(award.getPlayerIds()) == false)
		{
			awardsEvent.rewardName = "Cards";
		}
		if (award.getCoins() > 0)
		{
			awardsEvent.rewardName = "Cards".equals(awardsEvent.rewardName) ? "Cards & Coins" : "Coins";
		}
	}
	
	public static void trackAwardShared()
	{
		getAwardsTracker().shared = true;
	}
	
	public static void trackAwardOpened()
	{
		getAwardsTracker().openedAward = true;
	}
	
	private static SmugglersDenEvent getChallengeTracker()
	{
		if (challengeTracker == null)
		{
			challengeTracker = new SmugglersDenEvent(Objects.requireNonNull(getInstance()));
		}
		
		return challengeTracker;
	}
	
	/**
	 * Sends without dropping the object, so the same challenge data can be sent again;
	 * clearChallengeTracker is the separate step that discards it.
	 */
	public static void flushChallengeTracker()
	{
		if (challengeTracker != null)
		{
			challengeTracker.sendEvent();
		}
	}
	
	/**
	 * Discards the pending challenge event without sending it.
	 */
	public static void clearChallengeTracker()
	{
		if (challengeTracker != null)
		{
			challengeTracker = null;
		}
	}
	
	public static void initChallengeTracker()
	{
		getChallengeTracker();
	}
	
	/**
	 * This and the next two setters only act on a challenge started by initChallengeTracker or a
	 * card view; otherwise the value is dropped.
	 */
	public static void setChallengeName(String value)
	{
		if (challengeTracker != null)
		{
			challengeTracker.cardName = value;
		}
	}
	
	public static void markChallengeStarted()
	{
		if (challengeTracker != null)
		{
			challengeTracker.completedSmuggle = true;
		}
	}
	
	/**
	 * Takes a boxed Boolean so there are three outcomes: true gives "Pass", false gives "Failed",
	 * and null gives "N/A".
	 */
	public static void setChallengeResult(Boolean value)
	{
		if (challengeTracker != null)
		{
			if (value != null)
			{
				challengeTracker.completionStatus = value ? "Pass" : "Failed";
			}
			else
			{
				challengeTracker.completionStatus = "N/A";
			}
		}
	}
	
	private static SearchEvent getTransactionTracker()
	{
		if (transactionTracker == null)
		{
			transactionTracker = new SearchEvent(Objects.requireNonNull(getInstance()));
		}
		
		return transactionTracker;
	}
	
	/**
	 * Resets the search event for a new transaction: a null value becomes "N/A", and the term and
	 * both flags are cleared even if an earlier transaction was still pending.
	 */
	public static void startTransaction(String type, String value)
	{
		// Get features
		final SearchEvent transaction = getTransactionTracker();
		
		// Update features
		transaction.source = type;
		transaction.sortBy = value != null ? value : "N/A";
		transaction.searchTerm = ""; 
		transaction.resultsSelected = false;
		transaction.pending = false;
	}
	
	/**
	 * Stores the value in the searchTerm field and marks the event pending; it is ignored when no
	 * transaction was started.
	 */
	public static void setTransactionId(String value)
	{
		if (transactionTracker != null)
		{
			transactionTracker.searchTerm = value;
			transactionTracker.pending = true;
		}
	}
	
	public static void markTransactionDone()
	{
		if (transactionTracker != null)
		{
			transactionTracker.resultsSelected = true;
		}
	}
	
	/**
	 * Sends but keeps the object, so later calls keep updating and a later flush sends again;
	 * flushAndClearTransaction sends and then drops it.
	 */
	public static void flushTransaction()
	{
		if (transactionTracker != null)
		{
			transactionTracker.sendEvent();
		}
	}
	
	public static void flushAndClearTransaction()
	{
		if (transactionTracker != null)
		{
			transactionTracker.sendEvent();
			transactionTracker = null;
		}
	}
	
	/**
	 * Session summary shared by most track methods in this class; it keeps accumulating across the
	 * other trackers' flushes until flushAppUsageTracker sends and drops it.
	 */
	private static SessionSummaryEvent getAppUsageTracker()
	{
		if (appUsageTracker == null)
		{
			appUsageTracker = new SessionSummaryEvent(Objects.requireNonNull(getInstance()));
		}
		
		return appUsageTracker;
	}
	
	public static void flushAppUsageTracker()
	{
		if (appUsageTracker != null)
		{
			appUsageTracker.sendEvent();
			appUsageTracker = null;
		}
	}
	
	public static void incrementTapjoyOffersStarted()
	{
		getAppUsageTracker().tapjoyOffersStarted++;		
	}
	
	public static void incrementCardsViewedCount()
	{
		getAppUsageTracker().cardsViewedCount++;		
	}
	
	public static void markTradesViewed()
	{
		getAppUsageTracker().tradesViewed = true;
	}
	
	/**
	 * Replaces rather than adds, so the last value set is the one sent.
	 */
	public static void setDayStreak(int dayStreak)
	{
		getAppUsageTracker().dayStreak = dayStreak;
	}
	
	public static void incrementContestsPlaying()
	{
		getAppUsageTracker().contestsPlaying++;		
	}
	
	public static void incrementContestsPlayed()
	{
		getAppUsageTracker().contestsPlayed++;		
	}
	
	public static void incrementContestPrizesWon()
	{
		getAppUsageTracker().contestPrizesWon++;		
	}
}
