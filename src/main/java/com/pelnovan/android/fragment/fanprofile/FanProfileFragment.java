/*
 * Shows a fan's profile, either the signed-in user's own or another fan's. onCreate reads the fan
 * name from the arguments and compares it with the session name to set isOwnProfile.
 * onActivityCreated binds the header and row views, sets labels and click listeners, and starts a
 * loader whose FanLoaderCallbacks later fill the data in. Many listener and callback classes in
 * this package read and write its package-private fields. Broadcast receivers are registered in
 * onResume and unregistered in onPause, and onDestroy drops view references so that late async
 * results find null rows.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.activity.contests.ContestPeriodListener;
import com.pelnovan.android.activity.matches.GameCenterHost;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.loader.contests.ContestsListLoader;
import com.pelnovan.android.ui.LevelProgressController;
import com.pelnovan.android.ui.NestedViewPager;
import com.pelnovan.android.ui.indicator.LinePageIndicator;
import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.android.ui.views.roboto.BulletinCountRobotoTextView;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.Timer;

/**
 * The package-private view fields are shared with the listeners and loader callbacks of this
 * package, so they must be bound in onActivityCreated before those run.
 */
public class FanProfileFragment extends ToolTipFragment {
    RelativeLayout awardsRow;
    RelativeLayout collectionRow;
    private String currentUserName;
    RelativeLayout headerArea;
    boolean isFriend;
    boolean isOwnProfile;
    RelativeLayout pointsRow;
    private GameCenterHost gameCenterHost;
    RelativeLayout matchesRow;
    private ContestPeriodListener contestPeriodListener;
    RelativeLayout contestsRow;

    /**
     * Created anew in each onResume as a TeamLogoReceiver.
     */
    private BroadcastReceiver playersReceiver = null;
    Refreshable callbacks;
    BulletinCountRobotoTextView bulletinCount;
    public Fan fan;
    String fanName;
    RelativeLayout friendsRow;
    NestedViewPager pager;
    View progressBar;

    RelativeLayout tradeRow;
    private BroadcastReceiver contestsReceiver = null;
    private ContestsListLoader contestsLoader = null;
    /**
     * Created once with the fragment and registered and unregistered again on each resume and
     * pause.
     */
    private BroadcastReceiver bulletinReceiver = new BulletinReceiver(this);
    private LevelProgressController levelController;

    CircleImageLoadListener imageLoader;
    CircleImageView fanImage;
    /**
     * Cancelled in onDestroy when set.
     */
    Timer refreshTimer;

    /**
     * Each host interface is optional; a host that does not implement one leaves the matching
     * field null, and FanLoaderCallbacks null-checks callbacks before using it.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Refreshable) {
            callbacks = (Refreshable) activity;
        }

        if (activity instanceof ContestPeriodListener) {
            this.contestPeriodListener = (ContestPeriodListener)activity;
        }

        if (activity instanceof GameCenterHost) {
            this.gameCenterHost = (GameCenterHost)activity;
        }
    }

    /**
     * The fragment must be created with an arguments bundle, or getArguments() returns null and
     * this throws. isOwnProfile is false when the session has no name or the names differ.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.setHasOptionsMenu(true);
        fanName = getArguments().getString("FAN_NAME_ARG");
        currentUserName = UserSession.getInstance().getFanName();
        isOwnProfile = currentUserName != null && currentUserName.equals(fanName);
    }

    /**
     * The tool-tip toggle appears only on the user's own profile; its action view must be an
     * ImageView, whose icon reflects the current session setting.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
        if (isOwnProfile) {
            menuinflater.inflate(R.menu.tool_tip, menu);
            boolean visible = UserSession.getInstance().isToolTipEnabled();
            MenuItem menuItem = menu.findItem(R.id.action_show_tooltip);
            ImageView imageView = (ImageView) menuItem.getActionView();
            int imageRes = visible ? R.drawable.ic_action_tool_tip_selected : R.drawable.ic_action_tool_tip_default;
            imageView.setImageResource(imageRes);
            imageView.setOnClickListener(new MenuItemClickListener(this, menuItem));
        }
    }

    /**
     * Undoes the three registrations made in onResume.
     */
    public void onPause() {
        super.onPause();
        BroadcastHelper.unregisterReceivers(getActivity(), contestsReceiver, playersReceiver, bulletinReceiver);
    }

    /**
     * Broadcasts sent while paused are missed because the receiver is unregistered, so the count
     * is refreshed on return.
     */
    public void onResume() {
        super.onResume();
        if (bulletinCount != null) {
            bulletinCount.refreshUnseenCount();
        }

        // A fresh receiver is made here to pair with the one unregistered in onPause.
        playersReceiver = new TeamLogoReceiver(this);
        BroadcastHelper.registerReceiver(getActivity(), contestsReceiver, "CONTEST_LIST_BROADCAST");
        BroadcastHelper.registerReceiver(getActivity(), bulletinReceiver, "BULLETIN_BROADCAST");
        // The players and games (teams) arrive with /card/all, whose command sends this broadcast.
        BroadcastHelper.registerReceiver(getActivity(), playersReceiver, "CARD_ALL_BROADCAST");

        // The count refresh runs only while attached and with a signed-in fan name.
        if (isAdded() && !TextUtils.isEmpty(UserSession.getInstance().getFanName())) {
            (new RefreshCountTask(this)).execute(new Void[0]);
        }
    }

