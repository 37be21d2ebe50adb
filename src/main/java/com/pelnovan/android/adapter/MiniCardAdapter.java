/*
 * Turns a list of player cards into a grid of flippable mini card views, with section headers
 * supplied by SortedHeaderAdapter. All cards are kept in a map keyed by player id. refreshCards,
 * reapplyFilters, setFilterText and setCards rebuild the displayed list from that map through the
 * flag filter; all of them except refreshCards also apply the text filter. After that they sort
 * the list, recompute the per-card needed flags and, in most cases, notify the view. The static
 * bind methods draw each card: they cache a holder on the view, apply mask templates from a shared
 * cache or through a new loader, and register newly inflated views with the current flip group.
 * The SortType enum maps sort choices to and from positions in a menu that lists only the allowed
 * types.
 */
package com.pelnovan.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.SortedHeaderAdapter;
import com.pelnovan.android.activity.cards.CardFilterItem;
import com.pelnovan.android.activity.cards.CardFlipGroup;
import com.pelnovan.android.activity.cards.CardFlipper;
import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.database.Classification;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.loader.FanCardsLoader;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Card positions and header positions share one index space. The superclass's sections,
 * isHeaderPosition and toCardPosition split that space, and displayedCards holds only the cards.
 */
public class MiniCardAdapter extends SortedHeaderAdapter {

    /**
     * Static, so it is shared by every adapter and keyed by mask template id. loadCardMaskTemplate
     * only reads it: a hit applies the masks at once, and a miss starts a loader instead.
     */
    static HashMap<Integer, ArrayList<CardMaskTemplate>> cardMaskCache = new HashMap<Integer, ArrayList<CardMaskTemplate>>();
    /**
     * Starts at 3000 and grows by one for each loader started, so no two mask loads from this
     * counter share an id. LoaderManager.initLoader would hand back an existing loader registered
     * under an id that is already in use.
     */
    private static int loaderIdCounter = 3000;

    /**
     * Holds the last text given to setFilterText. Null or empty means no text filtering.
     * reapplyFilters and setCards reuse it, and setCards also checks it to decide whether to
     * notify.
     */
    private String filterText;

    /**
     * Read only while a card view is being bound, so views already on screen show a change only
     * after they are bound again.
     */
    private boolean showMeldable;

    protected SortType sortType;
    public SortDirection sortDirection;

    /**
     * When set, each newly inflated card is added to it, and every bound card is set to its
     * current front or back side.
     */
    private CardFlipGroup flipListener;
    protected ArrayList<CardFilterItem> filters;
    /**
     * Front images of the cards inflated while a flip group was set. clearImages and reloadImages
     * work on this list, and setFlipGroup empties it.
     */
    private ArrayList<ImageView> imageViews;

    protected final Context context2;

    /**
     * Source for every filtered rebuild. Cards with the same player id collapse to the last one
     * put in.
     */
    protected HashMap<String, PlayerData> cardsById;

    /**
     * The filtered and sorted subset that card positions index into. neededFlags, getPlayerIds and
     * getMeldableFlags follow this list's order.
     */
    protected ArrayList<PlayerData> displayedCards;
    /**
     * When null, filterByFlags returns every card unfiltered. When filters are active, it is also
     * cast to CardActions, so it must implement that type.
     */
    protected CardSelection filterState;
    /**
     * Stays null until updateNeededFlags first runs. The constructor does not call it; a sort,
     * refresh or setCards does.
     */
    protected ArrayList<Boolean> neededFlags;
    /**
     * Ids loaded once from FanCardsLoader and then reused by every later call to
     * updateNeededFlags.
     */
    protected ArrayList<String> playerIds;

    /**
     * Gates only the notifyDataSetInvalidated override. Direct calls to notifyDataSetChanged
     * elsewhere in this class are not affected.
     */
    private boolean notifyEnabled = true;

    /**
     * displayedCards starts as a copy of the input, in input order and not yet filtered or sorted.
     * Headers and needed flags wait for the first setSort or refresh.
     */
    public MiniCardAdapter(Context context, CardSelection cardSelection, List<PlayerData> cards, boolean filterDuplicates) {
        super(context, R.layout.stickyheader_header_row_default, R.id.header_layout, R.id.header);

        filters = new ArrayList<CardFilterItem>();

        sortType = SortType.getDefaultMinicardAdapterSortType();
        sortDirection = SortDirection.ASCENDING;

        showMeldable = false;

        context2 = context;
        this.filterState = cardSelection;

        cardsById = new HashMap<String, PlayerData>();
        for (PlayerData card : cards) {
            cardsById.put(card.getPlayerId(), card);
        }

        displayedCards = new ArrayList<PlayerData>(cards);
        imageViews = new ArrayList<ImageView>();

        filters.add(new CardFilterItem(R.string.card_filter_item_cards_i_need));
        filters.add(new CardFilterItem(R.string.card_filter_item_cards_they_need, true));
        filters.add(new CardFilterItem(R.string.card_filter_item_is_locked, false, true));
        filters.add(new CardFilterItem(R.string.card_filter_item_is_in_selected_match, false, true));
        filters.add(new CardFilterItem(R.string.card_filter_item_is_card_meldable, false, true));

        // Sets RARITY as the sort type. Nothing is sorted until setSort or a refresh runs.
        if (filterDuplicates) {
            this.sortType = SortType.RARITY;
        }
    }

