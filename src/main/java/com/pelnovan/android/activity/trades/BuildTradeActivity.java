/*
 * Guides a user through building a card trade in steps that share this activity's fields. First
 * the other fan's cards are picked in GetTradeFragment, then the user's own in GiveTradeFragment,
 * then partners if no fan was named, and finally a confirm screen. Each step stores its picks in
 * otherCardNames, myCardNames or tradePartners, and later steps read what earlier ones stored, so
 * the order matters. setSubtitle checks the trade-size rules, turns the picks into JSON and
 * submits it off the main thread. Sort, filter and selection queries from fragments and dialogs
 * are answered from sets held here or from the current card fragment's adapter.
 */
package com.pelnovan.android.activity.trades;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnovan.android.activity.ConfigurableActionBarActivity;
import com.pelnovan.android.activity.GuestConversionActivity;
import com.pelnovan.android.activity.cards.CardFilterItem;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.activity.cards.CardSortable;
import com.pelnovan.android.activity.cards.Selectable;
import com.pelnovan.android.activity.settings.EmailVerificationActivity;
import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.cards.CardSelectionPredicate;
import com.pelnovan.android.fragment.cards.SelectionListener;
import com.pelnovan.android.fragment.cards.SortFilterDialogFragment;
import com.pelnovan.android.fragment.trades.BaseBuildTradeFragment;
import com.pelnovan.android.fragment.trades.BuildTradePartnersFragment;
import com.pelnovan.android.fragment.trades.GetTradeFragment;
import com.pelnovan.android.fragment.trades.GiveTradeFragment;
import com.pelnovan.android.fragment.trades.TradeConfirmFragment;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.BlacklistFilter;
import com.pelnovan.android.util.CircleImageLoadListener;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuildTradeActivity extends ConfigurableActionBarActivity
        implements CardSelection, Selectable, CardSortable, TradeBuildView, CardActions, CardSelectionPredicate, SelectionListener {

    /**
     * Ids that isCardLockedFor reports while any fragment other than GiveTradeFragment fills the
     * container. setFilterIds replaces the whole set.
     */
    private HashSet<String> filterIds = new HashSet<String>();
    CardDetailFragment dialogFragment = null;
    public HashMap<String, Integer> selectionCounts = new HashMap();
    public HashSet<String> selectedCards = new HashSet();
    /**
     * Full card data for the offered and requested sides, filled by setMyTradeCards and
     * setOtherTradeCards and read by collectTitles for analytics.
     */
    public ArrayList<PlayerData> myCards;
    public ArrayList<PlayerData> otherCards;
    /**
     * Size of the user's collection as passed to setCardsWithCount; setSubtitle uses it to work
     * out how many cards would remain after the trade.
     */
    private int myCardCount;
    /**
     * The Get or Give step currently in use. The sort and filter methods delegate to its adapter,
     * and it is null after onDestroy.
     */
    public BaseBuildTradeFragment cardFragment;
    /**
     * Cards requested from the partner (otherCardNames) and cards offered by the user
     * (myCardNames). Each stays null until its step reports a selection; while null,
     * createCardFragment and setSelectedCards fall back to the intent's lists.
     */
    public ArrayList<String> otherCardNames;
    public ArrayList<String> myCardNames;
    protected CircleImageLoadListener sorter;
    protected String otherFanName;
    protected Fan traderInfo;
    protected boolean onboarding;
    /**
     * Set only by the regular menu, so both stay null during onboarding and before the menu is
     * created.
     */
    MenuItem filterItem = null;
    MenuItem searchItem = null;
    /**
     * Replaced as a whole by setLockedCards and returned by getOwnedIds.
     */
    HashSet<String> lockedCards = new HashSet();
    /**
     * Ids that isCardLockedFor reports while GiveTradeFragment fills the container.
     */
    private HashSet<String> selectedIds = new HashSet();
    /**
     * String resource ids of the sort options offered to the filter dialog; filled by getCardIds.
     */
    private HashSet<Integer> sortOptionIds = new HashSet<Integer>();
    /**
     * Starts as an empty list so the size checks in setStarters and showDialog work before any
     * partner is set.
     */
    protected ArrayList<TradePartner> tradePartners = new ArrayList();

    public static void start(Activity activity, String otherFan, ArrayList<String> others, ArrayList<String> mine) {
        start(activity, otherFan, others, mine, null);
    }

    /**
     * Only a non-guest user with a verified email reaches the trade builder. The guest check comes
     * first, so a guest is sent to conversion even if its email is verified. Each branch sets its
     * own transition right after starting the next screen.
     */
    public static void start(Activity activity, String otherFan, ArrayList<String> others, ArrayList<String> mine, String tradeId) {

        if (UserSession.getInstance().getUsername().equals("anon")) {
            //this is a guest account
            GuestConversionActivity.start(activity);
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
        } else if (UserSession.getInstance().isEmailVerified()) {
            //the user's email is verified
            start((Context) activity, otherFan, others, mine, tradeId);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
        } else {
            //the user's email is not verified
            EmailVerificationActivity.start(activity);
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
        }

    }

    public static void start(Context context, String otherFan, ArrayList<String> others, ArrayList<String> mine) {
        start(context, otherFan, others, mine, null);
    }

    /**
     * Skips the guest and email gates of the Activity variant and always passes onboarding as
     * false.
     */
    public static void start(Context context, String otherFan, ArrayList<String> others, ArrayList<String> mine, String tradeId) {
        Intent intent = createIntent(context, otherFan, others, mine, tradeId, false);
        context.startActivity(intent);

    }

    /**
     * Only this method lets a caller set onboarding to true. The other-fan name extra is read by
     * the step methods. The two include lists seed the first two steps and decide the trade type,
     * and a null tradeId marks a new trade rather than a counter-offer.
     */
    public static Intent createIntent(Context context, String otherFan, ArrayList<String> others,
                                      ArrayList<String> mine, String tradeId, boolean onboarding) {
        Intent intent = new Intent(context, BuildTradeActivity.class);
        intent.putExtra("OTHER_FAN_NAME_TAG", otherFan);
        intent.putExtra("OTHER_PLAYERS_TO_INCLUDE_TAG", others);
        intent.putExtra("MY_PLAYERS_TO_INCLUDE_TAG", mine);
        intent.putExtra("COUNTER_ID_TAG", tradeId);
        intent.putExtra("onboarding", onboarding);
        return intent;
    }


    @Override
    public int getLogTag() {
        // String.hashCode is fixed by the Java specification, so this tag is the same number on
        // every run.
        return BuildTradeActivity.class.getSimpleName().hashCode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is kept in a field so later steps, the partner list and finish can branch on
        // it.
        onboarding = getIntent().getBooleanExtra("onboarding", false);
        if (onboarding) {
            BaseMessageDialog.createWithRightButton(getString(R.string.onboarding_tip_trade_title_1), getString(R.string.onboarding_tip_trade_message_1), getString(R.string.okay))
                    .show(getSupportFragmentManager(), BaseMessageDialog.TAG);
        }
        sorter = new CircleImageLoadListener();
        // initLoader reuses a loader already registered under this id, for example after a
        // configuration change, instead of creating a second one.
        getSupportLoaderManager().initLoader(12, null, new CollectionCountLoaderCallbacks(this));

    }

    @Override
    public int requestCardDetailLoader() {
        return R.string.build_trade_title;
    }

    @Override
    public boolean isHomeButtonEnabled() {
        return false;
    }

    @Override
    protected ToolTipFragment getInitialFragment() {
        return createCardFragment();
    }

    /**
     * Runs only the parent's onCreate, without the onboarding tip, sorter or loader setup done by
     * this class's onCreate.
     */
    protected void onCreateBase(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the first step. traderInfo starts as a bare Fan for the named fan until
     * setPartnerInfo replaces it. An earlier selection in otherCardNames wins over the intent's
     * list, so the step reopens with the user's last picks.
     */
    protected BaseBuildTradeFragment createCardFragment() {
        otherFanName = getIntent().getExtras().getString("OTHER_FAN_NAME_TAG");
        traderInfo = new Fan(otherFanName);
        ArrayList mine;
        if (otherCardNames == null) {
            mine = getIntent().getExtras().getStringArrayList("OTHER_PLAYERS_TO_INCLUDE_TAG");

        } else {
            mine = otherCardNames;
        }

        cardFragment = GetTradeFragment.newInstance(otherFanName, mine);
        return cardFragment;
    }

    /**
     * Ends the first step. It stores the requested cards, collapses the search, flushes analytics,
     * and then replaces the step with GiveTradeFragment seeded with the offered cards. Back
     * animations are given so returning slides the other way.
     */
    @Override
    public void setSelectedCards(ArrayList<String> selected) {
        otherCardNames = selected;
        this.collapseSearch();
        AnalyticsTracker.flushAndClearTransaction();
        ArrayList myself;
        if (myCardNames == null) {
            myself = getIntent().getExtras().getStringArrayList("MY_PLAYERS_TO_INCLUDE_TAG");

        } else {
            myself = myCardNames;
        }
        //change the fragment
        cardFragment = GiveTradeFragment.newInstance(getIntent().getExtras().getString("OTHER_FAN_NAME_TAG"), myself);
        addFragmentAnim(cardFragment, R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Ends the second step and stores the offered cards along with the collection size that
     * setSubtitle's card-count rule needs.
     */
    @Override
    public void setCardsWithCount(ArrayList<String> mine, int count) {
        myCardNames = mine;
        myCardCount = count;
        this.collapseSearch();
        AnalyticsTracker.flushAndClearTransaction();

        // Filter and search exist only in the regular menu, so they are hidden only outside
        // onboarding; during onboarding both fields are null.
        if (!onboarding) {
            filterItem.setVisible(false);
            searchItem.setVisible(false);
        }

        //get next fragment
        String isMessage = getIntent().getStringExtra("OTHER_FAN_NAME_TAG");
        // With no named fan, the partner choice is handed to BuildTradePartnersFragment, which is
        // given the requested cards. It is added on the back stack so back returns to the give
        // step.
        if (TextUtils.isEmpty(isMessage)) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                    .addToBackStack(BuildTradePartnersFragment.TAG)
                    .add(R.id.container, BuildTradePartnersFragment.newInstance(otherCardNames), BuildTradePartnersFragment.TAG)
                    .commit();
        } else {
            // With a named fan, the partner screen is skipped. The single partner is built from
            // traderInfo, so its rating and image are those of the last Fan passed to
            // setPartnerInfo, or empty if none was passed.
            ArrayList partners = new ArrayList();
            partners.add(new TradePartner(isMessage, traderInfo.getFavTeamId(), traderInfo.getImage(), "", "", traderInfo.getTraderRating(),
                    traderInfo.getTraderRatingCount(), 0, traderInfo.getCollectionScore()));
            setTradePartners(partners);
        }
    }

    /**
     * Final step: stores the partners that setSubtitle reads and stacks the confirm screen with a
     * submit listener bound to them. The confirm screen is added on the back stack, as the earlier
     * steps are, so back undoes one step at a time.
     */
    @Override
    public void setTradePartners(ArrayList<TradePartner> partners) {
        tradePartners = partners;

        //get next fragment
        TradeConfirmFragment tradeConfirmFragment = TradeConfirmFragment.newInstance(tradePartners, onboarding)
                .setListener(new OfferSubmitListener(this, partners));
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                .addToBackStack(TradeConfirmFragment.TAG)
                .add(R.id.container, tradeConfirmFragment, TradeConfirmFragment.TAG)
                .commit();
    }

    @Override
    public void setOfferedCards(ArrayList<String> selected) {
        myCardNames = selected;
    }

    @Override
    public void setRequestedCards(ArrayList<String> selected) {
        otherCardNames = selected;
    }

    /**
     * Shows a non-empty message as a long toast, then closes with RESULT_CANCELED. setSubtitle
     * uses this when the email is not verified.
     */
    @Override
    public void showFanProfile(String isMessage) {
        if (!TextUtils.isEmpty(isMessage)) {
            ToastHelper.showToast(isMessage, Toast.LENGTH_LONG);
        }
        super.setResult(RESULT_CANCELED);
        super.finish();
    }

    public void showToast(String toast) {
        ToastHelper.showToast(toast, Toast.LENGTH_LONG);
    }

    //send trade to server
    @Override
    public void setSubtitle(CharSequence userMessage) {
        // Only the first partner is checked, so the list must hold at least one entry; the
        // tutorial's partner is taken as the official account.
        boolean purchasingFromOfficial = onboarding || "TOPPSGUY".equals(tradePartners.get(0).getFanName());
        // An official trade must be exactly one card for one. Any other trade must leave the user
        // with at least 10 cards, counted as owned plus received minus given. Example: with 12
        // owned, 1 requested and 4 offered, 12 + 1 - 4 = 9, so the trade is refused; offering 3
        // instead gives 10, which passes.
        if (purchasingFromOfficial) {
            if (myCardNames.size() != 1 || otherCardNames.size() != 1) {
                //don't let the user make the trade
                showToast(getString(R.string.toppsguy_only_accepts_1_for_1_trades));
                return;
            }
        } else if (myCardCount + otherCardNames.size() - myCardNames.size() < 10) {
            //don't let the user make the trade
            showToast(getString(R.string.not_enough_cards, 10));
            return;
        }

        boolean emailVerified = UserSession.getInstance().isEmailVerified();

        // Trades with the official partner go through without a verified email. Any other trade
        // needs one, or the activity closes as cancelled with a notice.
        if (purchasingFromOfficial || emailVerified) {
            ArrayList<String> partnersNames = new ArrayList<String>();
            for (TradePartner p : tradePartners) {
                partnersNames.add(p.getFanName());
            }
            // Resulting shape: {to: [{name, cards: [{pid}...]} for each partner], from: {name,
            // cards}, comment}. Every partner in "to" receives the same requested list.
            JSONObject partnersJSON = new JSONObject();
            try {
                // "to": one entry per partner with the requested cards
                partnersJSON.put("to", buildTradeJson(otherCardNames, partnersNames));

                // "from": the current fan with the offered cards
                String myFanName = UserSession.getInstance().getFanName();
                partnersJSON.put("from", buildPartnerJson(myCardNames, myFanName));
                // TextUtils.isEmpty is also true for null, so a missing or empty message adds no
                // comment key. Any message that is present is censored before it is added.
                if (!TextUtils.isEmpty(userMessage)) {
                    String goodMessage = BlacklistFilter.censorBlacklistedWords(userMessage.toString());
                    partnersJSON.put("comment", goodMessage);
                }
            } catch (Exception e) {
                Logger.log(BaseBuildTradeFragment.class, e.toString());
                // Any failure is logged and rethrown unchecked, so no partly built trade is ever
                // submitted.
                throw new RuntimeException(e);
            }

            // Null for a new trade, which is also what makes getTradeType skip counter_offer.
            String counterTradeId = getIntent().getExtras().getString("COUNTER_ID_TAG");
            // The submit runnable runs on BackgroundExecutor and this method does not wait for it,
            // so the toast, analytics and finish below all follow at once.
            showTradeDialog(partnersJSON.toString(), counterTradeId);

            ToastHelper.showToast(R.string.notice_trade_sent, Toast.LENGTH_SHORT);

            String type = getTradeType();
            AnalyticsTracker.trackDeckSaved(type, otherCardNames.size(), otherCardNames.size(), myCardNames.size(), collectTitles());

            super.setResult(RESULT_OK);
            super.finish();
        } else {
            showFanProfile(getString(R.string.toast_email_verification_required));
        }
    }

    /**
     * Offered titles come first, then requested ones. Neither myCards nor otherCards is
     * null-checked, so both must be set before setSubtitle calls this.
     */
    private ArrayList<String> collectTitles() {
        ArrayList<String> titles = new ArrayList<String>();
        for (PlayerData myCard : myCards) {
            titles.add(myCard.getTitle());
        }
        for (PlayerData otherCard : otherCards) {
            titles.add(otherCard.getTitle());
        }
        return titles;
    }

    /**
     * Checked in this order: a counter id gives counter_offer; otherwise any non-empty include
     * list gives fan_card; otherwise a named fan gives fan; otherwise the result is blind.
     * Example: no counter id, both lists null and a fan name set yields fan.
     */
    private String getTradeType() {
        String type;
        Bundle extras = getIntent().getExtras();
        String counterId = extras.getString("COUNTER_ID_TAG");
        if (!TextUtils.isEmpty(counterId)) {
            type = "counter_offer";
        } else {
            ArrayList<String> otherPlayersToInclude = extras.getStringArrayList("OTHER_PLAYERS_TO_INCLUDE_TAG");
            ArrayList<String> myPlayersToInclude = extras.getStringArrayList("MY_PLAYERS_TO_INCLUDE_TAG");

            boolean otherPlayersAreNotFanCards = otherPlayersToInclude == null || otherPlayersToInclude.size() <= 0;
            boolean myPlayersAreNotFanCards = myPlayersToInclude == null || myPlayersToInclude.size() <= 0;

            if (!otherPlayersAreNotFanCards || !myPlayersAreNotFanCards) {
                type = "fan_card";
            } else if (!TextUtils.isEmpty(otherFanName)) {
                type = "fan";
            } else {
                type = "blind";
            }
        }
        return type;
    }

    /**
     * Example: cards [p1, p2] with name n give {name: n, cards: [{pid: p1}, {pid: p2}]}. partner
     * is only replaced at the end, so any exception returns the empty object created first.
     */
    protected JSONObject buildPartnerJson(ArrayList<String> playerCards, String name) {
        JSONObject partner = new JSONObject();
        try {
            JSONArray pieces = new JSONArray();
            for (String p : playerCards) {
                JSONObject card = new JSONObject();
                card.put("pid", p);
                pieces.put(card);
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("name", name);
            map.put("cards", pieces);
            partner = new JSONObject(map);
        } catch (Exception e) {
            Logger.log(BaseBuildTradeFragment.class, e.toString());
        }
        return partner;
    }

    /**
     * Each name gets its own partner object with the same card list. Two names and three cards
     * give two entries of three cards each, and an empty names list gives an empty array.
     */
    protected JSONArray buildTradeJson(ArrayList<String> playerCards, ArrayList<String> names) {
        JSONArray trades = new JSONArray();
        for (String n : names) {
            trades.put(buildPartnerJson(playerCards, n));
        }

        return trades;
    }

    /**
     * Runs on BackgroundExecutor through a runnable that holds this activity. setCardSelected,
     * showTradeDialog and showPartnerInfo follow the same pattern.
     */
    @Override
    public void removeCard(String playerCard) {
        BackgroundExecutor.execute(new BuildTradePlayerInfoRunnable(this, playerCard));
    }

    @Override
    public void setCardLocked(String card, boolean locked) {
    }

    @Override
    public void setStarters(ArrayList<String> packList, int pos, ArrayList<Boolean> selectedList) {
        // The last flag is true when a fan was named or at least one partner is set; showDialog
        // passes the same flag.
        dialogFragment = CardDetailFragment.newInstance(packList, pos, selectedList, !TextUtils.isEmpty(otherFanName) || tradePartners.size() > 0);
        showDialogFragment(dialogFragment);
    }

    //request cardinfo dialog
    public void showDialog(ArrayList<String> pack, int position) {
        dialogFragment = CardDetailFragment.newInstance(pack, position, !TextUtils.isEmpty(otherFanName) || tradePartners.size() > 0);

        showDialogFragment(dialogFragment);
    }

    @Override
    public void setCardSelected(String cardId, boolean locked) {
        BackgroundExecutor.execute(new BuildTradeCardLockRunnable(this, cardId, locked));
    }

    /**
     * Answers from the fragment now in the container: GiveTradeFragment checks selectedIds, any
     * other fragment checks filterIds, and an empty container reports nothing as locked.
     */
    @Override
    public boolean isCardLockedFor(String cardId, boolean locked) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if(fragment == null) {
            return false;
        } else if (fragment instanceof GiveTradeFragment) {
            return selectedIds.contains(cardId);
        } else {
            return filterIds.contains(cardId);
        }
    }

    /**
     * True exactly while GiveTradeFragment fills the container. The id is never read, which lets
     * openFilter pass null.
     */
    @Override
    public boolean isCardLocked(String cardId) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment != null && fragment instanceof GiveTradeFragment;
    }

    /**
     * Refreshes an open detail dialog so its current page reflects the new ids.
     */
    public void setSelectedIds(HashSet<String> ids) {
        selectedIds = ids;
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.refreshCurrentPage();
        }
    }

    public HashSet<String> getSelectedIds() {
        return selectedIds;
    }

    public void setFilterIds(HashSet<String> ids) {
        filterIds = ids;
    }

    //submit trade to server
    public void showTradeDialog(String trade, String tradeId) {
        BackgroundExecutor.execute(new BuildTradeSubmitRunnable(this, trade, tradeId));
    }

    //show fan profile
    public void showPartnerInfo(String fanName) {
        BackgroundExecutor.execute(new BuildTradeFanProfileRunnable(this, fanName));
    }


    /**
     * Reads the onboarding extra from the intent, not the field. During onboarding the menu holds
     * a skip item whose action view takes the click. Otherwise it is the cards menu with play
     * hidden, filter and search kept in fields, a back-stack listener registered and the search
     * view restyled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra("onboarding", false)) {
            getMenuInflater().inflate(R.menu.trade_onboarding, menu);

            MenuItem skipItem = menu.findItem(R.id.action_skip);
            skipItem.getActionView().setOnClickListener(new MenuItemClickListener(this, skipItem));
        } else {
            getMenuInflater().inflate(R.menu.cards, menu);
            menu.findItem(R.id.action_play).setVisible(false);
            filterItem = menu.findItem(R.id.action_filter);
            searchItem = menu.findItem(R.id.action_search);
            getSupportFragmentManager().addOnBackStackChangedListener(new FragmentReadyListener(this));

            searchItem.setOnActionExpandListener(new SearchActionExpandListener(this));
            final SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setIconifiedByDefault(false);
            searchView.setQueryHint(getString(R.string.filter_searchView_hint));
            searchView.setOnQueryTextListener(new SearchQueryListener(this));
            styleSearchView(searchView);
        }

        return true;
    }


    /**
     * Looks these views up by name because they are platform-internal ids, not part of
     * android.R.id. The magnifier icon is blanked and given zero width so the text starts at the
     * edge.
     */
    private void styleSearchView(SearchView searchView) {
        ImageView searchIcon = (ImageView)searchView.findViewById(getResources().getIdentifier("android:id/search_mag_icon", null, null));
        searchIcon.setImageDrawable(new ColorDrawable(0));//empty
        searchIcon.getLayoutParams().width = 0;//no padding

        View searchPlate = searchView.findViewById(getResources().getIdentifier("android:id/search_plate", null, null));
        searchPlate.setBackgroundResource(R.drawable.bg_edit_text);

        TextView searchText = (TextView) searchView.findViewById(getResources().getIdentifier("android:id/search_src_text", null, null));
        // Opaque white text; the hint is white at alpha 0x66, which is 102 out of 255, or about 40
        // percent.
        searchText.setTextColor(0xFFFFFFFF);
        searchText.setGravity(Gravity.CENTER_VERTICAL);
        searchText.setHintTextColor(0x66FFFFFF);
    }

    /**
     * Filter opens the sort dialog, skip closes with RESULT_OK through this class's finish, and
     * any other item goes to the parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelected;
        switch (item.getItemId()) {
            case R.id.action_filter:
                openFilter();
                isSelected = true;
                break;
            case R.id.action_skip:
                setResult(RESULT_OK);
                finish();
                isSelected = true;
                break;
            default:
                isSelected = super.onOptionsItemSelected(item);
                break;
        }

        return isSelected;
    }

    private void openFilter() {
        SortFilterDialogFragment sort = SortFilterDialogFragment.newInstance(this, isCardLocked(null));
        showDialogFragment(sort);
    }

    /**
     * Sort and filter calls go straight to the current card fragment's adapter, so cardFragment
     * must be set; they always describe whichever step is showing.
     */
    @Override
    public SortType getSortType() {
        return cardFragment.getAdapter().getSortType();
    }

    @Override
    public SortDirection getSortDirection() {
        return cardFragment.getAdapter().getSortDirection();
    }

    @Override
    public void setSort(SortType type, SortDirection direction) {
        cardFragment.getAdapter().setSort(type, direction);
    }

    @Override
    public ArrayList<CardFilterItem> getCards() {
        return cardFragment.getAdapter().getFilters();
    }

    @Override
    public void setCards(ArrayList cards) {
        cardFragment.getAdapter().applyFilters(cards, cardFragment.getFilterHeader());
    }

    @Override
    public int getCardCount() {
        return cardFragment.getAdapter().getDisplayedCardCount();
    }

    @Override
    public int getPageCount() {
        return cardFragment.getAdapter().getCount();
    }

    /**
     * Adding to a set ignores duplicates, so repeated calls still return the same two sort
     * options.
     */
    @Override
    public HashSet<Integer> getCardIds() {
        sortOptionIds.add(R.string.card_sort_item_fewest_remaining);
        sortOptionIds.add(R.string.card_sort_item_default);
        return sortOptionIds;
    }

    /**
     * Returns the field itself, so any change a caller makes to the set changes this activity's
     * state.
     */
    @Override
    public HashSet<String> getLockedIds() {
        return selectedCards;
    }

    @Override
    public HashSet<String> getOwnedIds() {
        return lockedCards;
    }

    @Override
    public ArrayList<String> getCardNames() {
        return null;
    }

    @Override
    public boolean hasCard(String cardId, int count) {
        return false;
    }

    public void setLockedCards(HashSet<String> cards) {
        lockedCards = cards;
    }

    public void setMyTradeCards(ArrayList<PlayerData> collection) {
        myCards = collection;
    }

    public void setOtherTradeCards(ArrayList<PlayerData> collection) {
        otherCards = collection;
    }

    public void setPartnerInfo(Fan fan) {
        traderInfo = fan;
    }

    /**
     * Returns the other fan's name only while the first step is the current card fragment, and an
     * empty string otherwise.
     */
    public String getPartnerName() {
        if (isTradeFragment()) {
            return ((GetTradeFragment) cardFragment).getOtherFanName();
        } else {
            return "";
        }

    }

    public boolean isTradeFragment() {
        return cardFragment instanceof GetTradeFragment;
    }

    /**
     * Drops the fragment references after the parent's teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogFragment = null;
        cardFragment = null;
    }

    /**
     * overridePendingTransition takes effect only right after finish, so it follows super.finish.
     * setSubtitle and showFanProfile call super.finish directly and so skip these transitions.
     */
    @Override
    public void finish() {
        super.finish();
        if (onboarding) {
            super.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
        } else {
            super.overridePendingTransition(R.anim.nudge_in_from_left, R.anim.slide_out_to_right);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Acts only while the detail dialog is showing: it dismisses the dialog and reopens it on the
     * chosen list at the given index.
     */
    @Override
    public void onSelected(ArrayList<String> urls, int index) {
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            showDialog(urls, index);
        }
    }

    /**
     * The id is not read: any card counts as selectable exactly while GiveTradeFragment is
     * current.
     */
    @Override
    public boolean isSelectable(String id) {
        return getCurrentFragment() instanceof GiveTradeFragment;
    }

    /**
     * Closes an open search before the back stack pops, so the expanded field does not carry over
     * to the previous step.
     */
    @Override
    public void onBackPressed() {
        collapseSearch();
        super.onBackPressed();
    }

    /**
     * searchItem is null during onboarding and before the menu is created.
     */
    private void collapseSearch() {
        if(searchItem != null) {
            searchItem.collapseActionView();
        }
    }
}