    /**
     * Views are found first because the listeners, the loader callbacks and the tool tips set
     * below all use these fields.
     */
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View view = getView();

        progressBar = view.findViewById(R.id.progressBar);
        imageLoader = new CircleImageLoadListener();
        fanImage = (CircleImageView) view.findViewById(R.id.home_fan_image);

        headerArea = (RelativeLayout) view.findViewById(R.id.header_area);
        contestsRow = (RelativeLayout) view.findViewById(R.id.home_contests_row);
        tradeRow = (RelativeLayout) view.findViewById(R.id.home_trade_row);
        pointsRow = (RelativeLayout) view.findViewById(R.id.home_points_row);
        awardsRow = (RelativeLayout) view.findViewById(R.id.home_awards_row);
        collectionRow = (RelativeLayout) view.findViewById(R.id.home_collection_row);
        friendsRow = (RelativeLayout) view.findViewById(R.id.home_friends_row);
        matchesRow = (RelativeLayout) view.findViewById(R.id.home_matches_row);
        // levelController is never assigned in the shown code, so the call is skipped while it is
        // null.
        if (levelController != null) {
            levelController.setContainerVisibility(View.GONE);
        }

        // The contests, matches and points rows are hidden, with their separators, for every
        // profile.
        contestsRow.setVisibility(View.GONE);
        view.findViewById(R.id.contests_separator).setVisibility(View.GONE);
        matchesRow.setVisibility(View.GONE);
        view.findViewById(R.id.matches_separator).setVisibility(View.GONE);

        // The pager and indicator come from the hidden points row; the indicator is handed on to
        // FanLoaderCallbacks.
        pager = (NestedViewPager) pointsRow.findViewById(R.id.home_points_pager);
        LinePageIndicator linepageindicator = (LinePageIndicator) pointsRow.findViewById(R.id.indicator);
        pointsRow.setVisibility(View.GONE);
        view.findViewById(R.id.pts_separator).setVisibility(View.GONE);

