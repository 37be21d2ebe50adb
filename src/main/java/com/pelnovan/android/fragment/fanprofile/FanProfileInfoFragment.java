/*
 * Shows a fan's profile as rows of stats for trades, awards, collection and friends, either for
 * the signed-in user when hosted by HomeActivity or for another fan. onActivityCreated finds the
 * rows, decides ownProfile, fills static labels and wires click listeners, which differ between
 * the own profile and others. Stats arrive through onResult as a Fan, which updateStats writes
 * into the rows. On the own profile updateStats also starts AwardsCountTask, whose count returns
 * through showAwardsAlert. onResume starts FanStatsLoadTask to refresh the trade count, and the
 * host is told about the fragment through ItemActionListener on resume and pause.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.fanfeed.FanProfileActivity;
import com.pelnovan.android.activity.matches.GameCenterHost;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.listener.ItemActionListener;
import com.pelnovan.android.listener.ResultCallback;
import com.pelnovan.android.ui.NestedViewPager;
import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.android.ui.views.roboto.RobotoSpanner;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.Timer;

public class FanProfileInfoFragment extends ToolTipFragment implements ResultCallback {

    /**
     * Bundle key under which newInstance stores the fan name and onActivityCreated reads it back.
     */
    private static final String FAN_NAME_ARG = "FAN_NAME_ARG";

    private RelativeLayout contestsRow;

    /**
     * Package-private because FanStatsLoadTask writes the trade count into this row directly.
     */
    RelativeLayout tradeRow;

    private RelativeLayout pointsRow;

    private RelativeLayout awardsRow;

    private RelativeLayout collectionRow;

    private RelativeLayout friendsRow;

    private RelativeLayout matchesRow;

    /**
     * Set only when the host activity implements Refreshable; updateStats calls it after each
     * stats refresh.
     */
    private Refreshable refreshListener;

    private Timer refreshTimer;

    private NestedViewPager pager;

    private GameCenterHost matchesHost;

    /**
     * The host's ItemActionListener, or null if the host does not implement it; each use below
     * checks for null.
     */
    private ItemActionListener callbacks;

    /**
     * The shown fan: the argument value, or the session fan name on the own profile. The listeners
     * read it when a section is clicked.
     */
    String fanName;

    /**
     * True only when the host is HomeActivity. It is set in onActivityCreated and decides
     * listeners, visibility and whether the awards count loads.
     */
    boolean ownProfile;

    /**
     * The last Fan passed to onResult, null until then; updateStats draws nothing while it is
     * null.
     */
    public Fan profile;

    public FanProfileInfoFragment() {
    }

    /**
     * The name goes into the arguments Bundle so it survives fragment recreation. On the own
     * profile onActivityCreated replaces it with the session name.
     */
    public static FanProfileInfoFragment newInstance(final String fanName) {
        final FanProfileInfoFragment frag = new FanProfileInfoFragment();
        Bundle args = new Bundle();
        args.putString(FAN_NAME_ARG, fanName);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Each host interface is optional; a host that implements none of them leaves the matching
     * fields null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Refreshable) {
            refreshListener = (Refreshable) activity;
        }
        if (activity instanceof GameCenterHost) {
            matchesHost = (GameCenterHost) activity;
        }
        if (activity instanceof ItemActionListener) {
            callbacks = (ItemActionListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The fragment receives menu callbacks only after this is set.
        super.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the own profile gets the tooltip toggle. Its icon reflects the stored tooltip
        // preference, and clicks on the custom action view are routed through
        // FanProfileMenuListener to onOptionsItemSelected.
        if (ownProfile) {
            inflater.inflate(R.menu.tool_tip, menu);

            // Set the states of the tooltip toggles
            boolean tooltipSelected = UserSession.getInstance().isToolTipSelected();
            final MenuItem toggleTrophies = menu.findItem(R.id.action_show_tooltip);
            ImageView toggleTrophiesView = (ImageView) toggleTrophies.getActionView();
            toggleTrophiesView.setImageResource(tooltipSelected ? R.drawable.ic_action_tool_tip_selected : R.drawable.ic_action_tool_tip_default);
            toggleTrophiesView.setOnClickListener(new FanProfileMenuListener(this, toggleTrophies));
        }
    }

    /**
     * Mirrors onResume: the host is told the fragment is removed, under the same tag it was
     * registered with.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (callbacks != null) {
            callbacks.onRemove("FanProfileInfoFragment");
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callbacks != null) {
            callbacks.onActionSelected(this, "FanProfileInfoFragment");
        }

        // The stats sync runs only while the fragment is attached and a session fan name exists; a
        // null or empty name skips it.
        if (isAdded() && !TextUtils.isEmpty(UserSession.getInstance().getFanName())) {
            new FanStatsLoadTask(this).execute();
        }
    }

    @Override
    public void onActivityCreated(Bundle icicle) {
        super.onActivityCreated(icicle);
        final View v = getView();

        contestsRow = (RelativeLayout) v.findViewById(R.id.home_contests_row);
        tradeRow = (RelativeLayout) v.findViewById(R.id.home_trade_row);
        pointsRow = (RelativeLayout) v.findViewById(R.id.home_points_row);
        awardsRow = (RelativeLayout) v.findViewById(R.id.home_awards_row);
        collectionRow = (RelativeLayout) v.findViewById(R.id.home_collection_row);
        friendsRow = (RelativeLayout) v.findViewById(R.id.home_friends_row);
        matchesRow = (RelativeLayout) v.findViewById(R.id.home_matches_row);

        // On the own profile the argument is overwritten with the session name, so a null argument
        // does no harm there.
        fanName = getArguments().getString(FAN_NAME_ARG);
        ownProfile = getActivity() instanceof HomeActivity;
        if (ownProfile) {
            fanName = UserSession.getInstance().getFanName();
        }

        // Any host other than HomeActivity must be a FanProfileActivity for this cast to succeed;
        // a null fanName skips the call.
        if (!ownProfile && fanName != null) {
            ((FanProfileActivity) getActivity()).setFanName(fanName);
        }

        // Row setup must follow the lines above, because listeners and visibility depend on
        // ownProfile and fanName. The contests, points and matches rows and their separators are
        // hidden for every profile.
        hideContestsRow(v);
        setupTradeRow(v);
        hidePointsRow(v);
        setupAwardsRow(v);
        setupCollectionRow(v);
        setupFriendsRow(v);
        hideMatchesRow(v);

        // These tooltip views must exist in the rows found above, or findViewById returns null for
        // them.
        setToolTipTextRes(tradeRow.findViewById(R.id.ttip_2), R.string.tool_tip_rating);
        setToolTipTextRes(awardsRow.findViewById(R.id.ttip_1), R.string.tool_tip_awards);
        setToolTipTextRes(collectionRow.findViewById(R.id.ttip_2), R.string.tool_tip_collection);

        // The host receives the fan name and false. Fan data reaches this fragment only through
        // onResult, which calls updateStats.
        if (callbacks != null) {
            Log.d(this.getClass().getName(), " Loading Fan Profile");
            callbacks.onToggle(fanName, false);
        }

    }

    private void hideContestsRow(View v) {
        contestsRow.setVisibility(View.GONE);
        v.findViewById(R.id.contests_separator).setVisibility(View.GONE);
    }

    /**
     * Shows zero ratings, zero stars and a zero count until updateStats fills in real values. The
     * own profile gets two view-trades section listeners. Other profiles hide the sections and
     * make the whole row start a trade.
     */
    private void setupTradeRow(View v) {
        ((TextView) tradeRow.findViewById(R.id.home_row_title)).setText(R.string.home_trade_row_header);
        ((TextView) tradeRow.findViewById(R.id.home_row_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trade, 0, 0, 0);
        ((TextView) tradeRow.findViewById(R.id.home_row_center_under)).setText(R.string.home_trade_row_center_sub);
        ((TextView) tradeRow.findViewById(R.id.home_row_right_under)).setText(R.string.home_trade_row_right_sub);

        ((TextView) tradeRow.findViewById(R.id.home_row_top_right_subhead)).setText(getString(R.string.home_trade_row_top_subhead_format, 0, ""));
        ((StarsCollection) tradeRow.findViewById(R.id.home_row_rating)).setNumFilledStars(0);
        ((TextView) tradeRow.findViewById(R.id.home_row_center_bold)).setText(Integer.toString(0));

        if (ownProfile) {
            tradeRow.findViewById(R.id.middleSectionRelativeLayout).setOnClickListener(new ViewTradesLeftListener(this));
            tradeRow.findViewById(R.id.rightSectionRelativeLayout).setOnClickListener(new ViewTradesRightListener(this));
        } else {
            tradeRow.findViewById(R.id.thirds_layout).setVisibility(View.GONE);
            tradeRow.setOnClickListener(new BuildTradeListener2(this));
        }
    }

    /**
     * The own profile wires three section listeners, two for all awards and one for the user's
     * awards. Other profiles hide the sections and make the whole row one click target.
     */
    private void setupAwardsRow(View v) {
        ((TextView) awardsRow.findViewById(R.id.home_row_title)).setText(R.string.home_awards_row_header);
        ((TextView) awardsRow.findViewById(R.id.home_row_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_awards, 0, 0, 0);
        ((TextView) awardsRow.findViewById(R.id.home_row_left_under)).setText(R.string.home_awards_row_left_sub);
        ((TextView) awardsRow.findViewById(R.id.home_row_center_under)).setText(R.string.home_awards_row_center_sub);
        ((TextView) awardsRow.findViewById(R.id.home_row_right_under)).setText(R.string.home_awards_row_right_sub);

        if (ownProfile) {
            awardsRow.findViewById(R.id.leftSectionRelativeLayout).setOnClickListener(new AwardsAllLeftListener(this));
            awardsRow.findViewById(R.id.middleSectionRelativeLayout).setOnClickListener(new AwardsAllMiddleListener(this));
            awardsRow.findViewById(R.id.rightSectionRelativeLayout).setOnClickListener(new AwardsMyRightListener(this));
        } else {
            awardsRow.findViewById(R.id.thirds_layout).setVisibility(View.GONE);
            awardsRow.setOnClickListener(new AwardsRowListener(this));
        }
    }

    private void hidePointsRow(View v) {
        pointsRow.setVisibility(View.GONE);
        v.findViewById(R.id.pts_separator).setVisibility(View.GONE);
    }

    /**
     * The cards listeners are attached for every profile; each passes null instead of the name
     * when ownProfile is true.
     */
    private void setupCollectionRow(View v) {
        ((TextView) collectionRow.findViewById(R.id.home_row_title)).setText(R.string.home_collection_row_header);
        ((TextView) collectionRow.findViewById(R.id.home_row_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collection, 0, 0, 0);
        ((TextView) collectionRow.findViewById(R.id.home_row_left_under)).setText(R.string.home_collection_row_left_sub);
        ((TextView) collectionRow.findViewById(R.id.home_row_center_under)).setText(R.string.home_collection_row_center_sub);
        ((TextView) collectionRow.findViewById(R.id.home_row_right_under)).setText(R.string.home_collection_row_right_sub);

        collectionRow.findViewById(R.id.leftSectionRelativeLayout).setOnClickListener(new CardsLeftListener(this));
        collectionRow.findViewById(R.id.middleSectionRelativeLayout).setOnClickListener(new CardsMiddleListener(this));
        collectionRow.findViewById(R.id.rightSectionRelativeLayout).setOnClickListener(new CardsRightListener(this));
    }

    /**
     * The own profile hides the stat line and uses three clickable sections. Other profiles hide
     * the sections and show the stat line, which updateStats fills with the friend count.
     */
    private void setupFriendsRow(View v) {
        ((TextView) friendsRow.findViewById(R.id.home_row_title)).setText(R.string.home_friends_row_header);
        ((TextView) friendsRow.findViewById(R.id.home_row_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_friends, 0, 0, 0);
        ((TextView) friendsRow.findViewById(R.id.leftSectionRelativeLayout).findViewById(R.id.home_row_left_under)).setText(R.string.home_friends_row_right_sub);

        if (ownProfile) {
            friendsRow.findViewById(R.id.home_row_stat).setVisibility(View.GONE);
            friendsRow.findViewById(R.id.leftSectionRelativeLayout).setOnClickListener(new FriendListLeftListener(this));
            friendsRow.findViewById(R.id.middleSectionRelativeLayout).setOnClickListener(new FindFriendsListener(this));
            friendsRow.findViewById(R.id.rightSectionRelativeLayout).setOnClickListener(new FriendListRightListener(this));
        } else {
            friendsRow.findViewById(R.id.thirds_layout).setVisibility(View.GONE);
            friendsRow.findViewById(R.id.home_row_stat).setVisibility(View.VISIBLE);
        }
    }

    private void hideMatchesRow(View v) {
        matchesRow.setVisibility(View.GONE);
        v.findViewById(R.id.matches_separator).setVisibility(View.GONE);
    }

    /**
     * Writes the Fan into the rows found in onActivityCreated, so the rows must be set before
     * onResult arrives. It does nothing while profile is null.
     */
    private void updateStats() {
        Log.d(this.getClass().getName(), "Profile Updated: " + (profile != null));

        if (profile != null) {
            if (ownProfile) {
                // Ask database for un-viewed Awards
                loadAwardsCount();
            }

            // Trading
            int traderRating = profile.getTraderRatingCount();
            ((TextView) tradeRow.findViewById(R.id.home_row_top_right_subhead)).setText(getString(R.string.home_trade_row_top_subhead_format, traderRating, traderRating == 1 ? "" : "s"));
            ((StarsCollection) tradeRow.findViewById(R.id.home_row_rating)).setNumFilledStars(profile.getTraderRating());
            ((TextView) tradeRow.findViewById(R.id.home_row_center_bold)).setText(Integer.toString(UserSession.getInstance().getTradeRowCenterCount()));

            // Awards
            SpannableString title = RobotoSpanner.createSpannableFromText(getActivity(), getString(R.string.home_awards_row_right_title), 102);
            // The 102 and 0 passed to createSpannableFromText give title and value different styles, making the
            // label and number render as separate runs.
            SpannableString sub = RobotoSpanner.createSpannableFromText(getActivity(), " " + profile.getCountAwards(), 0);
            // The label and value spans are joined into one text; the collection and friends stats
            // repeat this pattern.
            SpannableStringBuilder name = new SpannableStringBuilder();
            name.append(title);
            name.append(sub);
            ((TextView) awardsRow.findViewById(R.id.home_row_stat)).setText(name);

            ((TextView) awardsRow.findViewById(R.id.home_row_left_bold)).setText(Integer.toString(profile.getAvailableAwards()));
            ((TextView) awardsRow.findViewById(R.id.home_row_center_bold)).setText(Integer.toString(profile.getClosestAwards()));
            ((TextView) awardsRow.findViewById(R.id.home_row_right_bold)).setText(Integer.toString(profile.getToOpenAwards()));

            // Collection
            title = RobotoSpanner.createSpannableFromText(getActivity(), getString(R.string.home_collection_row_top_subhead), 102);
            // The score text is cut, not rounded, to at most 5 characters: 12.3456 becomes "12.34"
            // and 7.5 stays "7.5".
            String amount = Float.toString(profile.getCollectionScore());
            sub = RobotoSpanner.createSpannableFromText(getActivity(), " " + amount.substring(0, Math.min(5, amount.length())), 0);
            name = new SpannableStringBuilder();
            name.append(title);
            name.append(sub);

            ((TextView) collectionRow.findViewById(R.id.home_row_stat)).setText(name);
            ((TextView) collectionRow.findViewById(R.id.home_row_left_bold)).setText(Integer.toString(profile.getCountCards()));
            ((TextView) collectionRow.findViewById(R.id.home_row_right_bold)).setText(Integer.toString(profile.getSuperRareCount()));
            ((TextView) collectionRow.findViewById(R.id.home_row_center_bold)).setText(profile.getFormattedCollectedPercent());

            // Friends
            if (ownProfile) {
                ((TextView) friendsRow.findViewById(R.id.leftSectionRelativeLayout).findViewById(R.id.home_row_left_bold)).setText(Integer.toString(profile.getCountFriends()));
            } else {
                // Other profiles show the friend count in the stat line, because their sections
                // are hidden.
                title = RobotoSpanner.createSpannableFromText(getActivity(), getString(R.string.home_friends_row_right_sub), 102);
                sub = RobotoSpanner.createSpannableFromText(getActivity(), " " + Integer.toString(profile.getCountFriends()), 0);
                name = new SpannableStringBuilder();
                name.append(title);
                name.append(sub);
                ((TextView) friendsRow.findViewById(R.id.home_row_stat)).setText(name);
            }

            // Runs after every successful stats update, and only if the host implements
            // Refreshable.
            if (refreshListener != null) {
                refreshListener.getNewsAdapter();
            }
        }
    }

    /**
     * Each call starts a new task; its count comes back through showAwardsAlert.
     */
    private void loadAwardsCount() {
        AwardsCountTask t = new AwardsCountTask(this);
        t.execute();
    }

    /**
     * The null check covers counts that arrive after onDestroy has cleared the rows. A count of 3
     * shows "3" on the badge; zero or less hides it.
     */
    public void showAwardsAlert(final int count) {
        if (awardsRow != null) {
            if (count > 0) {
                ((TextView) awardsRow.findViewById(R.id.home_row_left_alert)).setText(Integer.toString(count));
                awardsRow.findViewById(R.id.home_row_left_alert).setVisibility(View.VISIBLE);
            } else {
                awardsRow.findViewById(R.id.home_row_left_alert).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the latest Fan and redraws the rows; a null result leaves the rows unchanged.
     */
    @Override
    public void onResult(Fan result) {
        profile = result;
        updateStats();
    }

    /**
     * Dropping the row references makes late task results find null, which showAwardsAlert checks
     * for.
     */
    @Override
    public void onDestroy() {
        contestsRow = null;
        tradeRow = null;
        awardsRow = null;
        collectionRow = null;
        friendsRow = null;
        pointsRow = null;

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        // Detaches the adapter before the pager reference is dropped.
        if (pager != null) {
            pager.setAdapter(null);
            pager = null;
        }

        super.onDestroy();
    }

    /**
     * Layout resource for this fragment, supplied to ToolTipFragment through this override.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fan_profile_info;
    }
}
