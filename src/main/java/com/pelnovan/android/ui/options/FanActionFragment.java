/*
 * Action sheet of options for one fan. newInstance packs the fan's details into the argument
 * bundle, onCreate reads the name back, and populateItems draws a profile header followed by one
 * row for each FanAction. A row click goes through FanActionClickListener to performAction, which
 * either opens another screen or toggles the friend or ignore state. Each toggle updates
 * UserSession at once, shows a toast, and hands BackgroundExecutor a runnable that builds the
 * matching command from fanName. The source field, set through setSource, picks which analytics
 * event an action records.
 */
package com.pelnovan.android.ui.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnovan.android.activity.fanfeed.FanProfileActivity;
import com.pelnovan.android.activity.fanfeed.ReportFanActivity;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.enums.FanAction;
import com.pelnovan.android.fragment.trades.TradeSummary;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class FanActionFragment extends BaseActionSheet {
    public static final String TAG6 = FanActionFragment.class.getSimpleName();

    /**
     * Set from the "fan_name" argument in onCreate. The four runnables read this field when they
     * execute.
     */
    String fanName;
    // Selects which analytics events are sent for each action
    private int source = -1;

    /**
     * A fan with no known favourite team gets the colour an absent argument reads as.
     */
    public static FanActionFragment newInstance(Comment comment) {
        Team team = Team.getTeamById(comment.getFavTeamId());
        // The Comment's fields are copied into the arguments, so the sheet keeps only strings and
        // numbers, not the Comment object.
        return newInstance(
                comment.getFanName(),
                comment.getCollectionScore(),
                comment.getImg(),
                comment.getTraderRatingCount(),
                comment.getTraderRating(),
                team == null ? -1 : team.getColor());
    }

    /**
     * The keys written here are read back by onCreate and reportFan, and the whole bundle is also
     * given to TradeSummary.fromBundle for the header.
     */
    public static FanActionFragment newInstance(
            String fanName,
            double collectionScore,
            String image,
            int traderRatingCount,
            double traderRating,
            int favTeamColor
                                               ) {
        FanActionFragment fragment = new FanActionFragment();
        // The 7 is only an initial capacity; six entries are stored.
        Bundle args = new Bundle(7);
        args.putString("fan_name", fanName);
        args.putDouble("collection_score", collectionScore);
        args.putString("image", image);
        args.putInt("trader_rating_count", traderRatingCount);
        args.putDouble("trader_rating", traderRating);
        args.putInt("fav_team_color", favTeamColor);
        // Values stored as arguments are handed back to the fragment when Android recreates it,
        // unlike plain fields.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires creation through newInstance, because getArguments() returns null when no
        // arguments were set.
        fanName = getArguments().getString("fan_name");
    }

    @Override
    public int getTitleResId() {
        // Returns -1 instead of a string resource id, unlike the other sheets in this package,
        // which return R.string values.
        return -1;
    }

    @Override
    public void populateItems(LayoutInflater li, ViewGroup parent) {
        for (FanAction action : FanAction.values()) {
            // The fan info header goes above the first action
            if (action.equals(FanAction.values()[0])) {
                View profile = li.inflate(R.layout.fan_info, parent, false);
                // The collection score shows at most two decimals, no forced trailing zeros and at
                // least one integer digit. For example, 12.5 stays 12.5, 3.456 becomes 3.46 and .7
                // becomes 0.7.
                NumberFormat fanCollectionScoreFormat = NumberFormat.getInstance();
                fanCollectionScoreFormat.setMinimumFractionDigits(0);
                fanCollectionScoreFormat.setMaximumFractionDigits(2);
                fanCollectionScoreFormat.setMinimumIntegerDigits(1);
                // The header is built from the whole argument bundle, not from individual fields.
                TradeSummary fan = TradeSummary.fromBundle(getArguments());
                ViewTradesPageFragment.bindFanProfile(getActivity(), fan, profile, fanCollectionScoreFormat);
                parent.addView(profile);
            }

            TextView v = (TextView) li.inflate(R.layout.item_registration_action, parent, false);

            // Labels are chosen once, when the rows are built. A toggle click always dismisses the
            // sheet, so a changed state is never shown on a stale label.
            if (action == FanAction.AddRemoveFriend) {
                v.setText(isFriend() ? action.getSecondaryText() : action.getPrimaryText());
            } else if (action == FanAction.IgnoreTrades) {
                v.setText(isIgnored() ? action.getSecondaryText() : action.getPrimaryText());
            } else {
                v.setText(action.getPrimaryText());
            }

            // Rows flagged important are drawn in red; the others keep the layout's colour.
            if (action.isImportant()) {
                v.setTextColor(getResources().getColor(R.color.declined_red));
            }

            v.setOnClickListener(new FanActionClickListener(this, action));

            parent.addView(v);
        }
    }

    /**
     * Returns whether the sheet should close. Only Report returns false, and a FanAction without a
     * case here returns true without doing anything.
     */
    boolean performAction(FanAction action) {
        switch (action) {
            case Profile:
                FanProfileActivity.show(getActivity(), fanName);
                // Source 1 records the Friends variant of the event and 2 the FanFeed variant. The
                // default of -1, or any other value, records nothing.
                switch (source) {
                    case 1:
                        AnalyticsTracker.trackFriendsProfileViewed();
                        break;
                    case 2:
                        AnalyticsTracker.trackFanFeedProfileViewed();
                        break;
                }
                break;
            case OfferTrade:
                BuildTradeActivity.start(getActivity(), fanName, new ArrayList<String>(), new ArrayList<String>());
                switch (source) {
                    case 1:
                        AnalyticsTracker.trackFriendsTradeOffered();
                        break;
                    case 2:
                        AnalyticsTracker.trackFanFeedTradeOffered();
                        break;
                }
                break;
            case AddRemoveFriend:
                // UserSession is read again at click time, so the branch follows the current
                // session even if it changed after the label was drawn.
                if (isFriend()) {
                    removeFriend();
                } else {
                    addFriend();
                }
                break;
            case Report:
                reportFan();
                // Returning false keeps the action sheet from being dismissed
                return false;
            case IgnoreTrades:
                if (isIgnored()) {
                    unignoreFan();
                } else {
                    ignoreFan();
                }
                break;
        }
        return true;
    }

    private boolean isFriend() {
        // Membership is tested by the fan name string, using the collection's contains.
        return UserSession.getInstance().getFriends().contains(fanName);
    }

    private boolean isIgnored() {
        return UserSession.getInstance().getIgnored().contains(fanName);
    }

    /**
     * The background command is submitted before the session is updated, and the local change does
     * not wait for it. Unlike the other toggles, no analytics event is recorded here.
     */
    private void unignoreFan() {
        BackgroundExecutor.execute(new UnignoreFanRunnable(this));
        UserSession.getInstance().removeIgnored(fanName);
        ToastHelper.showToast(getString(R.string.no_longer_ignored, fanName), Toast.LENGTH_LONG);
    }

    private void addFriend() {
        BackgroundExecutor.execute(new AddFriendRunnable(this));

        // The session is updated at once, so isFriend is already true if the sheet is reopened,
        // without waiting for the command.
        UserSession.getInstance().addFriend(fanName);
        // The fan name is substituted into the string resource's format argument.
        ToastHelper.showToast(getString(R.string.now_a_friend, fanName), Toast.LENGTH_LONG);
        switch (source) {
            case 1:
                AnalyticsTracker.trackFriendAdded();
                break;
            case 2:
                AnalyticsTracker.trackFanFeedFriendAdded();
                break;
        }
    }

    /**
     * Rebuilds a Comment from the arguments for the report screen. fav_team_color is the one
     * stored argument that is not copied across.
     */
    private void reportFan() {
        Comment comment = new Comment();
        comment.setFanName(fanName);
        comment.setCollectionScore(getArguments().getDouble("collection_score"));
        comment.setImg(getArguments().getString("image"));
        comment.setTraderRatingCount(getArguments().getInt("trader_rating_count"));
        comment.setTraderRating(getArguments().getDouble("trader_rating"));
        startActivity(ReportFanActivity.createIntent(getActivity(), comment));
        switch (source) {
            case 1:
                AnalyticsTracker.trackFanReported();
                break;
            case 2:
                AnalyticsTracker.trackFanFeedReported();
                break;
        }
    }

    private void ignoreFan() {
        BackgroundExecutor.execute(new IgnoreFanRunnable(this));
        // As in the other toggles, the session change and toast happen right away, whatever the
        // background command later does.
        UserSession.getInstance().addIgnored(fanName);
        ToastHelper.showToast(getString(R.string.hidden_trades, fanName), Toast.LENGTH_LONG);
        switch (source){
            case 1:
                AnalyticsTracker.trackIgnoreTradeOffers();
                break;
            case 2:
                AnalyticsTracker.trackFanFeedIgnoreTradeOffers();
                break;
        }
    }

    private void removeFriend() {
        // Same order as addFriend: submit the command, update the session, show the toast, then
        // record the event chosen by source.
        BackgroundExecutor.execute(new RemoveFriendRunnable(this));
        UserSession.getInstance().removeFriend(fanName);
        ToastHelper.showToast(getString(R.string.no_longer_friend, fanName), Toast.LENGTH_LONG);
        switch (source) {
            case 1:
                AnalyticsTracker.trackFriendRemoved();
                break;
            case 2:
                AnalyticsTracker.trackFanFeedFriendRemoved();
                break;
        }
    }

    /**
     * Must be called before an action is clicked for analytics to be recorded. The value is not
     * kept in the arguments, so a fragment recreated by the system starts again at -1.
     */
    public void setSource(int source) {
        this.source = source;
    }
}