        ((TextView) tradeRow.findViewById(R.id.home_row_title)).setText(R.string.home_trade_row_header);
        ((TextView) tradeRow.findViewById(R.id.home_row_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trade, 0, 0, 0);
        ((TextView) tradeRow.findViewById(R.id.home_row_center_under)).setText(R.string.home_trade_row_center_sub);
        ((TextView) tradeRow.findViewById(R.id.home_row_right_under)).setText(R.string.home_trade_row_right_sub);

        ((TextView) awardsRow.findViewById(R.id.home_row_title)).setText(R.string.home_awards_row_header);
        ((TextView) awardsRow.findViewById(R.id.home_row_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_awards, 0, 0, 0);
        ((TextView) awardsRow.findViewById(R.id.home_row_left_under)).setText(R.string.home_awards_row_left_sub);
        ((TextView) awardsRow.findViewById(R.id.home_row_center_under)).setText(R.string.home_awards_row_center_sub);

        // Make All Awards clickable
        (awardsRow.findViewById(R.id.middleSectionRelativeLayout)).setOnClickListener(new AllAwardsClickListener(this));
        ((TextView) awardsRow.findViewById(R.id.home_row_right_under)).setText(R.string.home_awards_row_right_sub);
        // A tap on the middle section reaches its own all_awards listener, while a tap elsewhere
        // on the row opens my_awards.
        awardsRow.setOnClickListener(new MyAwardsClickListener(this));

        ((TextView) collectionRow.findViewById(R.id.home_row_title)).setText(R.string.home_collection_row_header);
        ((TextView) collectionRow.findViewById(R.id.home_row_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collection, 0, 0, 0);
        ((TextView) collectionRow.findViewById(R.id.home_row_left_under)).setText(R.string.home_collection_row_left_sub);
        ((TextView) collectionRow.findViewById(R.id.home_row_center_under)).setText(R.string.home_collection_row_center_sub);
        ((TextView) collectionRow.findViewById(R.id.home_row_right_under)).setText(R.string.home_collection_row_right_sub);

        // The row opens the plain cards view, while its right section opens the variant with the
        // fourth argument true.
        collectionRow.setOnClickListener(new CardsClickListener(this));
        collectionRow.findViewById(R.id.rightSectionRelativeLayout).setOnClickListener(new CardsFriendsClickListener(this));

        ((TextView) friendsRow.findViewById(R.id.home_row_title)).setText(R.string.home_friends_row_header);
        ((TextView) friendsRow.findViewById(R.id.home_row_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_friends, 0, 0, 0);
        // The loader runs only with a signed-in fan name, so without one the progress bar stays;
        // initLoader reuses an existing loader with id 4 if one is already present.
        if (currentUserName != null) {
            getLoaderManager().initLoader(4, null, new FanLoaderCallbacks(this, linepageindicator));
        }

        // Own profile: the header buttons become actions, and bulletinCount is assigned only in
        // this branch, so it stays null for other fans.
        if (isOwnProfile) {
            ((RobotoTextView) headerArea.findViewById(R.id.store_button)).setOnClickListener(new StoreClickListener(this));
            ((RobotoTextView) headerArea.findViewById(R.id.trades_button)).setOnClickListener(new BuildTradeClickListener(this));
            ((RobotoTextView) headerArea.findViewById(R.id.play_button)).setVisibility(View.GONE);

            ((RobotoTextView) headerArea.findViewById(R.id.melder_store_button)).setOnClickListener(new OpenCardsListener(this));
            ((RobotoTextView) headerArea.findViewById(R.id.cards_button)).setOnClickListener(new CardsButtonClickListener(this));
            ((RelativeLayout) headerArea.findViewById(R.id.bulletin_button)).setOnClickListener(new OpenBulletinListener(this));

            // Read by BulletinReceiver and onResume, both of which null-check it.
            bulletinCount = (BulletinCountRobotoTextView) headerArea.findViewById(R.id.bulletin_count);
            tradeRow.setOnClickListener(new ViewTradesTabZeroListener(this));
            ((RelativeLayout) tradeRow.findViewById(R.id.middleSectionRelativeLayout)).setOnClickListener(new ViewTradesTabZeroAltListener(this));
            ((RelativeLayout) tradeRow.findViewById(R.id.rightSectionRelativeLayout)).setOnClickListener(new ViewTradesTabThreeListener(this));

            friendsRow.setOnClickListener(new OpenFriendListListener(this));
            matchesRow.setVisibility(View.GONE);
            view.findViewById(R.id.matches_separator).setVisibility(View.GONE);
        } else if (fanName != null) {
            ((BaseActivity) getActivity()).onCardDetailRequested(fanName);
            getView().findViewById(R.id.home_credit_text).setVisibility(View.INVISIBLE);
            RobotoTextView robotoTextView = (RobotoTextView) headerArea.findViewById(R.id.play_button);
            // Friendship is read once from the session here, to choose the toggle's text and icon.
            isFriend = UserSession.getInstance().getFriends().contains(fanName);
            if (isFriend) {
                robotoTextView.setText(getString(R.string.action_remove_friend));
                robotoTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_header_remove_friend, 0, 0);
            } else {
                robotoTextView.setText(getString(R.string.action_add_friend));
                robotoTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_profile_header_add_friend, 0, 0);
            }

            // The listener receives the button it is attached to.
            robotoTextView.setOnClickListener(new FanProfileFriendToggleListener(this, robotoTextView));
            // Hides the buttons, row thirds and rows that apply only to the user's own profile.
            headerArea.findViewById(R.id.bulletin_button).setVisibility(View.GONE);
            headerArea.findViewById(R.id.store_button).setVisibility(View.GONE);
            headerArea.findViewById(R.id.cards_button).setVisibility(View.GONE);
            headerArea.findViewById(R.id.melder_store_button).setVisibility(View.GONE);
            tradeRow.findViewById(R.id.thirds_layout).setVisibility(View.GONE);
            awardsRow.findViewById(R.id.thirds_layout).setVisibility(View.GONE);
            friendsRow.findViewById(R.id.thirds_layout).setVisibility(View.GONE);
            contestsRow.setVisibility(View.GONE);
            view.findViewById(R.id.contests_separator).setVisibility(View.GONE);
            matchesRow.setVisibility(View.GONE);
            view.findViewById(R.id.matches_separator).setVisibility(View.GONE);

            // Taps on the trade row and on the trades button both start a trade with this fan.
            tradeRow.setOnClickListener(new BuildTradeListener(this));
            ((RobotoTextView) headerArea.findViewById(R.id.trades_button)).setOnClickListener(new BuildTradeAltListener(this));
        }

        // Tool tips are set for every profile, including the points row hidden above.
        setToolTipTextRes(tradeRow.findViewById(R.id.ttip_2), R.string.tool_tip_rating);
        setToolTipTextRes(awardsRow.findViewById(R.id.ttip_1), R.string.tool_tip_awards);
        setToolTipTextRes(collectionRow.findViewById(R.id.ttip_2), R.string.tool_tip_collection);
        setToolTipTextRes(pointsRow.findViewById(R.id.ttip_1), R.string.tool_tip_points);
    }

    /**
     * View references are nulled so that late async results, such as UnviewedAwardsTask's null
     * check on awardsRow, skip their work; super is called last.
     */
    public void onDestroy() {
        headerArea = null;
        contestsRow = null;
        tradeRow = null;
        awardsRow = null;
        collectionRow = null;
        friendsRow = null;
        fanImage = null;
        pointsRow = null;
        levelController = null;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        // The adapter is detached before the pager reference is dropped.
        if (pager != null) {
            pager.setAdapter(null);
            pager = null;
        }

        super.onDestroy();
    }

    /**
     * Supplies this fragment's layout to the ToolTipFragment hook.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fan_profile;
    }
}
