/*
 * Feeds a sectioned grid or checklist of player cards through SectionAdapter's hooks.
 * buildSections groups items under header keys chosen by the current sort, compareSortKeys orders
 * those headers, compareCards orders cards inside a section, and sortSectionBy keeps only cards
 * passing the active filters and search text. Sets and maps supplied from outside (games, locked
 * players, need lists, acquired dates) drive grouping, filtering and binding, while setSections
 * caches card mask templates for binding. One expanded flag, toggled by CardFlipCallback on swipe,
 * sets the face every flip card is bound with. checklistMode picks the row type at holder creation
 * and is read again at binding.
 */
package com.pelnovan.android.adapter.cardsheet;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.adapter.cardsheet.holder.CardBaseHolder;
import com.pelnovan.android.adapter.cardsheet.holder.DateHeaderHolder;
import com.pelnovan.android.adapter.cardsheet.holder.header.GameScoreHolder;
import com.pelnovan.android.adapter.cardsheet.holder.header.HeatIndexHolder;
import com.pelnovan.android.adapter.cardsheet.holder.header.NameHeaderHolder;
import com.pelnovan.android.adapter.cardsheet.holder.header.RarityHolder;
import com.pelnovan.android.adapter.cardsheet.holder.header.SportPositionHolder;
import com.pelnovan.android.adapter.cardsheet.holder.header.TeamScoreHolder;
import com.pelnovan.android.adapter.cardsheet.holder.card.CardFlipHolder;
import com.pelnovan.android.adapter.cardsheet.holder.card.PlayerCardHolder;
import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.database.Classification;
import com.pelnovan.android.database.Game;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.enums.FilterType;
import com.pelnovan.android.enums.SortType;
import com.pelnovan.android.loader.CardMaskLoader;
import com.pelnovan.android.ui.sections.ItemHolder;
import com.pelnovan.android.ui.sections.Section;
import com.pelnovan.android.ui.sections.SectionAdapter;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.android.util.SportPosition;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CardSheetAdapter extends SectionAdapter {

    /**
     * One flip state shared by all cards rather than one per card; bindCard applies it to each
     * flip card.
     */
    private boolean expanded = true;
    /**
     * Read only by the CARDS_AVAILABLE filter; through containsId, a null or empty set makes that
     * filter reject every card.
     */
    private HashSet<String> availablePlayerIds;
    /**
     * Drives both the locked badge in bindCard and the CARDS_LOCKED filter.
     */
    private HashSet<String> lockedPlayerIds;
    private HashSet<String> ineedPlayerIds;
    private HashSet<String> theyNeedPlayerIds;
    /**
     * Game id to game, rebuilt by setMatches; used for MATCHES sections, MATCHES header binding
     * and header ordering by start time.
     */
    private HashMap<String, Game> matchesById;
    /**
     * Player id to an acquisition time, compared as a long for DATE_ACQUIRED ordering.
     */
    private HashMap<String, Long> acquiredDates;
    /**
     * Mask template id to its loaded templates, rebuilt in setSections and handed to every holder
     * in bindCard.
     */
    private HashMap<Integer, ArrayList<CardMaskTemplate>> maskTemplates;
    /**
     * True selects plain checklist rows: a different item layout, a different span count, no flip
     * state or lock badge, and no swipe flipping.
     */
    private boolean checklistMode = false;

    public CardSheetAdapter(final Activity context) {
        super(context);
        expanded = true;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Only the flag changes; CardFlipCallback flips the attached cards, and other cards pick up
     * the new state when they are next bound.
     */
    public void toggleExpanded() {
        expanded = !expanded;
    }

    /**
     * A new map replaces the old one on each call. A null list leaves it empty, so the MATCHES
     * sort then builds no sections, and a repeated game id keeps the later game.
     */
    public void setMatches(List<Game> games) {
        matchesById = new HashMap<>();
        if (games != null) {
            for (Game game : games) {
                matchesById.put(game.getId(), game);
            }
        }
    }

    public void setChecklistMode(boolean checklistMode) {
        this.checklistMode = checklistMode;
    }

    /**
     * The given sets are stored as they are, so later changes to them show up on the next filter
     * pass.
     */
    public void setNeedLists(HashSet<String> ineedPlayerIds, HashSet<String> theyNeedPlayerIds) {
        this.ineedPlayerIds = ineedPlayerIds;
        this.theyNeedPlayerIds = theyNeedPlayerIds;
    }

    /**
     * Whether the fan still needs this player's card: it is not among the fan's own cards.
     */
    public boolean isWanted(String playerId) {
        // Through containsId, a null set, an empty set or an empty id all give false here, so the
        // method returns true. For example, with a null ineedPlayerIds every player counts as
        // wanted.
        return !containsId(ineedPlayerIds, playerId);
    }

    public void setAcquiredDates(HashMap<String, Long> acquiredDates) {
        this.acquiredDates = acquiredDates;
    }

    public void setLockedPlayers(HashSet<String> lockedPlayerIds) {
        this.lockedPlayerIds = lockedPlayerIds;
    }

    /**
     * Null or empty set and null or empty id all count as not contained, so callers need no null
     * checks.
     */
    private boolean containsId(HashSet<String> set, String id) {
        return set == null || set.size() == 0 || TextUtils.isEmpty(id) ? false : set.contains(id);
    }

    @Override
    protected void setSections(List sections) {
        super.setSections(sections);
        // The cache is rebuilt from scratch whenever sections are set, covering every item the
        // base class now holds.
        maskTemplates = new HashMap<>();
        for (PlayerData item : (List<PlayerData>) getItems()) {
            int maskId = item.getCardMaskTemplateId();
            // A negative template id means the card has no mask, so nothing is loaded for it.
            if (maskId >= 0) {
                // Each distinct template id is loaded once. A null or empty result is not cached,
                // so a later item with the same id tries the load again.
                if (!maskTemplates.containsKey(maskId)) {
                    CardMaskLoader loader = new CardMaskLoader(PelnovanApplication.appContext, maskId);
                    ArrayList<CardMaskTemplate> data = loader.loadCardMasks();
                    if (data != null && data.size() != 0) {
                        maskTemplates.put(maskId, loader.loadCardMasks());
                    }
                }
            }
        }
    }

    @Override
    protected int compareItems(Object o1, Object o2) {
        // Items are always PlayerData, so both arguments are cast straight to it.
        return compareCards((PlayerData) o1, (PlayerData) o2);
    }

    @Override
    protected void bindHeader(ItemHolder holder, Object header, int sectionIndex) {
        bindHeaderView(holder, (String) header, sectionIndex);
    }

    @Override
    protected void bindItem(ItemHolder holder, Object header, Object item, int listIndex) {
        bindCard(holder, (String) header, (PlayerData) item, listIndex);
    }

    @Override
    protected int compareHeaders(Object o1, Object o2) {
        return compareSortKeys((String) o1, (String) o2);
    }

    @Override
    public ItemHolder createItemHolder(ViewGroup parent, LayoutInflater inflater) {
        CardBaseHolder vh;
        if (checklistMode) {
            View view = inflater.inflate(R.layout.item_checklist_player_row, parent, false);
            vh = new PlayerCardHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_card_container_small, parent, false);
            RelativeLayout containerLayout = new RelativeLayout(parent.getContext());
            // Full width and wrapped height inside the grid cell, with a padding_micro margin on
            // all four sides set below.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.padding_micro);
            int cardWidth = ((PelnovanApplication) PelnovanApplication.getContext()).getPendingCount() - (margin * 2);
            ((PelnovanApplication) PelnovanApplication.getContext()).setPendingCount(cardWidth);
            Log.d("cardLog", "Card Width Total: " + ((PelnovanApplication) PelnovanApplication.getContext()).getPendingCount());
            params.setMargins(margin, margin, margin, margin);
            containerLayout.setLayoutParams(params);
            // The inflated card sits inside a fresh RelativeLayout, so the margins belong to the
            // wrapper and not to the card layout.
            containerLayout.addView(view);

            // bindCard casts to CardFlipHolder in non-checklist mode, so this branch and that cast
            // must stay in step.
            vh = new CardFlipHolder(containerLayout);
        }
        return vh;
    }

    @Override
    public ItemHolder createHeaderHolder(ViewGroup parent, LayoutInflater inflater) {
        DateHeaderHolder vh;
        View view;
        // The header type follows the current sort, and bindHeaderView relies on it: only the
        // MATCHES holder gets a Game, and every other holder gets the raw key.
        switch ((SortType) getSort()) {
            case MATCHES:
                view = inflater.inflate(R.layout.header_card_sheet_match, parent, false);
                vh = new GameScoreHolder(view);
                break;
            case CLUB:
                view = inflater.inflate(R.layout.header_card_sheet_team, parent, false);
                vh = new TeamScoreHolder(view);
                break;
            case HEAT_INDEX:
                view = inflater.inflate(R.layout.header_card_sheet_heat, parent, false);
                vh = new HeatIndexHolder(view);
                break;
            case RARITY:
                // RARITY, POSITION and the default case share one general layout and differ only
                // in holder class.
                view = inflater.inflate(R.layout.header_card_sheet_general, parent, false);
                vh = new RarityHolder(view);
                break;
            case POSITION:
                view = inflater.inflate(R.layout.header_card_sheet_general, parent, false);
                vh = new SportPositionHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.header_card_sheet_general, parent, false);
                vh = new NameHeaderHolder(view);
                break;
        }
        return vh;
    }

    @Override
    protected int getSpanCount(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Checklist mode returns the full width in pixels. Otherwise the result is a third of the
        // width with a floor of 96, so 1080 px gives 360, and 240 px gives 80, raised to 96.
        return checklistMode ? metrics.widthPixels : Math.max(Math.min(metrics.widthPixels / 3, metrics.widthPixels / 3), 96);
    }

    protected void bindCard(ItemHolder holder, String sectionName, PlayerData player, int position) {
        CardBaseHolder cardHolder = (CardBaseHolder) holder;
        // Every holder gets the player and the shared mask cache; only flip cards then get the
        // flip face and lock badge.
        cardHolder.bind(player, maskTemplates);
        if (!checklistMode) {
            // show the flip state shared by all cards and whether this player's card is locked
            boolean locked = containsId(lockedPlayerIds, player.getPlayerId());
            ((CardFlipHolder)cardHolder).getCardFlipper().setFlipped(this.expanded);
            ((CardFlipHolder)cardHolder).getCardViewHolder().setLocked(locked);
        }
    }

    protected void bindHeaderView(ItemHolder holder, String value, int pos) {
        if (holder instanceof GameScoreHolder) {
            // The header key under MATCHES is a game id from buildSections; a key missing from
            // matchesById passes a null game to bindGame.
            Game game = matchesById.get(value);
            ((GameScoreHolder)holder).bindGame(game);
        } else {
            ((DateHeaderHolder)holder).bind(value);
        }
    }

    @Override
    protected Section sortSectionBy(Section section, String keywords) {
        // Despite the name, this filters rather than sorts: it builds a new section with the same
        // header and copies, in their original order, only the items that pass matchesFilters.
        Section sortedSection = new Section<>(section.getHeader());
        ArrayList<PlayerData> items = (ArrayList<PlayerData>) section.getItems();
        boolean add;
        for (PlayerData item : items) {
            add = matchesFilters(item, (List) getFilter(), keywords);
            if (add) {
                sortedSection.addItem(item);
            }
        }
        return sortedSection;
    }

    /**
     * Null items fail. With no filters, only the search text decides. Otherwise every non-year
     * filter must pass, year filters pass if any selected year matches, and the search text is
     * checked last. For example, with CARDS_LOCKED and CARDS_2015 selected, a locked card printed
     * in 2015 passes, while an unlocked one fails at CARDS_LOCKED.
     */
    protected boolean matchesFilters(PlayerData item, List<FilterType> filters, String keywords) {
        if (item == null) {
            return false;
        } else if (filters == null || filters.size() == 0) {
            return matchesSearch(item, keywords);
        } else {
            String playerID = item.getPlayerId();
            String teamID = item.getTeamId();
            // year filters pass when any of the selected years matches
            boolean matchesCategory = false;
            boolean useCatFilter = false;
            for (FilterType filter : (List<FilterType>) (List) getFilter()) {
                switch (filter) {
                    case CARDS_AVAILABLE:
                        if (!containsId(availablePlayerIds, playerID)) {
                            return false;
                        }
                        break;
                    // CARDS_I_NEED and CARDS_THEY_NEED drop any player found in the matching need
                    // set.
                    case CARDS_I_NEED:
                        if (containsId(ineedPlayerIds, playerID)) {
                            return false;
                        }
                        break;
                    case CARDS_THEY_NEED:
                        if (containsId(theyNeedPlayerIds, playerID)) {
                            return false;
                        }
                        break;
                    case CARDS_IN_MATCH:
                        boolean inMatch = false;
                        // A player counts as in a match when their team exists and has a non-empty
                        // current game id; a missing team id fails the filter.
                        if (!TextUtils.isEmpty(teamID)) {
                            Team team = Team.getTeamById(teamID);
                            if (team != null && !TextUtils.isEmpty(team.getCurrentGameId())) {
                                inMatch = true;
                            }
                        }
                        if (!inMatch) {
                            return false;
                        }
                        break;
                    case CARDS_LOCKED:
                        if (!containsId(lockedPlayerIds, playerID)) {
                            return false;
                        }
                        break;
                    case CARDS_MELDABLE:
                        if (!item.isMeldable()) {
                            return false;
                        }
                        break;
                    case CARDS_NOW_PLAYING:
                        if (!item.isPlayingNow()) {
                            return false;
                        }
                        break;
                    case CARDS_2016:
                        useCatFilter = true;
                        // A year matches either through the printed-years check or through the
                        // item's own year field.
                        if (item.wasPrintedInYear("2016") || (item.getYear() == 2016)) {
                            matchesCategory = true;
                        }
                        break;
                    case CARDS_2015:
                        useCatFilter = true;
                        if (item.wasPrintedInYear("2015") || (item.getYear() == 2015)) {
                            matchesCategory = true;
                        }
                        break;
                    case CARDS_2014:
                        useCatFilter = true;
                        if (item.wasPrintedInYear("2014") || (item.getYear() == 2014)) {
                            matchesCategory = true;
                        }
                        break;
                    case CARDS_2013:
                        useCatFilter = true;
                        if (item.wasPrintedInYear("2013") || (item.getYear() == 2013)) {
                            matchesCategory = true;
                        }
                        break;
                    case CARDS_2012:
                        useCatFilter = true;
                        if (item.wasPrintedInYear("2012") || (item.getYear() == 2012)) {
                            matchesCategory = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            // useCatFilter is set only by year filters, so when none of them is selected this
            // check is skipped.
            if (useCatFilter && !matchesCategory) {
                return false;
            } else {
                return matchesSearch(item, keywords);
            }
        }
    }

    private boolean matchesSearch(PlayerData item, String keywords) {
        // Empty search text matches everything. Otherwise both sides are upper-cased for a
        // case-insensitive substring test.
        if (!TextUtils.isEmpty(keywords)) {
            boolean matchesSearch = false;
            keywords = keywords.toUpperCase();
            String name = item.getFullName();
            if (!TextUtils.isEmpty(name)) {
                name = name.toUpperCase();
                if (name.contains(keywords)) {
                    matchesSearch = true;
                }
            }
            // Each later check runs only if the earlier ones failed, in this order: full name,
            // team alias or name, item keywords, classification name, lifecycle status.
            if (!matchesSearch) {
                Team team = Team.getTeamById(item.getTeamId());
                if (team != null) {
                    if (team.getAlias().toUpperCase().contains(keywords) ||
                            team.getName().toUpperCase().contains(keywords)) {
                        matchesSearch = true;
                    }
                }
            }
            if (!matchesSearch) {
                String item_keywords = item.getKeywords();
                if (!TextUtils.isEmpty(item_keywords)) {
                    item_keywords = item_keywords.toUpperCase();

                    if (item_keywords.contains(keywords)) {
                        matchesSearch = true;
                    }
                }
            }
            if (!matchesSearch) {
                final Classification classification = Classification.getById(item.getClassificationId());
                if (classification != null && !TextUtils.isEmpty(classification.getName()) &&
                        classification.getName().toUpperCase().contains(keywords)) {
                    matchesSearch = true;
                }
            }
            if(!matchesSearch){
                String status = item.getLifecycleStatus();
                // A status code matches its short code exactly or any substring of its long label.
                // For example, with status cs, the text SOON or COM matches, and O matches both cs
                // and so cards.
                if(status.equals("cs") && ("CS".equals(keywords) || "COMING SOON".contains(keywords))){
                    matchesSearch = true;
                }else if(status.equals("so") && ("SO".equals(keywords) || "SOLD OUT".contains(keywords))){
                    matchesSearch = true;
                }
            }
            return matchesSearch;
        }
        return true;
    }

    /**
     * Keys are the section header strings from buildSections, resolved to model objects for the
     * current sort. A key that resolves to nothing compares as 0 or the empty string.
     */
    protected int compareSortKeys(String k1, String k2) {
        switch ((SortType) getSort()) {
            case CLUB:
                Team t1 = Team.getTeamById(k1);
                Team t2 = Team.getTeamById(k2);
                return compareStrings(t1 == null ? "" : t1.getName(), t2 == null ? "" : t2.getName());
            case MATCHES:
                Game m1 = matchesById.get(k1);
                Game m2 = matchesById.get(k2);
                // Match sections are ordered by game start time, with unknown games at time 0.
                return compareLongs(m1 == null ? 0 : m1.getTimeStarted(), m2 == null ? 0 : m2.getTimeStarted());
            case HEAT_INDEX:
                Heat h1 = Heat.getHeatById(k1);
                Heat h2 = Heat.getHeatById(k2);
                return compareInts(h1 == null ? 0 : h1.getSortOrder(), h2 == null ? 0 : h2.getSortOrder());
            case RARITY:
                Rarity r1 = Rarity.getRarityById(k1);
                Rarity r2 = Rarity.getRarityById(k2);
                return compareInts(r1 == null ? 0 : r1.getSortOrder(), r2 == null ? 0 : r2.getSortOrder());
            case POSITION:
                SportPosition p1 = SportPosition.getPositionById(k1);
                SportPosition p2 = SportPosition.getPositionById(k2);
                return compareInts(p1 == null ? 0 : p1.getSortOrder(), p2 == null ? 0 : p2.getSortOrder());
            case CLASSIFICATION:
                Classification c1 = Classification.getById(k1);
                Classification c2 = Classification.getById(k2);
                // Classifications are ordered by sort order first, with ties broken by name.
                int sort = compareInts(c1 == null ? 0 : c1.getSortOrder(), c2 == null ? 0 : c2.getSortOrder());
                if(sort == 0){
                    sort = compareStrings(c1 == null ? "" : c1.getName(), c2 == null ? "" : c2.getName());
                }
                return sort;
            default:
                // Sorts without their own case compare the raw keys, such as team ids under the
                // default grouping.
                return compareStrings(k1, k2);
        }
    }

    /**
     * The sort-specific comparison runs first. Ties then fall to first name, then last name, then
     * player id, so two distinct ids never compare equal.
     */
    protected int compareCards(PlayerData d1, PlayerData d2) {
        int comp = 0;
        // do additional comparing if sorting by item other than default
        switch ((SortType) getSort()) {
            case DUPLICATES:
                // Multiplying by -1 reverses compareInts, so cards with higher fan card counts
                // come first.
                comp = compareInts(d1.getFanCardCount(), d2.getFanCardCount()) * -1;
                break;
            case BOOST:
                comp = compareFloats(d1.getBoost(), d2.getBoost());
                break;
            case SEASON_PTS:
                // The printed year is compared as a string first, and season points only break
                // ties within the same year.
                comp = compareStrings(d1.getYearPrinted(), d2.getYearPrinted());
                if (comp == 0) {
                    comp = compareInts(d1.getSeasonPoints(), d2.getSeasonPoints());
                }
                break;
            case DATE_ACQUIRED:
                // With no acquired dates at all this stays 0 and order falls to names; a player
                // without a date counts as time 0.
                if (acquiredDates != null && !acquiredDates.isEmpty()) {
                    Long a1 = acquiredDates.get(d1.getPlayerId());
                    Long a2 = acquiredDates.get(d2.getPlayerId());
                    comp = compareLongs(a1 == null ? 0 : a1, a2 == null ? 0 : a2);
                }
                break;
            case FEWEST_REMAINING:
                comp = compareInts(d1.getFanCardCount(), d2.getFanCardCount()) * -1;
                break;
            default:
                break;
        }
        if (comp == 0) {
            // compare by name if we didn't get any results above
            comp = compareStrings(d1.getFirstName(), d2.getFirstName());
            if (comp == 0) {
                comp = compareStrings(d1.getLastName(), d2.getLastName());
            }
        }
        if(comp == 0){
            comp = compareStrings(d1.getPlayerId(), d2.getPlayerId());
        }
        return comp;
    }

    @Override
    protected boolean isItemSortEnabled() {
        // True for the same five sorts that compareCards handles on its own, and each of them is
        // grouped under a single fixed header in buildSections.
        switch ((SortType) getSort()) {
            case DUPLICATES:
            case BOOST:
            case SEASON_PTS:
            case DATE_ACQUIRED:
            case FEWEST_REMAINING:
                return true;
            default:
                return false;
        }
    }

    @Override
    protected List buildSections(List items) {
        List<Section> sections;
        HashMap<String, Section> sectionMap;
        Section section;
        // A null sort yields no sections at all.
        if (getSort() == null) {
            sections = new ArrayList<>();
        } else if (getSort() == SortType.MATCHES) {
            // One section per game, holding players whose team is either side of that game. A
            // player can land in several sections, and a player whose team is in no game lands in
            // none.
            sections = new ArrayList<>();
            if (matchesById != null && matchesById.size() > 0) {
                // HashMap iteration gives no fixed order, so section order depends on
                // compareHeaders.
                for (Game game : matchesById.values()) {
                    section = new Section<>(game.getId());
                    for (PlayerData item : (List<PlayerData>) items) {
                        if (!TextUtils.isEmpty(item.getTeamId()) &&
                                (TextUtils.equals(item.getTeamId(), game.getTeam1Id()) || TextUtils.equals(item.getTeamId(), game.getTeam2Id()))) {
                            section.addItem(item);
                        }
                    }
                    sections.add(section);
                }
            }
        } else {
            sectionMap = new HashMap<>();
            String key;
            Context context = PelnovanApplication.appContext;
            // Sorts with no natural grouping share one header built from localized strings, such
            // as the sorted-by prefix plus the boost label.
            String sortedByString = context.getString(R.string.sorted_by) + " ";
            String statString = sortedByString + context.getString(R.string.season_pts);
            String acqDateString = sortedByString + context.getString(R.string.date_acquired);
            String dupString = sortedByString + context.getString(R.string.duplicates);
            String boostString = sortedByString + context.getString(R.string.boost);
            String fewestRemainingString = sortedByString + context.getString(R.string.card_sort_item_fewest_remaining);

            for (PlayerData item : (List<PlayerData>) items) {
                switch ((SortType) getSort()) {
                    case BOOST:
                        key = boostString;
                        break;
                    case RARITY:
                        key = item.getRarity() == null ? "" : item.getRarity().getId();
                        break;
                    case POSITION:
                        key = item.getPosition() == null ? "" : item.getPosition().getId();
                        break;
                    case CLASSIFICATION:
                        key = item.getClassificationId();
                        break;
                    case HEAT_INDEX:
                        key = item.getHeat() == null ? "" : item.getHeat().getId();
                        break;
                    case DATE_ACQUIRED:
                        key = acqDateString;
                        break;
                    case SEASON_PTS:
                        key = statString;
                        break;
                    case DUPLICATES:
                        key = dupString;
                        break;
                    case FEWEST_REMAINING:
                        key = fewestRemainingString;
                        break;
                    default:
                        // Any sort without its own case groups by team id.
                        key = item.getTeamId();
                        break;
                }
                // Null and empty keys both become the empty string, so all cards with no key share
                // one section.
                if (TextUtils.isEmpty(key)) {
                    key = "";
                }
                section = sectionMap.get(key);
                if (section == null) {
                    section = new Section<>(key);
                    sectionMap.put(key, section);
                }
                section.addItem(item);
            }
            sections = new ArrayList<>();
            // Sections come out in map order; SectionAdapter's header comparison decides their
            // final order.
            sections.addAll(sectionMap.values());
        }
        return sections;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // A new ItemTouchHelper is attached each time the adapter is attached, which enables
        // swipe-to-flip on that RecyclerView.
        ItemTouchHelper helper = new ItemTouchHelper(new CardFlipCallback());
        helper.attachToRecyclerView(recyclerView);
    }

    public boolean isChecklistMode() {
        return checklistMode;
    }

    public boolean hasAcquiredDate(String playerId) {
        // True only when dates are set and the player id is a key, even if its stored value is
        // null.
        if (acquiredDates != null && !acquiredDates.isEmpty()) {
            return acquiredDates.containsKey(playerId);
        }
        return false;
    }
}
