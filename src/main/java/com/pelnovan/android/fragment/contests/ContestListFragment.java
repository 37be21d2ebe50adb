/*
 * Shows the contests for one period: joinable, upcoming, in progress or expired. The period is
 * chosen by the ordinal stored in the fragment arguments. onActivityCreated reads the period,
 * fills the empty view's text for it, starts a timer and starts loader 18, whose callbacks attach
 * a new ContestListAdapter. bindContestRow and bindPrizeRow fill recycled row holders, setting
 * every view a state touches so an old row shows nothing stale. Button listeners open the join,
 * buy-coins, deck, claim and detail flows. While resumed, a receiver for the claim broadcast
 * triggers a data refresh.
 */
package com.pelnovan.android.fragment.contests;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnovan.android.activity.contests.ContestPeriodListener;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.enums.ContestStatus;
import com.pelnovan.android.enums.PrizeType;
import com.pelnovan.android.fragment.contests.BaseListFragment;
import com.pelnovan.android.loader.contests.ContestsListLoader;
import com.pelnovan.android.ui.options.BuyCoinSheet;
import com.pelnovan.android.ui.views.roboto.RobotoButton;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.android.util.NumberFormatter;
import com.pelnovan.android.util.TimerManager;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ContestListFragment extends BaseListFragment
{
    public static final Integer ZERO_INT = 0, ONE_INT = 1;
    /**
     * Set in onAttach by casting the activity, so the hosting activity must implement
     * ContestPeriodListener or the attach throws ClassCastException.
     */
    private ContestPeriodListener host;
    /**
     * Null until onActivityCreated restores it from the arguments. The loader callbacks read it
     * when creating the loader.
     */
    ContestsListLoader.ContestPeriod period;
    TimerManager progressHelper;
    ListView listView;
    View emptyView;
    /**
     * Replaced by a new adapter each time the loader delivers a non-null list.
     */
    ContestListAdapter adapter;
    final boolean isDisabled = false;

    /**
     * titleColor is set to the light theme color. bindContestRow takes its own titleColor
     * parameter that hides this field, but the helper methods it calls (updateClaimButton,
     * bindGamesDaysPrize, bindRankAndPoints) always use this field.
     */
    int lightThemeColor, darkThemeColor, titleColor;

    /**
     * Stores only the period's ordinal. onActivityCreated reads it back as values()[ordinal], so
     * ordinal N always maps back to the N-th declared constant.
     */
    public static ContestListFragment newInstance(final ContestsListLoader.ContestPeriod period)
    {
        ContestListFragment fragment = new ContestListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ContestListPagerFragment.CURRENT_PERIOD_TAG, period.ordinal());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Kept public and empty so the framework can recreate the fragment; the state it needs comes
     * only from the arguments bundle.
     */
    public ContestListFragment()
    {
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_contest_list;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // While this flag is false the framework does not call onCreateOptionsMenu, so the
        // game_center menu is not inflated for this fragment.
        setHasOptionsMenu(false);
        host = (ContestPeriodListener) activity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.game_center, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The filter item is reported as handled and does nothing. Any other item returns false so
        // the activity or other fragments may handle it.
        switch (item.getItemId())
        {
            case R.id.action_filter:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Builds the period-to-status table before anything else in setup.
        initStatusMap();

        View rootView = getView();

        lightThemeColor = getResources().getColor(R.color.theme_light_game_score);
        darkThemeColor = getResources().getColor(R.color.theme_dark_game_score);
        titleColor = lightThemeColor;

        // The ordinal must fall within values(). An ordinal outside it throws
        // ArrayIndexOutOfBoundsException.
        period = ContestsListLoader.ContestPeriod.values()[getArguments().getInt(ContestListPagerFragment.CURRENT_PERIOD_TAG)];

        listView = (ListView) rootView.findViewById(R.id.listView);

        // The timer starts here, replacing any earlier one, and is otherwise stopped only in
        // onDestroy, so it keeps running while the fragment is paused.
        if (progressHelper != null)
            progressHelper.stopTimer();
        progressHelper = new TimerManager(getActivity());
        progressHelper.startTimer();


        getActivity().setTitle("Leagues Activity");
        getActivity().setTitleColor(titleColor);

        emptyView = rootView.findViewById(R.id.empty);
        ((TextView) emptyView.findViewById(R.id.title)).setText(R.string.contests_empty_title);
        ((TextView) emptyView.findViewById(R.id.title)).setTextColor(getResources().getColor(R.color.theme_light_game_score));
        TextView desc = (TextView) emptyView.findViewById(R.id.desc);
        desc.setTextColor(getResources().getColor(R.color.theme_light_game_score));

        // There is no default branch, so a period not listed keeps whatever description the layout
        // has.
        switch (period)
        {
            case JOINABLE:
                desc.setText(R.string.contests_joinable_empty_desc);
                break;
            case UPCOMING:
                desc.setText(R.string.contests_upcoming_empty_desc);
                break;
            case IN_PROGRESS:
                desc.setText(R.string.contests_in_progress_empty_desc);
                break;
            case EXPIRED:
                desc.setText(R.string.contests_expired_empty_desc);
                break;
        }

        // Must come after period is set, because onCreateLoader builds the loader from
        // owner.period. If a loader with id 18 already exists, the LoaderManager reuses it instead
        // of creating a new one.
        getLoaderManager().initLoader(18, null, new ContestListLoaderCallbacks2(this));

        // Created here, and onResume registers it. onActivityCreated runs before onResume, so the
        // receiver exists by the time it is registered.
        claimReceiver = new ContestListRefreshReceiver(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the timer started in onActivityCreated; it is the only place the timer is stopped
        // outside restarting it.
        if (progressHelper != null)
            progressHelper.stopTimer();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Tells the host this fragment's period each time the fragment resumes.
        host.onContestPeriodChanged(period);

        // Registered on resume and unregistered on pause, so claim broadcasts refresh the list
        // only while this fragment is resumed.
        BroadcastHelper.registerReceiver(getActivity(), claimReceiver, "CONTEST_CLAIM_BROADCAST");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        BroadcastHelper.unregisterReceivers(getActivity(), new BroadcastReceiver[]{claimReceiver});
    }

    @Override
    protected int getSwipeableChildId()
    {
        return R.id.listView;
    }

    public ContestsListLoader.ContestPeriod getPeriod()
    {
        return period;
    }

    /**
     * Fills a compact row. It first hides all three detail rows, then shows the ones for the
     * contest's state. A contest the user has not joined shows fans, countdown to close time,
     * games/days/prize and a join button. A joined contest is handled by its status. Returns the
     * holder's row view.
     */
    public View bindContestRow(final Activity activity, final CompactContestRowHolder contestRowHolder,
                               final Contest contest, final ArrayList<String> contestIds, final int index,
                               final NumberFormat numberFormat, int titleColor)
    {
        contest.getId();
        RelativeLayout middleSectionRelativeLayout = contestRowHolder.contestJoinHeader;

        // hide all of the contest detail layouts and then show the ones we want for the given row
        contestRowHolder.fanCountAndClockRow.setVisibility(View.GONE); // fans details
        contestRowHolder.gamesDaysPrizeRow.setVisibility(View.GONE); // game center details
        contestRowHolder.rankPtsPlaysRow.setVisibility(View.GONE); // rank / points details

        // Used only for contests the user has joined; a contest not joined is handled by
        // isInContest instead.
        final ContestStatus contestStatus = contest.getContestStatus();

        // Setup the view details click
        if (contestIds != null)
        {
            contestRowHolder.rowView.setOnClickListener(new ContestDetailClickListener(this, activity, contest, contestIds, index));
        }

        // Set title
        TextView rowTitle = (TextView) contestRowHolder.rowView.findViewById(R.id.contest_name_roboto);
        rowTitle.setText(contest.getName());
        rowTitle.setTextColor(titleColor);
        // prize type icon on left
        rowTitle.setCompoundDrawablesWithIntrinsicBounds(contest.getFirstPrize().type.getTitleDrawableResourceId(),
                0, 0, 0);

        // Set join cost
        TextView joinButton = (TextView) contestRowHolder.rowView.findViewById(R.id.join_button);
        // The cost is formatted with the caller's NumberFormat, so grouping follows its locale,
        // for example 1500 may read 1,500.
        joinButton.setText(numberFormat.format(contest.getJoinCost()));
        joinButton.setTextColor(titleColor);

        // Set the detail description (which may only be visible for some of the entries)
        if (!contest.isInContest())
        {
            // Show the join / joinable label since this guy isn't in the contest
            contestRowHolder.fanCountAndClockRow.setVisibility(View.VISIBLE); // fans details

            contestRowHolder.gamesDaysPrizeRow.setVisibility(View.VISIBLE); // prize

            // set join click listener
            middleSectionRelativeLayout.findViewById(R.id.join_button).setOnClickListener(
                    new JoinContestClickListener2(this, contest));
            middleSectionRelativeLayout.findViewById(R.id.join_button).setVisibility(View.VISIBLE);
            middleSectionRelativeLayout.findViewById(R.id.join_button).setEnabled(true);

            // now show / hide the detail values for this row layout we want visible
            contestRowHolder.fanCountAndClockRow.findViewById(R.id.fan_count_text).setVisibility(View.VISIBLE);

            // Times are multiplied by 1000L to get milliseconds. The long literal keeps the
            // product in long range: 1,700,000,000 seconds times 1000 is 1.7e12, far beyond the
            // int range.
            contestRowHolder.clockTimer.setEventTime(contest.getCloseTime() * 1000L);
            contestRowHolder.clockTimer.updateText();

            SpannableString fansCount = com.pelnovan.android.ui.views.roboto.RobotoSpanner.createSpannableFromText(getActivity(),
                    Integer.toString(contest.getFansJoinedCount()), 0);
            SpannableString entries = com.pelnovan.android.ui.views.roboto.RobotoSpanner.createSpannableFromText(activity,
                    " " + getString(R.string.entries), 102);

            SpannableString maxFans = com.pelnovan.android.ui.views.roboto.RobotoSpanner.createSpannableFromText(getActivity(),
                    " " + contest.getMaxFansString(numberFormat), 0);
            SpannableString perGroup = com.pelnovan.android.ui.views.roboto.RobotoSpanner.createSpannableFromText(getActivity(),
                    " " + getString(R.string.fans_per_group), 102);

            // The line reads as the joined count, the entries label, the max-fans text and the
            // per-group label. Every part after the first starts with a space.
            SpannableStringBuilder newData = new SpannableStringBuilder();
            newData.append(fansCount);
            newData.append(entries);
            newData.append(maxFans);
            newData.append(perGroup);

            TextView fans_join = (TextView) contestRowHolder.fanCountAndClockRow.findViewById(R.id.fan_count_text);
            fans_join.setTextColor(titleColor);
            fans_join.setText(newData);

            bindGamesDaysPrize(contest, contestRowHolder, numberFormat);
        }
        else
        {
            // Statuses not listed leave all three detail rows hidden, as set at the top.
            switch (contestStatus)
            {
                case COMPLETE:
                case ACTIVE:
                    ((RobotoButton) middleSectionRelativeLayout.findViewById(R.id.join_button)).setText(R.string.contest_detail_prize);
                    ((RobotoButton) contestRowHolder.rowView.findViewById(R.id.join_button)).setText(R.string.contest_you_got_coins);
                    // Passing false for ACTIVE hides the claim button. For COMPLETE the button's
                    // state depends on whether the prize can be claimed. In both cases plays are
                    // shown only for ACTIVE.
                    updateClaimButton(contestStatus == ContestStatus.COMPLETE, contest, contestRowHolder);
                    bindRankAndPoints(contest, contestRowHolder, numberFormat, (contestStatus == ContestStatus.COMPLETE));

                    break;

                case EXPIRED:
                    // setup expired details
                    updateClaimButton(true, contest, contestRowHolder);
                    bindRankAndPoints(contest, contestRowHolder, numberFormat, true);

                    contestRowHolder.fanCountAndClockRow.setVisibility(View.VISIBLE); // fans details

                    // The fans row stays visible only to show the countdown, here to end time; the
                    // fan count text is hidden.
                    contestRowHolder.fanCountAndClockRow.findViewById(R.id.fan_count_text).setVisibility(View.GONE);

                    contestRowHolder.clockTimer.setEventTime(contest.getEndTime() * 1000L);
                    contestRowHolder.clockTimer.updateText();

                    break;

                case ENROLLMENT:
                case WARMUP:
                    // Show the deck option since is in the contest
                    TextView showDeckView = (TextView) middleSectionRelativeLayout.findViewById(R.id.join_button);
                    showDeckView.setText(getString(R.string.deck));
                    showDeckView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_deck_highlighted, 0, 0, 0);

                    DeckEditClickListener deckEditListener = new DeckEditClickListener(this, contest);
                    showDeckView.setOnClickListener(deckEditListener);
                    showDeckView.setVisibility(View.VISIBLE);
                    showDeckView.setEnabled(true);

                    contestRowHolder.fanCountAndClockRow.setVisibility(View.VISIBLE); // fans details
                    contestRowHolder.gamesDaysPrizeRow.setVisibility(View.VISIBLE); // game/das/prize details

                    // now show / hide the detail values for this row layout we want visible
                    contestRowHolder.fanCountAndClockRow.findViewById(R.id.fan_count_text).setVisibility(View.VISIBLE);

                    // Upcoming contests count down to start time instead of close time.
                    contestRowHolder.clockTimer.setEventTime(contest.getStartTime() * 1000L);
                    contestRowHolder.clockTimer.updateText();

                    SpannableString fansCount = com.pelnovan.android.ui.views.roboto.RobotoSpanner.createSpannableFromText(getActivity(),
                            Integer.toString(contest.getFansJoinedCount()), 0);
                    SpannableString entries = com.pelnovan.android.ui.views.roboto.RobotoSpanner.createSpannableFromText(activity,
                            " " + getString(R.string.entries), 102);

                    SpannableString maxFans = com.pelnovan.android.ui.views.roboto.RobotoSpanner.createSpannableFromText(getActivity(),
                            " " + contest.getMaxFansString(numberFormat), 0);
                    SpannableString perGroup = com.pelnovan.android.ui.views.roboto.RobotoSpanner.createSpannableFromText(getActivity(),
                            " " + getString(R.string.fans_per_group), 102);

                    SpannableStringBuilder newData = new SpannableStringBuilder();
                    newData.append(fansCount);
                    newData.append(entries);
                    newData.append(maxFans);
                    newData.append(perGroup);

                    TextView fans_join = (TextView) contestRowHolder.fanCountAndClockRow.findViewById(R.id.fan_count_text);
                    fans_join.setTextColor(titleColor);
                    fans_join.setText(newData);

                    bindGamesDaysPrize(contest, contestRowHolder, numberFormat);

                    break;

                default:
                    break;
            }
        }

        return contestRowHolder.rowView;
    }

    /**
     * Sets the row's join button as a claim button. When the flag is false it only hides the
     * button. When true it clears compound drawables and sets the button from getCanClaimPrize: a
     * greyed, disabled "claimed" label, an enabled "claim it" button with a
     * ClaimPrizeClickListener, or hidden for any other value.
     */
    private void updateClaimButton(final boolean hasRankScoreAndPlays,
                                   final Contest contest, final CompactContestRowHolder contestRowHolder)
    {
        TextView claimButton = (TextView) contestRowHolder.contestJoinHeader.findViewById(R.id.join_button);
        if (!hasRankScoreAndPlays)
        {
            claimButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Clears any icon left from another state, such as the deck icon set on a recycled
            // row.
            claimButton.setCompoundDrawables(null, null, null, null);
            switch (contest.getCanClaimPrize())
            {
                case CONTEST_COMPLETE_PRIZE_ALREADY_CLAIMED:
                    claimButton.setText(R.string.claimed);
                    claimButton.setEnabled(false);
                    claimButton.setTextColor(Color.LTGRAY);
                    claimButton.setVisibility(View.VISIBLE);
                    break;
                case CONTEST_COMPLETE_CAN_CLAIM_PRIZE:
                    claimButton.setText(R.string.claim_it);
                    claimButton.setEnabled(true);
                    claimButton.setTextColor(titleColor);
                    claimButton.setVisibility(View.VISIBLE);
                    claimButton.setOnClickListener(new ClaimPrizeClickListener(this, contest));
                    break;
                // Hidden but left enabled, so a later state that shows the button does not inherit
                // a disabled button.
                default:
                    claimButton.setVisibility(View.INVISIBLE);
                    claimButton.setEnabled(true);
            }
        }
    }

    /**
     * Fills a redesigned prize row. It sets the first prize's image, with a prize value label only
     * for the default (coin) case. It then sets the title, a countdown or open-enrollment text,
     * the entry count, and the join cost when the contest is in stage 0.
     */
    public View bindPrizeRow(final Activity activity, final RedesignContestRowHolder rowHolder,
                             final Contest contest, final ArrayList<String> contestIds, final int index,
                             final NumberFormat numberFormat, final int titleColor)
    {
        if (contestIds != null)
        {
            rowHolder.rowView.setOnClickListener(new ContestDetailTapListener(this, activity, contest, contestIds, index));
        }

        PrizeType prizeType = contest.getFirstPrize().type;

        switch (prizeType)
        {
            case CARDS:
                // For cards, awards and packs the prize value must be a String or the cast throws
                // ClassCastException. A null or empty reference shows the type's built-in large
                // drawable.
                String cardRef = (String) contest.getFirstPrize().getValue();
                if (TextUtils.isEmpty(cardRef))
                {
                    rowHolder.prizeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_cards_large));
                }
                else
                {
                    // Clears any image a recycled row still shows before handing the view to
                    // ImageLoadHelper with the card's URL.
                    rowHolder.prizeImage.setImageResource(0);
                    ImageLoadHelper.loadImage(rowHolder.prizeImage, UrlHelper.getCardImageUrl(cardRef),
                            cardRef, ImageLoadHelper.defaultDisplayOptionsBuilder().build(), contestObserver);
                }
                rowHolder.prizeValue.setVisibility(View.INVISIBLE);
                break;
            case AWARDS:
                String awardsId = (String) contest.getFirstPrize().getValue();
                if (TextUtils.isEmpty(awardsId))
                {
                    rowHolder.prizeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_award_large));
                }
                else
                {
                    rowHolder.prizeImage.setImageResource(0);
                    ImageLoadHelper.loadImage(rowHolder.prizeImage, UrlHelper.getAwardImageUrl(awardsId),
                            awardsId, ImageLoadHelper.defaultDisplayOptionsBuilder().build(), contestObserver);
                }
                rowHolder.prizeValue.setVisibility(View.INVISIBLE);
                break;
            case PACK:
                String packRef = (String) contest.getFirstPrize().getValue();
                if (TextUtils.isEmpty(packRef))
                {
                    rowHolder.prizeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_pack_large));
                }
                else
                {
                    rowHolder.prizeImage.setImageResource(0);
                    ImageLoadHelper.loadImage(rowHolder.prizeImage, UrlHelper.getPackImageUrl(packRef),
                            packRef, ImageLoadHelper.defaultDisplayOptionsBuilder().build(), contestObserver);
                }
                rowHolder.prizeValue.setVisibility(View.INVISIBLE);
                break;
            case XP_POINTS:
                // No XP image is served to load, so XP prizes show their type's drawable, which
                // also replaces a recycled row's image.
                rowHolder.prizeImage.setImageResource(prizeType.getPrizeDrawableResourceId());
                rowHolder.prizeValue.setVisibility(View.INVISIBLE);
                break;
            default:
                // Every prize type not listed above is treated as coins. Its value must be an
                // Integer or the cast throws ClassCastException.
                rowHolder.prizeImage.setImageResource(R.drawable.ic_coin_single_large);

                rowHolder.prizeValue.setVisibility(View.VISIBLE);
                // abbreviate is used so large coin prizes fit the badge.
                rowHolder.prizeValue.setText(NumberFormatter.abbreviate(((Integer) contest.getFirstPrize().getValue()).intValue()));
                break;
        }

        rowHolder.title.setText(contest.getName());
        rowHolder.title.setTextColor(titleColor);

        // An all-cards contest in stage 0 shows open-enrollment text instead of a countdown.
        // Otherwise stage 1 counts down to start time and every other stage to close time; for
        // example, stage 2 uses getCloseTime() * 1000L.
        if (contest.isAllCardsContest() && contest.getContestStage() == 0)
        {
            rowHolder.clock.setTextColor(titleColor);
            rowHolder.clock.setText(R.string.open_enrollment);
        }
        else
        {
            long endTime = contest.getContestStage() == 1 ? contest.getStartTime() : contest.getCloseTime();
            rowHolder.clockTimer.setEventTime(endTime * 1000L);
            rowHolder.clockTimer.updateText();
        }

        // Unlike compact rows, only the joined count and the entries label are shown.
        SpannableString fansCount = com.pelnovan.android.ui.views.roboto.RobotoSpanner.createSpannableFromText(getActivity(),
                Integer.toString(contest.getFansJoinedCount()), 0);
        SpannableString entries = com.pelnovan.android.ui.views.roboto.RobotoSpanner.createSpannableFromText(activity,
                " " + getString(R.string.entries), 102);

        SpannableStringBuilder newData = new SpannableStringBuilder();
        newData.append(fansCount);
        newData.append(entries);

        rowHolder.entries.setText(newData);
        rowHolder.entries.setTextColor(titleColor);

        // Join cost shows only in stage 0, with zero shown as free. Other stages hide it.
        if (contest.getContestStage() == 0)
        {
            rowHolder.joinButton.setVisibility(View.VISIBLE);
            int joinCost = contest.getJoinCost();
            if (joinCost == 0)
            {
                rowHolder.joinButton.setText("Free To Join");
                // Clears the coin icon so a recycled row that showed a paid cost does not keep it
                // next to the free label.
                rowHolder.joinButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            else
            {
                rowHolder.joinButton.setText(numberFormat.format(joinCost));
                rowHolder.joinButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coin_single_medium, 0, 0, 0);
            }
            rowHolder.joinButton.setTextColor(titleColor);
        }
        else
        {
            rowHolder.joinButton.setVisibility(View.INVISIBLE);
        }

        return rowHolder.rowView;
    }


    /**
     * One listener, created with the fragment, is shared by every image load in bindPrizeRow.
     */
    ContestImageLoadListener contestObserver = new ContestImageLoadListener(this);

    /**
     * Fills the three columns of the games/days/prize row: game count, day count, and the first
     * prize. For coins, the prize column shows the formatted value with no icon. For any other
     * type it shows blank text with the type's prize drawable, clearing text or icon left by a
     * recycled row.
     */
    private void bindGamesDaysPrize(final Contest contest, final CompactContestRowHolder holder, final NumberFormat format)
    {
        TextView leftBold = (TextView) holder.gamesDaysPrizeRow.findViewById(R.id.home_row_left_bold);
        leftBold.setTextColor(titleColor);
        leftBold.setText(Integer.toString(contest.getGamesCount()));

        TextView leftUnder = (TextView) holder.gamesDaysPrizeRow.findViewById(R.id.home_row_left_under);
        leftUnder.setTextColor(titleColor);
        leftUnder.setText(R.string.contest_detail_games);

        TextView middleBold = (TextView) holder.gamesDaysPrizeRow.findViewById(R.id.home_row_middle_bold);
        middleBold.setTextColor(titleColor);
        middleBold.setText(Integer.toString(contest.getDaysCount()));

        TextView middleUnder = (TextView) holder.gamesDaysPrizeRow.findViewById(R.id.home_row_middle_under);
        middleUnder.setTextColor(titleColor);
        middleUnder.setText(R.string.contest_detail_days);

        TextView rightBold = (TextView) holder.gamesDaysPrizeRow.findViewById(R.id.home_row_right_bold);
        PrizeType prizeType = contest.getFirstPrize().type;
        if (prizeType == PrizeType.COINS)
        {
            rightBold.setTextColor(titleColor);
            // NumberFormat.format(Object) needs a Number, so a coin prize's value must be numeric
            // or this throws IllegalArgumentException.
            rightBold.setText(format.format(contest.getFirstPrize().getValue()));
            rightBold.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else
        {
            rightBold.setText("");
            rightBold.setCompoundDrawablesWithIntrinsicBounds(prizeType.getPrizeDrawableResourceId(), 0, 0, 0);
        }

        TextView rightUnder = (TextView) holder.gamesDaysPrizeRow.findViewById(R.id.home_row_right_under);
        rightUnder.setTextColor(titleColor);
        rightUnder.setText(R.string.contest_detail_prize);
    }

    /**
     * Shows the rank/points/plays row. Rank gets a leading "#". Points get "+" when zero or above:
     * 0 shows "+0", 12 shows "+12", and -5 shows "-5" through the formatter's own sign. When the
     * flag is true the plays column and its separator are hidden; when false they are shown with
     * the play count.
     */
    private void bindRankAndPoints(final Contest contest, final CompactContestRowHolder holder, final NumberFormat format, final boolean showPlaysAsPrize)
    {
        // show the rank and points
        holder.rankPtsPlaysRow.setVisibility(View.VISIBLE);

        // left bold - rank value
        TextView leftBold = (TextView) holder.rankPtsPlaysRow.findViewById(R.id.home_row_left_bold);
        leftBold.setTextColor(titleColor);
        leftBold.setText("#" + format.format(contest.getRank()));

        // left under - rank label
        TextView leftUnder = (TextView) holder.rankPtsPlaysRow.findViewById(R.id.home_row_left_under);
        leftUnder.setTextColor(titleColor);
        leftUnder.setText(R.string.rank);

        // middle bold - score value
        TextView middleBold = (TextView) holder.rankPtsPlaysRow.findViewById(R.id.home_row_middle_bold);
        middleBold.setTextColor(titleColor);
        middleBold.setText(((contest.getPoints() >= 0) ? "+" : "")
                + format.format(contest.getPoints()));

        // middle under - score label
        TextView middleUnder = (TextView) holder.rankPtsPlaysRow.findViewById(R.id.home_row_middle_under);
        middleUnder.setTextColor(titleColor);
        middleUnder.setText(R.string.pts);

        // right bold - plays value
        if (showPlaysAsPrize)
        {
            // hide the plays
            holder.rankPtsPlaysRow.findViewById(R.id.rightSectionRelativeLayout).setVisibility(View.GONE);
            holder.rankPtsPlaysRow.findViewById(R.id.verti_separator_right).setVisibility(View.GONE);
        }
        else
        {
            // Sets visibility in both branches so a recycled row that hid the plays column shows
            // it again.
            holder.rankPtsPlaysRow.findViewById(R.id.rightSectionRelativeLayout).setVisibility(View.VISIBLE);
            holder.rankPtsPlaysRow.findViewById(R.id.verti_separator_right).setVisibility(View.VISIBLE);
            TextView rightBold = (TextView) holder.rankPtsPlaysRow.findViewById(R.id.home_row_right_bold);
            rightBold.setTextColor(titleColor);
            rightBold.setText(contest.getPlayCountString(format));

            // right under - plays label
            TextView rightUnder = (TextView) holder.rankPtsPlaysRow.findViewById(R.id.home_row_right_under);
            rightUnder.setTextColor(titleColor);
            rightUnder.setText(R.string.plays);
        }
    }

    /**
     * Shows the buy coins dialog
     */
    final void showCoinPurchaseDialog()
    {
        // The listener gets the sheet itself so it can dismiss it after handling any option.
        final BuyCoinSheet dialog = BuyCoinSheet.newInstance();
        dialog.setListener(new BuyCoinOptionListener2(this, dialog))
                .showIn(getActivity());
    }

    //********************************************
    //
    // Filtering and Displaying Contest Lists
    //
    //********************************************

    HashMap<ContestsListLoader.ContestPeriod, HashSet<ContestStatus>> statusesByPeriod;

    /**
     * Maps each period to the statuses it covers: JOINABLE to JOINABLE, UPCOMING to ENROLLMENT and
     * WARMUP, IN_PROGRESS to ACTIVE and COMPLETE, and EXPIRED to EXPIRED. Each period gets a new
     * set, and the whole map is rebuilt on every onActivityCreated.
     */
    private void initStatusMap()
    {
        statusesByPeriod = new HashMap<>();

        HashSet<ContestStatus> set = new HashSet<>();
        set.add(ContestStatus.JOINABLE);
        statusesByPeriod.put(ContestsListLoader.ContestPeriod.JOINABLE, set);

        set = new HashSet<>();
        set.add(ContestStatus.ENROLLMENT);
        set.add(ContestStatus.WARMUP);
        statusesByPeriod.put(ContestsListLoader.ContestPeriod.UPCOMING, set);

        set = new HashSet<>();
        set.add(ContestStatus.ACTIVE);
        set.add(ContestStatus.COMPLETE);
        statusesByPeriod.put(ContestsListLoader.ContestPeriod.IN_PROGRESS, set);

        set = new HashSet<>();
        set.add(ContestStatus.EXPIRED);
        statusesByPeriod.put(ContestsListLoader.ContestPeriod.EXPIRED, set);
    }

    /**
     * Null until onActivityCreated creates it. onResume registers it and onPause unregisters it.
     */
    private BroadcastReceiver claimReceiver = null;

    ContestRowHolder refreshHelper;
}
