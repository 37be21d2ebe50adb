/*
 * Shows the details of one contest and rebuilds its rows from the contest field. onActivityCreated
 * reads the contest id from the arguments, finds the row views, builds ten empty card slots and
 * starts loader 19 with ContestLoaderCallbacks. updateViews first hides every row that depends on
 * status, then shows rows again based on whether the user is in the contest and on its
 * ContestStatus. Claim and resign broadcasts are listened for only between onResume and onPause.
 * Taps and flings go to small listener classes that take this fragment, and cardCarousel ties the
 * filled card slots together so a fling flips them all at once.
 */
package com.pelnovan.android.fragment.contests;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnovan.android.activity.cards.CardFlipGroup;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardFrameLayout;
import com.pelnovan.android.activity.contests.ContestsDetailActivity;
import com.pelnovan.android.activity.matches.GameCenterHost;
import com.pelnovan.android.adapter.MiniCardAdapter;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.Game;
import com.pelnovan.android.database.LeaderboardEntry;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.enums.ContestStatus;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.cards.PlayModeFragment;
import com.pelnovan.android.loader.MatchLoader;
import com.pelnovan.android.ui.NestedLinearLayout;
import com.pelnovan.android.ui.NestedViewPager;
import com.pelnovan.android.ui.indicator.LinePageIndicator;
import com.pelnovan.android.ui.options.BuyCoinSheet;
import com.pelnovan.android.ui.views.roboto.RobotoSpanner;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.CountdownUpdater;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.NumberFormatter;
import com.pelnovan.android.util.TimerManager;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ContestDetailFragment extends SwipeRefreshFragment {
    /**
     * Holds "-1" until onActivityCreated replaces it with the id stored by newInstance.
     */
    String contestId = "-1";
    /**
     * Must be non-null before updateViews or any setup method runs, since they all read it without
     * a null check.
     */
    Contest contest = null;
    /**
     * Chooses between the redesign header and the classic join header in updateViews,
     * setupFanCountAndTime and setupJoinRow.
     */
    boolean redesignEnabled = false;

    View joinHeader;
    View headerRedesignWrapper;
    RelativeLayout fanCountRow;

    RelativeLayout resignedRow;

    RelativeLayout untitledTopRow;
    RelativeLayout rulesRow, matchesRow, fanFeedRow, prizeRow, eligibleCardsRow;
    LinearLayout leaderBoardRow;
    RelativeLayout joinHeaderRow, editDeckRow;
    RelativeLayout resignButtonRow;
    TextView claimButton;
    /**
     * Maps card ids to player data; placeCard reads it to turn the ids from getCardsInPlay into
     * card views. An id missing from this map leaves its slot empty.
     */
    HashMap<String, PlayerData> cardsById = null;
    /**
     * Groups the card views placed in the slots so handleFling can flip all of them together; it
     * is cleared on every refreshCardsInPlay and released in onDestroy.
     */
    CardFlipGroup cardCarousel = null;
    /**
     * Used only by handleFling to schedule resetSwipeRunnable; refreshDelayed makes its own
     * Handler.
     */
    private Handler handler = new Handler();
    Runnable resetSwipeRunnable = new ResetFlagRunnable(this);
    RelativeLayout cardsInPlayHeader;
    View separatorBelowCardsInPlay;
    TextView contestTitle;

    View leaderboardCover;

    /**
     * Its timer starts in onActivityCreated and is stopped in both onDestroy and onDetach.
     */
    TimerManager loaderHelper;

    /**
     * Decides in setupCardsInPlay whether the cards-in-play section appears before any card is in
     * play, and in setupEditDeck whether the button says edit or create.
     */
    boolean hasDeck = false;
    GameCenterHost matchesListener;

    ArrayList<Game> cardEntries;

    MatchLoader matchLoader;
    ArrayList<String> matchIds;
    NumberFormat numberFormat;
    /**
     * scoreColor starts as the light theme colour and is the colour applied to nearly every text
     * view set up here.
     */
    int lightScoreColor, darkScoreColor, scoreColor;
    CountdownUpdater countdownTimer;
    private BroadcastReceiver claimReceiver = null;
    private BroadcastReceiver resignReceiver = null;

    /**
     * Exactly ten slots, built once by setupCardSlots and refilled by refreshCardsInPlay.
     */
    private ArrayList<RelativeLayout> cardSlots = null;

    private NestedLinearLayout cardsInPlayLayout;

    private TextView playCardsButton;

    /**
     * While true, handleFling ignores further flings; it is set there and resetSwipeRunnable is
     * posted 555 ms later.
     */
    boolean swipeLocked;

    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageOptions ;


    /**
     * The id goes into the arguments Bundle under "contest_id_detail", the same key
     * onActivityCreated reads. Arguments survive the fragment being recreated, which a constructor
     * parameter would not.
     */
    public static ContestDetailFragment newInstance(String contestId) {
        Bundle args = new Bundle();
        args.putString("contest_id_detail", contestId);

        ContestDetailFragment fragment = new ContestDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contest_detail;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        numberFormat = NumberFormat.getNumberInstance();
        lightScoreColor = getActivity().getResources().getColor(R.color.theme_light_game_score);
        darkScoreColor = getActivity().getResources().getColor(R.color.theme_dark_game_score);
        scoreColor = lightScoreColor;
        imageOptions = new CircleImageLoadListener();
        contestId = getArguments().getString("contest_id_detail");

        View view = getView();

        joinHeader = view.findViewById(R.id.contest_join_header);
        headerRedesignWrapper = view.findViewById(R.id.contest_header_redesign_wrapper);

        fanCountRow = (RelativeLayout) view.findViewById(R.id.fan_count_and_clock_row);

        resignedRow = (RelativeLayout) view.findViewById(R.id.resigned_row);

        editDeckRow = (RelativeLayout) view.findViewById(R.id.edit_deck_row);
        resignButtonRow = (RelativeLayout) view.findViewById(R.id.resign_button_row);

        untitledTopRow = (RelativeLayout) view.findViewById(R.id.untitled_top_row);
        rulesRow = (RelativeLayout) view.findViewById(R.id.rules_row);
        matchesRow = (RelativeLayout) view.findViewById(R.id.matches_row);

        fanFeedRow = (RelativeLayout) view.findViewById(R.id.fanfeed_row);
        prizeRow = (RelativeLayout) view.findViewById(R.id.prize_row);
        leaderBoardRow = (LinearLayout) view.findViewById(R.id.leader_board_row);
        cardsInPlayHeader = (RelativeLayout) view.findViewById(R.id.cards_in_play_header);
        separatorBelowCardsInPlay = view.findViewById(R.id.separator_below_cards_in_play);

        joinHeaderRow = (RelativeLayout) view.findViewById(R.id.contest_join_header);

        cardsInPlayLayout = (NestedLinearLayout) view.findViewById(R.id.cards_in_play_linear_layout);

        playCardsButton = (TextView) view.findViewById(R.id.play_cards_button);

        leaderboardCover = view.findViewById(R.id.leaderboard_preview_and_cards_in_play_cover);

        eligibleCardsRow = (RelativeLayout) view.findViewById(R.id.eligible_cards_row);

        // The timer starts here and must be stopped again; onDestroy and onDetach both do so.
        loaderHelper = new TimerManager(getActivity());
        loaderHelper.startTimer();


        setupCardSlots();

        getLoaderManager().initLoader(19, null,
                new ContestLoaderCallbacks(this));

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.contest_detail);
        }

        claimReceiver = new ContestRefreshReceiver(this);
        resignReceiver = new ContestStatusReceiver(this);

        setToolTipTextRes(untitledTopRow.findViewById(R.id.ttip_1), R.string.tooltip_contests_pool_size);
        setToolTipTextRes(rulesRow.findViewById(R.id.ttip_1), R.string.tooltip_contests_rules);
        setToolTipTextRes(matchesRow.findViewById(R.id.ttip_1), R.string.tooltip_contests_games);
        setToolTipTextRes(fanFeedRow.findViewById(R.id.ttip_1), R.string.tooltip_contests_fan_feed);
        setToolTipTextRes(prizeRow.findViewById(R.id.ttip_1), R.string.tooltip_contests_prizes);
        setToolTipTextRes(eligibleCardsRow.findViewById(R.id.ttip_1), R.string.tooltip_contests_eligible_cards);
    }

    public void refreshDelayed() {
        // A new Handler binds to the calling thread's looper, so this must be called from a thread
        // that has one; the contest refresh then runs 300 ms later on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new ContestRefreshRunnable(this), 300);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that do not implement GameCenterHost leave matchesListener null.
        if (activity instanceof GameCenterHost) {
            matchesListener = (GameCenterHost) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((ContestsDetailActivity) getActivity()).setCurrentContestId(contestId);

        // Registered here and unregistered in onPause, so claim and resign broadcasts only reach
        // the fragment while it is in the foreground.
        BroadcastHelper.registerReceiver(getActivity(), claimReceiver, "CONTEST_CLAIM_BROADCAST");
        BroadcastHelper.registerReceiver(getActivity(), resignReceiver, "CONTEST_RESIGN_BROADCAST");
    }

    @Override
    public void onPause() {
        super.onPause();
        BroadcastHelper.unregisterReceivers(getActivity(), claimReceiver, resignReceiver);
    }

    /** {@inheritDoc} */
    @Override
    protected int getSwipeableChildId() {
        return R.id.scrollView;
    }

    final void updateViews() {
        // Redesign branch: hides the classic header, shows the redesign wrapper, removes the
        // title's prize icon, and fills in the description, the first-prize image and the join
        // button.
        if(redesignEnabled){
            //Change up conest header decoration
            joinHeader.setVisibility(View.GONE);
            headerRedesignWrapper.setVisibility(View.VISIBLE);
            contestTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            //Change description of contest
            TextView description = (TextView) headerRedesignWrapper.findViewById(R.id.contest_description);
            description.setText(contest.getDescription());

            //Fix prize image
            ImageView prize = (ImageView) headerRedesignWrapper.findViewById(R.id.contest_header_redesign)
                    .findViewById(R.id.prize);
            TextView prizeText = (TextView) headerRedesignWrapper.findViewById(R.id.contest_header_redesign)
                    .findViewById(R.id.prize_value);

            // For cards, packs and awards the prize value is read as a String: an empty value
            // shows a generic large drawable, otherwise the image is cleared with resource 0 and
            // then loaded from the matching URL. The prize text is hidden because the picture
            // stands for the prize.
            switch(contest.getFirstPrize().type){
                case CARDS:
                    String prizeValue = (String) contest.getFirstPrize().getValue();
                    if (TextUtils.isEmpty(prizeValue)) {
                        prize.setImageDrawable(getResources().getDrawable(R.drawable.ic_cards_large));
                    } else {
                        prize.setImageResource(0);
                        String url = UrlHelper.getCardImageUrl(prizeValue);
                        ImageLoadHelper.loadImage(prize, url, prizeValue, ImageLoadHelper.defaultDisplayOptionsBuilder().build());
                    }
                    prizeText.setVisibility(View.INVISIBLE);
                    break;
                case PACK:

                    String prizeValue2 = (String) contest.getFirstPrize().getValue();
                    if (TextUtils.isEmpty(prizeValue2)) {
                        prize.setImageDrawable(getResources().getDrawable(R.drawable.ic_pack_large));
                    } else {
                        prize.setImageResource(0);
                        String url2 = UrlHelper.getPackImageUrl(prizeValue2);
                        ImageLoadHelper.loadImage(prize, url2, prizeValue2, ImageLoadHelper.defaultDisplayOptionsBuilder().build());
                    }
                    prizeText.setVisibility(View.INVISIBLE);

                    break;
                case AWARDS:
                    String prizeValue3 = (String) contest.getFirstPrize().getValue();
                    if (TextUtils.isEmpty(prizeValue3)) {
                        prize.setImageDrawable(getResources().getDrawable(R.drawable.ic_award_large));
                    } else {
                        prize.setImageResource(0);
                        String url3 = UrlHelper.getAwardImageUrl(prizeValue3);
                        ImageLoadHelper.loadImage(prize, url3, prizeValue3, ImageLoadHelper.defaultDisplayOptionsBuilder().build());
                    }
                    prizeText.setVisibility(View.INVISIBLE);

                    break;
                case XP_POINTS:
                    // No XP image is served to load, so XP prizes show their type's drawable.
                    prize.setImageResource(contest.getFirstPrize().type.getPrizeDrawableResourceId());
                    prizeText.setVisibility(View.INVISIBLE);

                    break;
                // Any other prize type is treated as coins; its value is cast to Integer and shown
                // abbreviated beside a single coin icon, so this branch needs an Integer value.
                default:
                    //Coins
                    prize.setImageResource(R.drawable.ic_coin_single_large);
                    prizeText.setVisibility(View.VISIBLE);
                    int value = (Integer) contest.getFirstPrize().getValue();
                    prizeText.setText(NumberFormatter.abbreviate(value));

            }

            //Change Join button
            TextView join = (TextView) headerRedesignWrapper.findViewById(R.id.contest_header_redesign)
                    .findViewById(R.id.join);
            ContestStatus status = contest.getContestStatus();
            // The join button appears only for JOINABLE contests. A cost of 0 shows "Free To Join"
            // with no icon; any other cost shows the formatted number with a coin icon.
            if(status != ContestStatus.JOINABLE){
                join.setVisibility(View.GONE);
            } else {
                join.setVisibility(View.VISIBLE);

                int joinCoins = contest.getJoinCost();
                if(joinCoins == 0){
                    join.setText("Free To Join");
                    join.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    join.setText(numberFormat.format(joinCoins));
                    join.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coin_single_medium, 0, 0, 0);
                }

                join.setTextColor(scoreColor);

                join.setOnClickListener(new JoinContestClickListener(this));
            }
        } else {
            //Keep header decor
            joinHeader.setVisibility(View.VISIBLE);
            headerRedesignWrapper.setVisibility(View.GONE);
            // In the classic header the claim button starts hidden; setupJoinRow or
            // setupClaimPrize shows it again when a case calls for it.
            claimButton.setVisibility(View.INVISIBLE);
            contestTitle.setCompoundDrawablesWithIntrinsicBounds(contest.getFirstPrize().type.getTitleDrawableResourceId(), 0, 0, 0);
        }


        contestTitle.setText(contest.getName());
        contestTitle.setTextColor(scoreColor);

        // Every status-dependent row is hidden first, so rows left over from an earlier status
        // never stay on screen; the switch below then shows only the rows that apply now.
        fanCountRow.setVisibility(View.GONE);


        resignedRow.setVisibility(contest.hasResigned() ? View.VISIBLE : View.GONE);

        editDeckRow.setVisibility(View.GONE);

        // Untitled top row goes on complete contests (Rank) and warmup contests (Games)
        untitledTopRow.setVisibility(View.GONE);

        leaderBoardRow.setVisibility(View.GONE);

        cardsInPlayHeader.setVisibility(View.GONE);
        separatorBelowCardsInPlay.setVisibility(View.GONE);

        matchesRow.setVisibility(View.GONE);

        rulesRow.setVisibility(View.GONE);

        prizeRow.setVisibility(View.GONE);

        eligibleCardsRow.setVisibility(View.GONE);
        eligibleCardsRow.findViewById(R.id.horz_separator).setVisibility(View.INVISIBLE);

        resignButtonRow.setVisibility(View.GONE);

        if (contest.isInContest()) {
            ContestStatus status = contest.getContestStatus();
            switch (status) {
                // ENROLLMENT has no break, so after it updates the activity's enrollment flag it
                // runs all the WARMUP steps as well.
                case ENROLLMENT:
                    updateActivityEnrollment((ContestsDetailActivity) getActivity());
                case WARMUP:
                    setupEditDeck();
                    setupFanCountAndTime(true, true);
                    setupGamesAndDays();
                    setupCardsInPlay(false, true);
                    setupRules();

                    break;

                // An active contest shows the leaderboard and the cards in play, but not the fan
                // count, edit-deck or games rows.
                case ACTIVE:
                    setupCardsInPlay(true, true);
                    setupRules();
                    break;

                // A finished contest, complete or expired, shows the claim-prize button on top of
                // the rank and cards rows.
                case EXPIRED:
                case COMPLETE:
                    setupClaimPrize();
                    setupRank(true);
                    setupCardsInPlay(true, false);
                    break;

            }

            // The resign button appears only for a user who has not resigned, and only when the
            // stage equals 1 or the status is ACTIVE.
            if (!contest.hasResigned()) {
                if (contest.getContestStage() == 1 || contest.getContestStatus() == ContestStatus.ACTIVE) {
                    showResignButton();
                }
            }

        } else {
            // Not in the contest: the join controls, countdown, games and days, rules and eligible
            // cards are shown instead of deck or rank rows.
            setupJoinRow();
            setupFanCountAndTime(true, true);
            setupGamesAndDays();
            setupRules();
            setupEligibleCards();

        }

        // Fan feed, matches and prizes are set up for every contest, whatever its status or
        // membership.
        setupFanFeed();
        setupMatches(contest.getGames());
        setupPrizes();
    }


    /**
     * Does nothing once the user has resigned, so those rows stay hidden as updateViews left them.
     * The refresh icon appears if either the leaderboard or a filled card row is shown. The card
     * section needs hasPlayableCards and either a deck or cards already in play; with a deck but
     * nothing in play it shows the play button and not the slots.
     */
    private void setupCardsInPlay(boolean hasLeaderboard, boolean hasPlayableCards) {
        if (!contest.hasResigned()) {
            boolean showRefresh = false;

            if (hasLeaderboard) {
                setupLeaderboard();

                // Tapping on leaderboard goes to leaderboard
                leaderBoardRow.setOnClickListener(new LeaderboardClickListener(this));

                showRefresh = true;
            }

            if (hasPlayableCards && (hasDeck || contest.hasCardsInPlay())) {
                cardsInPlayHeader.setVisibility(View.VISIBLE);
                if (contest.hasCardsInPlay()) {
                    playCardsButton.setVisibility(View.INVISIBLE);
                    cardsInPlayLayout.setVisibility(View.VISIBLE);
                    cardsInPlayHeader.findViewById(R.id.tap_to_play).setVisibility(View.VISIBLE);

                    // Flings on the card row go to DetailGestureListener and single taps to
                    // PlayDeckClickListener; the header is tappable too.
                    cardsInPlayLayout.setFlingCallback(new DetailGestureListener(this));

                    cardsInPlayLayout.setSingleTapCallback(new PlayDeckClickListener(this));

                    cardsInPlayHeader.setOnClickListener(new DeckPlayClickListener(this));

                    showRefresh = true;
                } else {
                    // INVISIBLE, not GONE, keeps the slot row's height, so the play button sits in
                    // the same space the cards would fill.
                    cardsInPlayLayout.setVisibility(View.INVISIBLE);
                    cardsInPlayHeader.findViewById(R.id.tap_to_play).setVisibility(View.GONE);

                    playCardsButton.setVisibility(View.VISIBLE);
                    playCardsButton.setOnClickListener(new DeckPlayContestListener(this));
                }
            }

            if (showRefresh) {
                ImageView refreshIcon = (ImageView) getView().findViewById(R.id.leaderboard_refresh);
                refreshIcon.setVisibility(View.VISIBLE);
                refreshIcon.setOnClickListener(new CardsInPlayClickListener(this));
            } else {
                getView().findViewById(R.id.leaderboard_refresh).setVisibility(View.GONE);
            }

            separatorBelowCardsInPlay.setVisibility(View.VISIBLE);
        }
    }

    private void setupEligibleCards() {
        eligibleCardsRow.setVisibility(View.VISIBLE);

        TextView title = (TextView) eligibleCardsRow.findViewById(R.id.title);
        title.setTextColor(scoreColor);
        title.setText(R.string.eligible_cards_title);
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collection, 0, 0, 0);

        eligibleCardsRow.setOnClickListener(new EligibleCardsClickListener(this));
    }

    private void setupPrizes() {
        prizeRow.setVisibility(View.VISIBLE);

        TextView title = (TextView) prizeRow.findViewById(R.id.title);
        title.setTextColor(scoreColor);
        title.setText(R.string.prizes);
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_awards, 0, 0, 0);

        prizeRow.setOnClickListener(new PrizeListClickListener(this));
    }

    private void setupFanCountAndTime(boolean showParticipantCount, boolean showTime) {

        // The redesign path ignores both flags and always updates the countdown and entry count.
        // In either path the countdown aims at the start time for members and at the close time
        // for everyone else; the times are multiplied by 1000L to get milliseconds, and the long
        // literal keeps the product from overflowing int.
        if(redesignEnabled){
            if (contest.isInContest()) {
                countdownTimer.setEventTime(contest.getStartTime() * 1000L);
            } else {
                countdownTimer.setEventTime(contest.getCloseTime() * 1000L);
            }
            countdownTimer.updateText();

            SpannableString limitText = RobotoSpanner.createSpannableFromText(getActivity(),
                    Integer.toString(contest.getFansJoinedCount()),
                    0);

            SpannableString eventText = RobotoSpanner.createSpannableFromText(getActivity(),
                    " " + getString(R.string.entries),
                    102);

            // Set spans. Note that if these variables are used in more than 1 span, they should be cloned
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(limitText);
            ssb.append(eventText);

            TextView fanCountAndJoinCost = (TextView) getView().findViewById(R.id.contest_header_redesign_wrapper)
                    .findViewById(R.id.contest_header_redesign)
                    .findViewById(R.id.entries);

            fanCountAndJoinCost.setText(ssb);
            fanCountAndJoinCost.setTextColor(scoreColor);

        } else {
        // Classic path: the row reads entries joined, then the group limit, for example "12
        // entries 50 fans per group", with each part styled as its own span.
        fanCountRow.setVisibility(View.VISIBLE);

        if (showParticipantCount) {

            SpannableString limitText = RobotoSpanner.createSpannableFromText(getActivity(),
                    Integer.toString(contest.getFansJoinedCount()),
                    0);

            SpannableString eventText = RobotoSpanner.createSpannableFromText(getActivity(),
                    " " + getString(R.string.entries),
                    102);

            SpannableString valueText = RobotoSpanner.createSpannableFromText(getActivity(),
                    " " + contest.getMaxFansString(numberFormat),
                    0);

            SpannableString clarifyText = RobotoSpanner.createSpannableFromText(getActivity(),
                    " " + getString(R.string.fans_per_group),
                    102);


            // Set spans. Note that if these variables are used in more than 1 span, they should be cloned
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(limitText);
            ssb.append(eventText);
            ssb.append(valueText);
            ssb.append(clarifyText);


            TextView clockAndFanCount = (TextView) fanCountRow.findViewById(R.id.fan_count_text);
            clockAndFanCount.setTextColor(scoreColor);
            clockAndFanCount.setText(ssb);
            clockAndFanCount.setVisibility(View.VISIBLE);

        } else {
            View clockAndFanCount = fanCountRow.findViewById(R.id.fan_count_text);
            clockAndFanCount.setVisibility(View.GONE);
        }

        if (showTime) {
            fanCountRow.findViewById(R.id.time_text).setVisibility(View.VISIBLE);
            if (contest.isInContest()) {
                countdownTimer.setEventTime(contest.getStartTime() * 1000L);
            } else {
                countdownTimer.setEventTime(contest.getCloseTime() * 1000L);
            }
            countdownTimer.updateText();
        } else {
            fanCountRow.findViewById(R.id.time_text).setVisibility(View.GONE);
        }
        }

    }

    private void setupFanFeed() {

        // The summary on the right shows the contest's comment count, and tapping the row goes to
        // CommentsClickListener.
        TextView title = (TextView) fanFeedRow.findViewById(R.id.title);
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_comment, 0, 0, 0);
        title.setText(R.string.fan_feed_title);
        title.setTextColor(scoreColor);

        TextView summary = (TextView) fanFeedRow.findViewById(R.id.right_title);
        summary.setText(Integer.toString(contest.getCommentCount()));
        summary.setTextColor(scoreColor);

        fanFeedRow.findViewById(R.id.chevron_right).setVisibility(View.VISIBLE);

        fanFeedRow.setOnClickListener(new CommentsClickListener(this));
    }

    // Join functions

    private void setupJoinRow() {
        // In the classic header the claim button serves as the join button and shows the join
        // cost; the redesign header has its own join button set up in updateViews.
        if(!redesignEnabled){
            claimButton.setVisibility(View.VISIBLE);
            claimButton.setText(numberFormat.format(contest.getJoinCost()));
            claimButton.setTextColor(scoreColor);
            claimButton.setOnClickListener(new JoinButtonClickListener(this));
        }

        // Cards in play header setup
        cardsInPlayHeader.setVisibility(View.VISIBLE);
        playCardsButton.setVisibility(View.VISIBLE);
        cardsInPlayLayout.setVisibility(View.INVISIBLE);

        cardsInPlayHeader.findViewById(R.id.tap_to_play).setVisibility(View.GONE);

        separatorBelowCardsInPlay.setVisibility(View.VISIBLE);

        playCardsButton.setText(getString(R.string.join));
        playCardsButton.setOnClickListener(new JoinButtonTapListener(this));
    }

    private void setupEditDeck() {
        // All-cards contests and resigned users get no deck editing, so the row stays hidden.
        if(contest.isAllCardsContest() || contest.hasResigned()){
            return;
        }

        editDeckRow.setVisibility(View.VISIBLE);

        TextView edit = (TextView) editDeckRow.findViewById(R.id.edit_deck_button);
        edit.setOnClickListener(new EditDeckClickListener(this));

        // The separator under the button shows only when a deck exists; otherwise it stays
        // INVISIBLE and keeps its space.
        editDeckRow.findViewById(R.id.separator_below_edit_deck)
                .setVisibility(hasDeck ? View.VISIBLE : View.INVISIBLE);

        edit.setText(getString(hasDeck ? R.string.edit_deck : R.string.create_deck));
    }

    // Redeemable functions
    private void setupClaimPrize() {
        // The label and icons are reset first, because the same button may have shown the join
        // cost earlier. The outcome depends on getCanClaimPrize: claimable shows an enabled claim
        // button, already claimed shows a disabled grey label, and any other value hides the
        // button.
        claimButton.setText(R.string.contest_detail_prize);
        claimButton.setCompoundDrawables(null, null, null, null);

        switch (contest.getCanClaimPrize()) {
            case CONTEST_COMPLETE_CAN_CLAIM_PRIZE:
                claimButton.setText(R.string.claim_it);
                claimButton.setEnabled(true);
                claimButton.setTextColor(scoreColor);
                claimButton.setVisibility(View.VISIBLE);
                claimButton.setOnClickListener(new ReloadClickListener(this));
                break;
            case CONTEST_COMPLETE_PRIZE_ALREADY_CLAIMED:
                claimButton.setText(R.string.claimed);
                claimButton.setEnabled(false);
                claimButton.setTextColor(Color.LTGRAY);
                claimButton.setVisibility(View.VISIBLE);
                break;
            default:
                claimButton.setVisibility(View.INVISIBLE);
                claimButton.setEnabled(true);
        }
    }

    // Rule functions
    private void setupRules() {
        // All-cards contests skip the rules row; setupGamesAndDays shows their play count instead.
        if(contest.isAllCardsContest()){
            return;
        }

        rulesRow.setVisibility(View.VISIBLE);

        TextView title = (TextView) rulesRow.findViewById(R.id.home_row_title);
        title.setText(R.string.rules);
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_penalty, 0, 0, 0);

        TextView boost = (TextView) rulesRow.findViewById(R.id.home_row_left_bold);
        boost.setTextColor(scoreColor);
        // Boost, duplicates and plays each fill one column as a bold value over a caption, all
        // formatted with the shared NumberFormat.
        boost.setText(contest.getBoostString(numberFormat));

        TextView underBoost = (TextView) rulesRow.findViewById(R.id.home_row_left_under);
        underBoost.setTextColor(scoreColor);
        underBoost.setText(R.string.boost);

        TextView dupes = (TextView) rulesRow.findViewById(R.id.home_row_middle_bold);
        dupes.setTextColor(scoreColor);
        dupes.setText(contest.getDuplicatesString(numberFormat));

        TextView underDupes = (TextView) rulesRow.findViewById(R.id.home_row_middle_under);
        underDupes.setTextColor(scoreColor);
        underDupes.setText(R.string.duplicates);

        TextView plays = (TextView) rulesRow.findViewById(R.id.home_row_right_bold);
        plays.setTextColor(scoreColor);
        plays.setText(contest.getPlayCountString(numberFormat));

        TextView underPlays = (TextView) rulesRow.findViewById(R.id.home_row_right_under);
        underPlays.setTextColor(scoreColor);
        underPlays.setText(R.string.plays);
    }

    private void setupGamesAndDays(){
        untitledTopRow.setVisibility(View.VISIBLE);

        TextView games = (TextView) untitledTopRow.findViewById(R.id.home_row_left_bold);
        games.setTextColor(scoreColor);
        games.setText(Integer.toString(contest.getGamesCount()));

        TextView underGames = (TextView) untitledTopRow.findViewById(R.id.home_row_left_under);
        underGames.setTextColor(scoreColor);
        underGames.setText(R.string.contest_detail_games);

        TextView days = (TextView) untitledTopRow.findViewById(R.id.home_row_middle_bold);
        days.setTextColor(scoreColor);
        days.setText(Integer.toString(contest.getDaysCount()));

        TextView underDays = (TextView) untitledTopRow.findViewById(R.id.home_row_middle_under);
        underDays.setTextColor(scoreColor);
        underDays.setText(R.string.contest_detail_days);

        // The right column shows plays for all-cards contests, because their rules row is skipped,
        // and shows pool size for every other mode.
        if(contest.isAllCardsContest()){
            //All Cards contests show Plays
            TextView poolSize = (TextView) untitledTopRow.findViewById(R.id.home_row_right_bold);
            poolSize.setTextColor(scoreColor);
            poolSize.setText(contest.getPlayCountString(numberFormat));

            TextView underPoolSize = (TextView) untitledTopRow.findViewById(R.id.home_row_right_under);
            underPoolSize.setTextColor(scoreColor);
            underPoolSize.setText(R.string.plays);
        } else {
            //All other contest modes displays pool size

            TextView poolSize = (TextView) untitledTopRow.findViewById(R.id.home_row_right_bold);
            poolSize.setTextColor(scoreColor);
            poolSize.setText(contest.getMaxFansString(numberFormat));

            TextView underPoolSize = (TextView) untitledTopRow.findViewById(R.id.home_row_right_under);
            underPoolSize.setTextColor(scoreColor);
            underPoolSize.setText(R.string.pool_size);
        }
    }

    /**
     * Rank gets a leading "#". Points get a "+" only when not negative, because the formatter
     * already adds "-" to negative numbers: 250 shows "+250", 0 shows "+0" and -30 shows "-30".
     * updateViews passes true, so the right plays column and its separator are hidden.
     */
    private void setupRank(boolean hidePlayCount) {
        untitledTopRow.setVisibility(View.VISIBLE);

        TextView rank = (TextView) untitledTopRow.findViewById(R.id.home_row_left_bold);
        rank.setTextColor(scoreColor);
        rank.setText("#" + numberFormat.format(contest.getRank()));

        TextView underRank = (TextView) untitledTopRow.findViewById(R.id.home_row_left_under);
        underRank.setTextColor(scoreColor);
        underRank.setText(R.string.rank);

        TextView pts = (TextView) untitledTopRow.findViewById(R.id.home_row_middle_bold);
        pts.setTextColor(scoreColor);
        pts.setText((contest.getPoints() < 0 ? "" : "+") + numberFormat.format(contest.getPoints()));

        TextView underPts = (TextView) untitledTopRow.findViewById(R.id.home_row_middle_under);
        underPts.setTextColor(scoreColor);
        underPts.setText(R.string.pts);

        if (!hidePlayCount) {
            untitledTopRow.findViewById(R.id.rightSectionRelativeLayout).setVisibility(View.VISIBLE);
            untitledTopRow.findViewById(R.id.verti_separator_right).setVisibility(View.VISIBLE);

            TextView poolSize = (TextView) untitledTopRow.findViewById(R.id.home_row_right_bold);
            poolSize.setTextColor(scoreColor);
            poolSize.setText(contest.getPlayCountString(numberFormat));

            TextView underPoolSize = (TextView) untitledTopRow.findViewById(R.id.home_row_right_under);
            underPoolSize.setTextColor(scoreColor);
            underPoolSize.setText(R.string.plays);
        } else {
            untitledTopRow.findViewById(R.id.rightSectionRelativeLayout).setVisibility(View.GONE);
            untitledTopRow.findViewById(R.id.verti_separator_right).setVisibility(View.GONE);
        }
    }

    /**
     * A fresh adapter and page transformer are attached on every call. With game ids present,
     * restartLoader with id 14 drops the old loader and loads these ids, and the callbacks also
     * receive the stat text, pager and indicator. With no games the match area is hidden and the
     * stat reads the total string followed by " 0".
     */
    private void setupMatches(ArrayList<String> gameIds) {
        matchesRow.setVisibility(View.VISIBLE);

        TextView gamesAndGoals = (TextView) matchesRow.findViewById(R.id.home_row_stat);
        NestedViewPager pager = (NestedViewPager) matchesRow.findViewById(R.id.home_matches_pager);
        LinePageIndicator indicator = (LinePageIndicator) matchesRow.findViewById(R.id.indicator);

        GameCenterRowAdapter gamesAdapter =
                new GameCenterRowAdapter(this, getActivity());

        pager.setAdapter(gamesAdapter);

        pager.setPageTransformer(false, new MatchesPagerListener(this));

        indicator.setViewPager(pager);

        if (gameIds != null && gameIds.size() > 0) {
            matchesRow.findViewById(R.id.matches_area).setVisibility(View.VISIBLE);
            matchLoader = (MatchLoader) getLoaderManager()
                    .restartLoader(14, null, new MatchesLoaderCallbacks(this, gameIds, gamesAndGoals, pager, indicator));
        } else {
            matchesRow.findViewById(R.id.matches_area).setVisibility(View.GONE);

            SpannableString totalText = RobotoSpanner.createSpannableFromText(getActivity(),
                    getString(R.string.total),
                    102);

            SpannableString valueText = RobotoSpanner.createSpannableFromText(getActivity(),
                    " 0",
                    0);

            // Set spans. Note that if these variables are used in more than 1 span, they should be cloned
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(totalText);
            ssb.append(valueText);

            gamesAndGoals.setText(ssb);
            gamesAndGoals.setTextColor(scoreColor);
        }
    }

    // Billing functions
    final void showDialog() {
        // Opens the coin purchase sheet, with choices handled by BuyCoinOptionHandler.
        BuyCoinSheet dialog = BuyCoinSheet.newInstance()
                .setListener(new BuyCoinOptionHandler(this));

        dialog.showIn(getActivity());
    }

    // Cards in play functions
    private void setupLeaderboard() {
        // Always fills exactly three rows. Entry i fills row i; a summary shorter than three
        // leaves the remaining rows with "--" placeholders and the default fan image.
        leaderBoardRow.setVisibility(View.VISIBLE);

        ArrayList<RelativeLayout> rows = new ArrayList<RelativeLayout>();
        rows.add((RelativeLayout) leaderBoardRow.findViewById(R.id.ldrbrd_row_1));
        rows.add((RelativeLayout) leaderBoardRow.findViewById(R.id.ldrbrd_row_2));
        rows.add((RelativeLayout) leaderBoardRow.findViewById(R.id.ldrbrd_row_3));

        ArrayList<LeaderboardEntry> leaders = contest.getLeaderboardSummary();

        for (int i = 0; i < 3; i++) {
            RelativeLayout row = rows.get(i);
            TextView rank = (TextView) row.findViewById(R.id.rank_text);
            TextView name = (TextView) row.findViewById(R.id.fan_name);
            TextView points = (TextView) row.findViewById(R.id.pts_text);
            ImageView image = (ImageView) row.findViewById(R.id.fanProfileImage);

            rank.setTextColor(scoreColor);
            name.setTextColor(scoreColor);
            points.setTextColor(scoreColor);

            if (leaders.size() > i) {
                LeaderboardEntry entry = leaders.get(i);
                rank.setText("#" + entry.rank);
                name.setText(entry.name);
                points.setText((entry.points < 0 ? "" : "+") + numberFormat.format(entry.points) + " " + getString(R.string.pts));
                // Only an image string longer than two characters is loaded from the fan image URL
                // through the circle listener; shorter values show the placeholder and clear the
                // image-id tag.
                if(entry.image.length() > 2){
                    ImageLoadHelper.loadImage(image,
                            UrlHelper.fanImageUrl(entry.name, entry.image),
                            entry.image, ImageLoadHelper.defaultDisplayOptionsBuilder().build(),
                            imageOptions);
                } else {
                    image.setImageResource(R.drawable.fan_placeholder_m);
                    image.setTag(R.id.tag_image_id, null);
                }
            } else {
                rank.setText("# --");
                name.setText("--");
                points.setText("-- " + getString(R.string.pts));
                image.setImageResource(R.drawable.fan_placeholder_m);
                image.setTag(R.id.tag_image_id, null);

            }
        }
    }

    // Resign functions
    private void showResignButton() {
        resignButtonRow.setVisibility(View.VISIBLE);
        resignButtonRow.findViewById(R.id.resign_button).setOnClickListener(new ResignClickListener(this));
    }

    // Stop timers on destroy
    @Override
    public void onDestroy() {
        // Stops the timer, empties the card row and releases the carousel. cardsInPlayLayout is
        // set to null here, so anything that uses it after this point will fail.
        loaderHelper.stopTimer();

        if (cardsInPlayLayout != null) {
            cardsInPlayLayout.removeAllViews();
            cardsInPlayLayout = null;
        }

        if (cardCarousel != null) {
            cardCarousel.release();
        }
        super.onDestroy();
    }


    // Stop timers on detach
    @Override
    public void onDetach() {
        // The timer is stopped here as well as in onDestroy, so stopTimer can run twice for the
        // same fragment.
        loaderHelper.stopTimer();
        super.onDetach();
    }

    /**
     * Needs cardsInPlayLayout already found, so it runs from onActivityCreated after the view
     * lookups.
     */
    private void setupCardSlots() {

        // Fit ten card slots across the screen width, keeping the card aspect ratio
        Point screenSize = ImageLoadHelper.getDisplaySize((Context) getActivity());

        int paddingSmall = getResources().getDimensionPixelSize(R.dimen.padding_small);
        int paddingMicro = getResources().getDimensionPixelSize(R.dimen.padding_micro);

        // Ten cards share the width minus nine micro gaps between them and a small padding at each
        // edge. With a 1080 px screen, micro 4 px and small 16 px: (1080 - 36 - 32) / 10 = 101.2,
        // so each slot is 101 px wide, and the height scales 101.2 by the card's height-to-width
        // ratio.
        float cardWidthFloats = (screenSize.x - paddingMicro * 9 - paddingSmall * 2) / 10.0f;
        int cardWidthInt = (int) (cardWidthFloats);
        int cardHeightInt = (int) (CardFrameLayout.cardHeight * cardWidthFloats / CardFrameLayout.cardWidth);

        cardSlots = new ArrayList<RelativeLayout>();
        cardsInPlayLayout.removeAllViews();

        // Each slot starts empty on a dark grey background, and removeAllViews above keeps slots
        // from piling up if this runs again.
        for (int i = 0; i < 10; i++) {
            RelativeLayout flipper = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardWidthInt, cardHeightInt);

            flipper.setLayoutParams(layoutParams);

            flipper.setBackgroundColor(getResources().getColor(R.color.gray_dark));

            cardsInPlayLayout.addView(flipper);
            cardSlots.add(flipper);
        }
    }


    /**
     * Clears the carousel, then for each id in getCardsInPlay empties slot i and places the card
     * there. The list must hold at most ten entries, one per slot. Only slots below the list's
     * size are emptied, and ids of one character or less leave their slot bare.
     */
    final void refreshCardsInPlay() {

        if (cardCarousel != null) {
            cardCarousel.clear();
        }

        ArrayList<String> cardsInPlay = contest.getCardsInPlay();

        for (int i = 0; i < cardsInPlay.size(); i++) {
            cardSlots.get(i).removeAllViews();
            String id = cardsInPlay.get(i);
            if (id.length() > 1) {
                placeCard(i, id);
            }
        }
    }

    private void placeCard(int slot, String cardId) {
        // Ids not found in cardsById are skipped. A bound micro card is added both to its slot and
        // to cardCarousel, so cardCarousel must exist before this runs.
        PlayerData playerData = cardsById.get(cardId);
        if (playerData != null) {
            CardFlipper flipView = MiniCardAdapter.bindMicroCardView(getActivity(), null, playerData, null);
            flipView.setVisibility(View.VISIBLE);
            cardSlots.get(slot).addView(flipView);
            cardCarousel.addFlipper(flipView);
        }
    }

    boolean handleFling(MotionEvent motionEventFrom, MotionEvent motionEventTo) {
        // Only a horizontal fling counts, and only while unlocked. The lock is set at once and
        // resetSwipeRunnable is posted for 555 ms later, so one gesture flips the cards once.
        // flipAll gets true when the finger ended left of where it started. Returning true marks
        // the fling as handled.
        if (!swipeLocked && PlayModeFragment.isHorizontalFling(motionEventFrom, motionEventTo)) {
            swipeLocked = true;
            handler.postDelayed(resetSwipeRunnable, 555L);
            cardCarousel.flipAll(motionEventTo.getX() < motionEventFrom.getX());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the same disabled grey "claimed" state that setupClaimPrize uses for an already
     * claimed prize.
     */
    final void showClaimed() {
        claimButton.setText(R.string.claimed);
        claimButton.setEnabled(false);
        claimButton.setTextColor(Color.LTGRAY);
        claimButton.setVisibility(View.VISIBLE);
    }

    public void updateActivityEnrollment(ContestsDetailActivity activity) {
        // A null activity is ignored. Enrollment is reported open only when a contest is loaded,
        // the user is in it and its status is ENROLLMENT; every other case reports false.
        if(activity != null){
            activity.setEnrollmentOpen(contest != null && contest.isInContest() && contest.getContestStatus() == ContestStatus.ENROLLMENT);
        }
    }

    /**
     * Returns "-1" when called before onActivityCreated has read the arguments.
     */
    public String getContestId() {
        return contestId;
    }

}