    /**
     * Changes the selection of every filter with this title resource. It does not rebuild the card
     * list, so call refreshCards or reapplyFilters afterwards.
     */
    public void setFilterById(int id, boolean filterState) {
        for (CardFilterItem filter : filters) {
            if (filter.hasTitleRes(id)) {
                filter.setSelected(filterState);
            }
        }
    }

    /**
     * Same as setFilterById for several titles. A filter matching more than one id simply receives
     * the same state again.
     */
    public void setFiltersByIds(boolean filterState, int... ids) {
        for (CardFilterItem filter : filters) {
            for (int id : ids) {
                if (filter.hasTitleRes(id)) {
                    filter.setSelected(filterState);
                }
            }
        }
    }

    /**
     * Header positions return the section object, not a PlayerData. Callers that cast must check
     * isHeaderPosition first, as indexOfPlayer and getPlayerIdAtPosition do.
     */
    @Override
    public Object getItem(int i) {
        if (isHeaderPosition(i)) {
            return sections.get(i);
        }
        return this.displayedCards.get(toCardPosition(i));
    }

    @Override
    public int getCount() {
        // Reports zero while dataValid is false, so the view shows nothing even though
        // displayedCards still holds data.
        return dataValid ? sections.size() + (this.displayedCards != null ? this.displayedCards.size() : 0) : 0;
    }

    public int getCardCount() {
        // Subtracts the header entries from the adapter count.
        return getCount() - sections.size();
    }

    public int getDisplayedCardCount() {
        return this.displayedCards.size();
    }

    public int getTotalCardCount() {
        return this.cardsById.size();
    }

    @Override
    public long getItemId(int i) {
        // Headers count down from Integer.MAX_VALUE by their section index, while cards use their
        // index in displayedCards. For example, the first header gets MAX_VALUE and the next gets
        // MAX_VALUE minus 1, so the two id ranges do not meet for any realistic list size.
        return isHeaderPosition(i) ? Integer.MAX_VALUE - sections.indexOfKey(i) : toCardPosition(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return getViewInternal(i, view, viewGroup, true);
    }

    /**
     * When headers is false the header check is skipped. The position is then always treated as a
     * card, so callers must pass a card position.
     */
    public View getViewInternal(int i, View view, ViewGroup viewGroup, boolean headers) {
        if (headers && isHeaderPosition(i)) {
            return super.getView(i, view, null);
        } else {
            // Only a CardFlipper is reused. Any other recycled view is dropped and a new card is
            // inflated.
            View convertView = view instanceof CardFlipper ? view : null;
            final PlayerData player = (PlayerData) getItem(i);
            final CardFlipper card = bindCardView(this.context2, (CardFlipper) convertView, player, viewGroup);

            // The badge shows only when meldable mode is on and the card itself is meldable. It is
            // hidden in every other case, because a recycled view may still show the previous
            // card's badge.
            boolean meldable = showMeldable && player.isMeldable();
            card.findViewById(R.id.melder_card_thumb).setVisibility(meldable ? View.VISIBLE : View.GONE);

            // Runs after binding, with the original convertView. A null convertView tells
            // bindFlipper that this card was just inflated.
            bindFlipper(card, convertView);
            y = card;
            return card;
        }
    }

    public int getPositionForItem(int position) {
        return position;
    }

    /**
     * Scans adapter positions, skipping headers, and compares ids ignoring case. It returns the
     * adapter position, so headers are counted, or -1 when the id is empty or not found.
     */
    public int indexOfPlayer(String playerId) {
        if (TextUtils.isEmpty(playerId)) {
            return -1;
        }
        for (int i = 0; i < getCount(); i++) {
            if (!isHeaderPosition(i)) {
                PlayerData cardInfo = (PlayerData) getItem(i);
                if (cardInfo != null) {
                    if (playerId.equalsIgnoreCase(cardInfo.getPlayerId())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Converts an index in displayedCards into an adapter position. The two differ once headers
     * are placed among the cards.
     */
    public int indexOfPlayerAt(int index) {
        return indexOfPlayer(getPlayerIdAt(index));
    }

    public String getPlayerIdAt(int index) {
        // checks possible error cases for when it can't find
        // the player.
        if (this.displayedCards == null || this.displayedCards.size() == 0) return null;
        if (index < 0 || index >= this.displayedCards.size()) return null;

        return this.displayedCards.get(index).getPlayerId();
    }

    /**
     * Returns null for an empty adapter, an out-of-range position or a header position, so callers
     * can pass any position.
     */
    public String getPlayerIdAtPosition(int position) {
        // checks possible error cases for when it can't find
        // the player.
        if (getCount() == 0 || position < 0 || position >= getCount()) return null;
        if (isHeaderPosition(position)) return null;

        PlayerData player = (PlayerData) getItem(position);
        return player == null ? null : player.getPlayerId();
    }

    /**
     * Only cards inflated just now (convertView null) are added to the flip group and the image
     * list, so recycled cards are not registered twice. Every bind then matches the card to the
     * group's current side.
     */
    public void bindFlipper(CardFlipper card, View convertView) {
        // every time a view inflates
        if (convertView == null && this.flipListener != null) {
            this.flipListener.addFlipper(card);
            imageViews.add((ImageView) card.findViewById(R.id.card_front_image));
        }

        if (this.flipListener != null) {
            card.setShowingFront(this.flipListener.isShowingFront());
        }
    }

    /**
     * Reuses the holder stored under tag_holder_cardview, or inflates item_card_container_small
     * when no card is given. When cardData is null the card comes back unchanged, with no data
     * bound.
     */
    public static CardFlipper bindCardView(
            Context context,
            CardFlipper card,
            PlayerData cardData,
            ViewGroup viewGroup) {
        CardViewHolder holder;
        if (card == null) {
            card = (CardFlipper) LayoutInflater.from(context)
                    .inflate(R.layout.item_card_container_small, viewGroup, false);
            holder = new CardViewHolder(card);
            card.setTag(R.id.tag_holder_cardview, holder);
        } else if (card.getTag(R.id.tag_holder_cardview) == null) {
            holder = new CardViewHolder(card);
            card.setTag(R.id.tag_holder_cardview, holder);
        } else {
            holder = (CardViewHolder) card.getTag(R.id.tag_holder_cardview);
        }

        if (cardData != null) {
            holder.bindFront(cardData);
            holder.bindBack(cardData);

            // A negative template id means the card has no mask. Setting null clears a mask left
            // on a recycled view by the card shown there before.
            if (cardData.getCardMaskTemplateId() >= 0) {
                loadCardMaskTemplate(cardData.getCardMaskTemplateId(), card, context);
            } else {
                card.setCardMaskTemplate(null);
            }

            // The player id is stored both on the card and as a view tag, so code holding only the
            // view can find the player.
            card.setCardId(cardData.getPlayerId());
            card.setTag(R.id.tag_player_id, cardData.getPlayerId());
        }

        return card;
    }

    /**
     * Unlike bindCardView, this expects cardData to be non-null. A recycled card must already
     * carry a CardFlipperHolder under tag_holder_cardview, or the cast fails.
     */
    public static CardFlipper bindMicroCardView(
            Context context,
            CardFlipper card,
            PlayerData cardData,
            ViewGroup viewGroup) {
        CardFlipperHolder holder;
        if (card == null) {
            card = (CardFlipper) LayoutInflater.from(context)
                    .inflate(R.layout.item_card_container_micro, viewGroup, false);
            holder = new CardFlipperHolder(card);
            card.setTag(R.id.tag_holder_cardview, holder);
        } else {
            holder = (CardFlipperHolder) card.getTag(R.id.tag_holder_cardview);
        }

        holder.bindFront(cardData);
        holder.bindBack(cardData);

        if (cardData.getCardMaskTemplateId() >= 0) {
            loadCardMaskTemplate(cardData.getCardMaskTemplateId(), card, context);
        } else {
            card.setCardMaskTemplate(null);
        }

        card.setTag(R.id.tag_player_id, cardData.getPlayerId());
        // The micro layout always hides the meld badge, whatever the meldable mode is.
        card.findViewById(R.id.melder_card_thumb).setVisibility(View.GONE);

        return card;
    }

    /**
     * On a cache hit the masks are applied at once. On a miss a loader is started and the card is
     * passed to CardMaskLoaderCallbacks, so the card stays unmasked for now.
     */
    public static void loadCardMaskTemplate(int templateId, CardFlipper card, Context context) {
        ArrayList<CardMaskTemplate> masks = cardMaskCache.get(templateId);
        if (masks != null) {
            card.setCardMaskTemplate(masks);
        } else {
            // load the mask task
            FragmentActivity man = (FragmentActivity) context;
            man.getSupportLoaderManager().initLoader(
                    loaderIdCounter++,
                    null,
                    new CardMaskLoaderCallbacks(context, templateId, card));
        }
    }

    /**
     * Builds a list parallel to cards, where each entry is true when the card's id appears among
     * the fan card ids, ignoring case. The lookup is a linear scan, so the cost grows with the
     * number of cards times the number of ids.
     */
    protected void updateNeededFlags(ArrayList<PlayerData> cards) {
        neededFlags = new ArrayList<Boolean>();
        // sync load need list
        if (playerIds == null) {
            FanCardsLoader loader = new FanCardsLoader(UserSession.getInstance().getCurrentUser());
            List<CardInfo> needCardInfo = loader.loadFanCards();

            playerIds = new ArrayList<String>();
            for (CardInfo card : needCardInfo) {
                playerIds.add(card.getPlayer().getPlayerId());
            }
        }

        // Example: with fan ids ["abc"], cards with ids "ABC" and "xyz" give the flags [true,
        // false].
        for (PlayerData card : cards) {
            boolean need = false;
            if (playerIds != null && playerIds.size() > 0) {
                for (String id : playerIds) {
                    if (card.getPlayerId().equalsIgnoreCase(id)) {
                        need = true;
                        break;
                    }
                }
            }

            neededFlags.add(need);
        }
    }

    /**
     * A null argument keeps the current value. This re-sorts the cards already displayed without
     * running the filters again.
     */
    public void setSort(SortType sortType, SortDirection sortDirection) {

        this.sortType = sortType == null ? this.sortType : sortType;
        this.sortDirection = sortDirection == null ? this.sortDirection : sortDirection;

        sortCards(this.displayedCards);
        updateNeededFlags(this.displayedCards);
        //update to new sorted data
        notifyDataSetChanged();
    }

    /**
     * Re-sorts with the current type and direction, for example after card data changed in place.
     */
    public void resetSort() {
        setSort(null, null);
    }

    /**
     * Applies the selections, rebuilding the card list, then writes the titles of the chosen
     * filters into the header.
     */
    public void applyFilters(ArrayList<CardFilterItem> activeFilters, RelativeLayout filterHeader) {
        applyFilterSelections(activeFilters);
        updateFilterHeader(filterHeader, activeFilters);
    }

    /**
     * Copies each passed item's selected state onto the filter with the same title. Filters with
     * no match in the passed list keep their state.
     */
    public void applyFilterSelections(ArrayList<CardFilterItem> activeFilters) {
        // refresh cards after picking filters
        for (CardFilterItem active : filters) {
            for (CardFilterItem passedIn : activeFilters) {
                if (active.hasTitleRes(passedIn.getTitleRes())) {
                    active.setSelected(passedIn.isSelected());
                    break;
                }
            }
        }

        refreshCards();
    }

    /**
     * Every non-meldable filter is first cleared. It is then selected when its title appears in
     * the passed list, whatever the passed item's own selected state is.
     */
    public void restoreFilterSelections(ArrayList<CardFilterItem> activeFilters) {
        // turn off all the flags
        for (CardFilterItem item : filters) {
            // hidden filters are left unchanged
            if (item.isMeldable()) {
                continue;
            }

            item.setSelected(false);

            for (CardFilterItem passedIn : activeFilters) {
                if (item.hasTitleRes(passedIn.getTitleRes())) {
                    item.setSelected(true);

                    break;
                }
            }
        }

        refreshCards();
    }

    /**
     * MiniCardComparator is given this adapter and sorts in place.
     */
    protected void sortCards(ArrayList<PlayerData> cards) {
        Collections.sort(cards, new MiniCardComparator(this));

        // Headers are rebuilt only when this adapter is an a_2 and gridView is set. Otherwise
        // sections keep whatever they held before.
        if (this instanceof dev.dworks.libs.astickyheader.a_2 && this.gridView != null) {
            setHeaderLayouts(sortType);
            buildHeaders(cards, sortType);
        }
    }

    /**
     * Rebuilds from every card using only the flag filters. Any filter text is not applied here,
     * unlike reapplyFilters.
     */
    public void refreshCards() {
        this.displayedCards = new ArrayList<PlayerData>(this.filterByFlags(this.cardsById.values()));

        sortCards(this.displayedCards);
        updateNeededFlags(this.displayedCards);

        notifyDataSetChanged();
    }

    /**
     * Returns the input unchanged when filterState is null or when no filter is both unlocked and
     * selected. Locked filters are ignored throughout, as if they were not selected.
     */
    protected Collection<PlayerData> filterByFlags(Collection<PlayerData> cardSet) {
        if (filterState == null) {
            return cardSet;
        }

        boolean noFiltersSelected = true;

        for (CardFilterItem filter : filters) {
            if (!filter.isLocked() && filter.isSelected()) {
                noFiltersSelected = false;
                break;
            }
        }

        if (!noFiltersSelected) {
            ArrayList<PlayerData> cardList = new ArrayList<PlayerData>();
            // get the card flags

            HashSet<String> locked = filterState.getLockedIds();
            HashSet<String> owned = filterState.getOwnedIds();

            ArrayList<String> matchTeams = filterState.getCardNames();

            // filter by the years the cards were printed in
            int activeYearFilters = 0;
            for (CardFilterItem active : filters) {
                if (active.isLocked() || !active.isSelected()) continue;

                activeYearFilters |= active.hasTitleRes(R.string.card_filter_year_2012) ? 1 : 0;
                activeYearFilters |= active.hasTitleRes(R.string.card_filter_year_2013) ? 1 << 1 : 0;
                activeYearFilters |= active.hasTitleRes(R.string.card_filter_year_2014) ? 1 << 2 : 0;
                activeYearFilters |= active.hasTitleRes(R.string.card_filter_year_2015) ? 1 << 3 : 0;
                activeYearFilters |= active.hasTitleRes(R.string.card_filter_year_2016) ? 1 << 4 : 0;
            }

            // Each selected non-year filter sets one bit, from bit 0 for playing now to bit 6 for
            // meldable. Every one of these bits must also be present on a card for it to pass.
            int activeFilters = 0;
            for (CardFilterItem active : filters) {
                if (active.isLocked() || !active.isSelected()) continue;

                activeFilters |= active.hasTitleRes(R.string.card_filter_item_playing_now) ? 1 : 0;
                activeFilters |= active.hasTitleRes(R.string.card_filter_item_cards_i_need) ? 1 << 1 : 0;
                activeFilters |= active.hasTitleRes(R.string.card_filter_item_cards_they_need) ? 1 << 2 : 0;
                activeFilters |= active.hasTitleRes(R.string.card_filter_item_is_locked) ? 1 << 3 : 0;
                activeFilters |= active.hasTitleRes(R.string.card_filter_item_is_in_selected_match) ? 1 << 4 : 0;
                activeFilters |= active.hasTitleRes(R.string.card_filter_item_available) ? 1 << 5 : 0;
                activeFilters |= active.hasTitleRes(R.string.card_filter_item_is_card_meldable) ? 1 << 6 : 0;
            }

            for (PlayerData card : cardSet) {

                // Year filter must be satisfied before doing anything else
                int year = 0;
                // A card earns the bit for a year when it was printed in that year or when its
                // year equals it. For example, with 2013 and 2015 selected the mask is 10: a 2013
                // card has year 2, and 2 & 10 = 2, so it stays, while a 2012-only card has 1 & 10
                // = 0 and is skipped.
                year |= card.wasPrintedInYear("2012") || card.getYear() == 2012 ? 1 : 0;
                year |= card.wasPrintedInYear("2013") || card.getYear() == 2013 ? 1 << 1 : 0;
                year |= card.wasPrintedInYear("2014") || card.getYear() == 2014 ? 1 << 2 : 0;
                year |= card.wasPrintedInYear("2015") || card.getYear() == 2015 ? 1 << 3 : 0;
                year |= card.wasPrintedInYear("2016") || card.getYear() == 2016 ? 1 << 4 : 0;
                // uses or filter logic for year (unlike other filters)
                if ((year & activeYearFilters) == 0 && activeYearFilters != 0) continue;

                String cardId = card.getPlayerId();
                int cardFlags = 0;

                // turn the flags on
                cardFlags |= card.isPlayingNow() ? 1 : 0;
                // Bit 1 is set when the id is absent from the locked ids, and bit 2 when it is
                // absent from the owned ids.
                cardFlags |= locked.contains(cardId) ? 0 : 1 << 1;
                cardFlags |= owned.contains(cardId) ? 0 : 1 << 2;
                // Requires filterState to implement CardActions. Otherwise this cast throws as
                // soon as any filter is active.
                cardFlags |= ((CardActions) filterState).isCardLockedFor(cardId, false) ? 1 << 3 : 0;

                // cards on either team of the selected match
                if (matchTeams != null) {
                    String playerTeam = card.getTeamId();
                    cardFlags |= (playerTeam.equals(matchTeams.get(0)) || playerTeam.equals(matchTeams.get(1)))
                            ? 1 << 4 : 0;
                }

                // check available in this set
                if ((activeFilters & 0x20) > 0) {
                    if (filterState.hasCard(cardId, R.string.card_filter_item_available)) {
                        cardFlags |= 1 << 5;
                    }
                }

                // turn on isMeldable for the flags
                cardFlags |= card.isMeldable() ? 1 << 6 : 0;

                // are their flags turned on?
                if ((cardFlags & activeFilters) == activeFilters) {
                    cardList.add(card);
                }
            }
            cardSet = cardList;
        }
        return cardSet;
    }


    /**
     * The text is also passed to AnalyticsTracker.setTransactionId. The list is then rebuilt with
     * flag and text filters, sorted and re-flagged.
     */
    public void setFilterText(String filterText) {
        AnalyticsTracker.setTransactionId(filterText);
        this.filterText = filterText;

        /* use the filter text too */
        this.displayedCards = new ArrayList<PlayerData>(this.filterByText(this.filterByFlags(this.cardsById.values())));
        sortCards(this.displayedCards);
        updateNeededFlags(this.displayedCards);

        notifyDataSetChanged();
    }

    /**
     * A card is kept when the upper-cased query is found in its full name, team alias, team name,
     * keywords or classification name, or when it matches a badge. Checks run in that order and
     * stop at the first hit, so each card is added at most once.
     */
    private Collection<PlayerData> filterByText(Collection<PlayerData> cardSet) {
        if (!TextUtils.isEmpty(filterText)) {
            try {
                ArrayList<PlayerData> filtered = new ArrayList<PlayerData>();
                // iterate over a copy of the input
                ArrayList<PlayerData> unfiltered = new ArrayList<PlayerData>(cardSet);
                for (PlayerData card : unfiltered) {
                    String filterCaps = filterText.toUpperCase();

                    // full name search
                    if (card.getFullName().toUpperCase().contains(filterCaps)) {
                        filtered.add(card);
                        continue;
                    }

                    // team search
                    Team team = Team.getTeamById(card.getTeamId());
                    if (team != null) {
                        if (team.getAlias().toUpperCase().contains(filterCaps)) {
                            filtered.add(card);
                            continue;
                        }

                        if (team.getName().toUpperCase().contains(filterCaps)) {
                            filtered.add(card);
                            continue;
                        }
                    }

                    // keyword search
                    String keywords = card.getKeywords();
                    if (!TextUtils.isEmpty(keywords)) {
                        if (keywords.toUpperCase().contains(filterCaps)) {
                            filtered.add(card);
                            continue;
                        }
                    }

                    // classification search
                    Classification classification = Classification.getById(card.getClassificationId());
                    if (classification != null && classification.getName() != null) {
                        if (!TextUtils.isEmpty(classification.getName())){
                            if (classification.getName().toUpperCase().contains(filterCaps)) {
                                filtered.add(card);
                                continue;
                            }
                        }

                    }

                    // search for badges
                    String status = card.getLifecycleStatus();
                    // "COMING SOON".contains(filterCaps) also matches partial queries such as
                    // "COM". A null status matches no badge.
                    if (("cs".equals(status) && ("CS".equals(filterCaps) || "COMING SOON".contains(filterCaps)))
                            || ("so".equals(status) && ("SO".equals(filterCaps) || "SOLD OUT".contains(filterCaps)))) {
                        filtered.add(card);
                        continue;
                    }
                }

                return filtered;
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }

        } else {
            return cardSet;
        }
    }

    /**
     * Same rebuild as setFilterText, but keeps the current text and does not report it to
     * analytics.
     */
    public void reapplyFilters() {
        this.displayedCards = new ArrayList<PlayerData>(this.filterByText(this.filterByFlags(this.cardsById.values())));
        sortCards(this.displayedCards);
        updateNeededFlags(this.displayedCards);

        notifyDataSetChanged();
    }

    /**
     * The local list hides the playerIds field. Ids come from displayedCards in display order.
     */
    public ArrayList<String> getPlayerIds() {
        // ids of the displayed cards
        ArrayList<String> playerIds = new ArrayList<String>();


        for (PlayerData player : displayedCards) {
            playerIds.add(player.getPlayerId());
        }

        return playerIds;
    }

    /**
     * Returns the live list, which is null before the first update and follows displayedCards'
     * order.
     */
    public ArrayList<Boolean> getNeededFlags() {
        return neededFlags;
    }

    public ArrayList<Boolean> getMeldableFlags() {
        // meldable flags of the displayed cards
        ArrayList<Boolean> meldableFlags = new ArrayList<Boolean>();

        for (PlayerData card : displayedCards) {
            meldableFlags.add(Boolean.valueOf(card.isMeldable()));
        }

        return meldableFlags;
    }

    /**
     * Matches ids with a case-sensitive equals, unlike indexOfPlayer. Returns null when the player
     * is not displayed.
     */
    public Pair<CardFlipper, Integer> findViewForPlayer(String playerId) {
        // iterate through all items in list and find player that matches.
        // get the index
        int visibleIndex = -1;
        for (int i = 0; i < getCount(); i++) {
            if (this instanceof SortedHeaderAdapter && isHeaderPosition(i)) {
                continue;
            }

            PlayerData player = (PlayerData) getItem(i);
            if (player.getPlayerId().equals(playerId)) {
                visibleIndex = i;
                break;
            }
        }

        Pair<CardFlipper, Integer> pair = null;
        if (visibleIndex >= 0) {
            // Passing no convertView always inflates a new card. When a flip group is set, that
            // card is also added to the group and to the image list.
            CardFlipper card = (CardFlipper) getView(visibleIndex, null, null);
            pair = new Pair<CardFlipper, Integer>(card, visibleIndex);
        }

        return pair;
    }

    /**
     * The image list starts empty again, and only cards inflated after this call are tracked.
     */
    public void setFlipGroup(CardFlipGroup flipListener) {
        this.flipListener = flipListener;
        imageViews.clear();
    }

    public void setNotifyEnabled(boolean enabled) {
        notifyEnabled = enabled;
    }

    @Override
    public void notifyDataSetInvalidated() {
        // When notifications are enabled, an invalidation is forwarded as a data change, so the
        // view refreshes instead of dropping its data.
        if (notifyEnabled) {
            super.notifyDataSetChanged();
        }
    }

    public SortType getSortType() {
        return this.sortType;
    }

    public SortDirection getSortDirection() {
        return this.sortDirection;
    }

    public ArrayList<CardFilterItem> getFilters() {
        return filters;
    }

    /**
     * Skips locked and meldable filters, matching the set that updateFilterHeader lists.
     */
    public ArrayList<CardFilterItem> getActiveFilters() {
        ArrayList<CardFilterItem> activeFilters = new ArrayList<CardFilterItem>();
        for (CardFilterItem item : filters) {
            if (!item.isLocked() && !item.isMeldable() && item.isSelected()) {
                activeFilters.add(item);
            }
        }

        return activeFilters;
    }

    /**
     * Counts filters that are neither locked nor meldable. When this is zero, updateFilterHeader
     * shows the none text.
     */
    public int getVisibleFilterCount() {
        int cnt = 0;
        for (CardFilterItem item : filters) {
            if (!item.isLocked() && !item.isMeldable()) {
                cnt++;
            }
        }

        return cnt;
    }

    /**
     * Returns locked filters too, leaving out only meldable ones.
     */
    public ArrayList<CardFilterItem> getNonHiddenFilters() {
        ArrayList<CardFilterItem> ret = new ArrayList<CardFilterItem>();
        for (CardFilterItem item : filters) {
            // hidden filters are skipped
            if (item.isMeldable()) {
                continue;
            }

            ret.add(item);
        }

        return ret;
    }

    /**
     * Locking a filter makes filterByFlags and the header ignore it, even while it stays selected.
     */
    public void selectFilter(int titleRes) {
        for (CardFilterItem filter : filters) {
            if (filter.hasTitleRes(titleRes)) {
                filter.setLocked(true);
            }
        }
    }

    /**
     * Unlocking lets the filter's existing selected state take effect again at the next refresh.
     */
    public void deselectFilter(int titleRes) {
        for (CardFilterItem filter : filters) {
            if (filter.hasTitleRes(titleRes)) {
                filter.setLocked(false);
            }
        }
    }

    /**
     * Clears each tracked image and marks it false, so reloadImages can later restore it from
     * tag_image_url.
     */
    public void clearImages() {
        if (imageViews != null) {
            for (ImageView view : imageViews) {
                ImageLoader.getInstance().displayImage(null, view);
                view.setTag(R.id.tag_has_image, false);
            }
        }
    }

    public void reloadImages() {
        if (imageViews != null) {
            for (ImageView view : imageViews) {
                Object value = view.getTag(R.id.tag_has_image);
                // Only views tagged with a Boolean, true or false, are reloaded. Views never
                // tagged are left alone.
                if (value == null || !(value instanceof Boolean)) {
                    continue;
                }

                ImageLoader.getInstance().displayImage((String) view.getTag(R.id.tag_image_url), view);
                view.setTag(R.id.tag_has_image, true);
            }
        }
    }

    /**
     * Nulls the filters, card map, displayed list and image list, and releases the flip group.
     * Most methods dereference these fields, so call this only when the adapter is finished with.
     */
    public void release() {
        if (filters != null) {
            filters.clear();
            filters = null;
        }

        if (imageViews != null) {
            imageViews.clear();
            imageViews = null;
        }

        if (cardsById != null) {
            cardsById.clear();
            cardsById = null;
        }

        if (displayedCards != null) {
            displayedCards.clear();
            displayedCards = null;
        }

        if (this.flipListener != null) {
            this.flipListener.release();
            this.flipListener = null;
        }
    }

    /**
     * Replaces all cards, then rebuilds the displayed list through the flag and text filters and
     * sorts it. The view is notified only when filter text is set.
     */
    public void setCards(List<PlayerData> cards) {
        HashMap<String, PlayerData> newData = new HashMap<String, PlayerData>();
        for (PlayerData card : cards) {
            newData.put(card.getPlayerId(), card);
        }

        this.cardsById = newData;

        ArrayList<PlayerData> newVisibleData = new ArrayList<PlayerData>(this.filterByText(this.filterByFlags(this.cardsById.values())));
        sortCards(newVisibleData);

        this.displayedCards = newVisibleData;

        updateNeededFlags(this.displayedCards);

        if (filterText != null && filterText.length() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given order with no filtering and no sort, and does not notify the view. Headers
     * are not rebuilt either.
     */
    public void setCardsWithoutSort(ArrayList<PlayerData> newVisibleData) {
        HashMap<String, PlayerData> newData = new HashMap<String, PlayerData>();
        for (PlayerData card : newVisibleData) {
            newData.put(card.getPlayerId(), card);
        }

        this.cardsById = newData;

        ArrayList<PlayerData> newVisibleData2 = new ArrayList<PlayerData>(newVisibleData);
        this.displayedCards = newVisibleData2;

        updateNeededFlags(this.displayedCards);
    }

    /**
     * Returns a copy, so changing the set does not affect the adapter.
     */
    public HashSet<String> getPlayerIdSet() {
        return new HashSet<String>(this.cardsById.keySet());
    }

    /**
     * Shows the titles of the selected filters in the filter header.
     */
    public void updateFilterHeader(RelativeLayout filterHeader, ArrayList items) {
        // A missing header layout is logged and ignored.
        if (filterHeader == null) {
            Logger.log(getClass(), "Layout for filterHeader is empty!");
            return;
        }

        TextView tv = (TextView) filterHeader.findViewById(R.id.filter_header_text);

        // In the empty case the none text is set, but the header's visibility is left unchanged.
        if (items == null || items.size() == 0 || getVisibleFilterCount() == 0) {
            tv.setText(" " + context.getResources().getString(R.string.none));
            return;
        }

        filterHeader.setVisibility(View.VISIBLE);
        StringBuilder sb = new StringBuilder("");

        int cnt = 0;
        // Titles of the selected, unlocked, non-meldable items are joined with a leading space.
        // For example, two such items give " A, B".
        for (int i = 0; i < items.size(); i++) {
            CardFilterItem item = (CardFilterItem) items.get(i);

            if (item.isSelected() && !item.isMeldable() && !item.isLocked()) {
                sb.append((cnt == 0) ? " " : ", ");
                cnt++;
                sb.append(item.getTitle(context));
            }
        }

        if (cnt == 0) {
            sb.append(" ");
            sb.append(context.getResources().getString(R.string.none));
        }

        tv.setText(sb.toString());
    }

    /**
     * Takes effect on views bound after the call. Call notifyDataSetChanged to redraw the visible
     * cards.
     */
    public void setMeldableMode(boolean mode) {
        showMeldable = mode;
    }

    public String getFilterText() {
        return filterText;
    }

    public enum SortDirection {

        ASCENDING(R.string.sort_direction_item_ascending),
        DESCENDING(R.string.sort_direction_item_descending);
        private int stringResourceId;

        private SortDirection(int stringResourceId) {
            this.stringResourceId = stringResourceId;
        }
    }

    /**
     * The declaration order matters: getSortType and getIndexOfSortType count positions along
     * values() while skipping the types that are not allowed.
     */
    public enum SortType {

        CLUB(R.string.card_sort_item_club),
        POSITION(R.string.card_sort_item_position),
        RARITY(R.string.card_sort_item_rarity),
        HEAT_INDEX(R.string.card_sort_item_heat_index),
        SEASON_PTS(R.string.card_sort_item_season_points),
        MATCHES(R.string.card_sort_item_matches),
        DUPLICATES(R.string.duplicates),
        DATE_ACQUIRED(R.string.date_acquired),
        CLASSIFICATION(R.string.card_sort_item_classification),
        BOOST(R.string.card_sort_item_boost),
        FEWEST_REMAINING(R.string.card_sort_item_fewest_remaining),
        DEFAULT(R.string.card_sort_item_default);

        private int stringResourceId;

        private SortType(int stringResourceId) {
            this.stringResourceId = stringResourceId;
        }

        public String getName(Context context) {

            return context.getString(stringResourceId);
        }

        public int getStringResourceId() {
            return stringResourceId;
        }

        /**
         * For example, with allowDateAcquired false and nothing excluded, the names are those of
         * RARITY, FEWEST_REMAINING and DEFAULT. With it true, DUPLICATES and DATE_ACQUIRED join
         * after RARITY.
         */
        public static ArrayList<String> getAllNames(Context context, boolean allowDateAcquired, HashSet<Integer> typesToExclude) {
            return getAllNamesInNonSportsGame(context, allowDateAcquired, typesToExclude);
        }

        /**
         * A type is allowed when its string resource is not excluded and it is not one of the
         * sports-only types. DUPLICATES and DATE_ACQUIRED pass only when allowDateAcquired is
         * true. typesToExclude must not be null.
         */
        private static boolean isTypeInNonSportsGame(SortType type, boolean allowDateAcquired, HashSet<Integer> typesToExclude) {
            boolean canPrint = !typesToExclude.contains(type.getStringResourceId());

            if(canPrint) {
                canPrint = (!(type == DUPLICATES || type == DATE_ACQUIRED) || allowDateAcquired) &&
                        type != POSITION &&
                        type != HEAT_INDEX &&
                        type != SEASON_PTS &&
                        type != CLASSIFICATION &&
                        type != MATCHES &&
                        type != BOOST &&
                        type != CLUB;
            }
            return canPrint;
        }

        private static ArrayList<String> getAllNamesInNonSportsGame(Context context, boolean allowDateAcquired, HashSet<Integer> typesToExclude) {
            ArrayList<String> names = new ArrayList<String>();

            for(SortType type : SortType.values()) {
                if(isTypeInNonSportsGame(type, allowDateAcquired, typesToExclude)) {
                    names.add(type.getName(context));
                }
            }

            return names;
        }

        public static SortType getSortType(boolean allowDateAcquired, int index, HashSet<Integer> typesToExclude) {
            return getSortTypeNonSportsGame(allowDateAcquired, index, typesToExclude);
        }

        /**
         * Returns the allowed type at menu position index, or null when index is out of range. For
         * example, with allowDateAcquired false, index 1 gives FEWEST_REMAINING.
         */
        private static SortType getSortTypeNonSportsGame(boolean allowDateAcquired, int index, HashSet<Integer> typesToExclude) {
            int count = -1;

            for(int i = 0; i < values().length; i++) {
                if(isTypeInNonSportsGame(values()[i], allowDateAcquired, typesToExclude)) {
                    count++;
                    if(count == index) {
                        return values()[i];
                    }
                }
            }

            return null;
        }

        public static int getIndexOfSortType(boolean allowDateAcquired, SortType sortType, HashSet<Integer> typesToExclude) {
            return getIndexOfSortTypeForce(allowDateAcquired, sortType, typesToExclude);
        }

        /**
         * Subtracts the number of disallowed types before sortType from its position in values().
         * For example, FEWEST_REMAINING at 10, minus 9 skipped when allowDateAcquired is false,
         * gives 1. An unknown or null type returns 0.
         */
        private static int getIndexOfSortTypeForce(boolean allowDateAcquired, SortType sortType, HashSet<Integer> typesToExclude) {
            int indexSkipped = 0;

            for(int i = 0; i < values().length; i++) {
                if(values()[i] == sortType) {
                    return i - indexSkipped;
                }

                boolean canPrint = isTypeInNonSportsGame(values()[i], allowDateAcquired, typesToExclude);
                if(!canPrint) {
                    indexSkipped++;
                }
            }

            return 0;
        }

        /**
         * The adapter's constructor uses this type as its starting sort.
         */
        public static SortType getDefaultMinicardAdapterSortType() {
            return RARITY;
        }
    }

}
