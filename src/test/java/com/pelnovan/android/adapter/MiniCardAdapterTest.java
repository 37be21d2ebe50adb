/*
 * Checks MiniCardAdapter's sort keys, its grid layout with header rows and its flag filters on
 * three cards across two teams. The nested Selection is the adapter's source of locked, owned and
 * locked-for ids. The tests fill its sets directly, so the filters see whatever the sets hold when
 * filterByFlags runs. Sorting goes through sorted(), which re-sorts the one shared adapter. The
 * grid test measures a two-column grid first, because the header and padding cells come out in
 * rows of two.
 */
package com.pelnovan.android.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.command.cards.CardActions;
import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.ui.views.PinnedSectionGridViewWrapper;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.walkingdead.R;

import dev.dworks.libs.astickyheader.d;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The card grid: each sort type orders the cards by its own key and direction, the grid gets a
 * header row where the key changes, and the selected filter items keep only the cards that pass
 * all of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MiniCardAdapterTest {

    private Activity activity;
    private Player ames;
    private Player bo;
    private Player cy;
    private Selection selection;
    private MiniCardAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rarity.initMemoryMap(Arrays.asList(new Rarity("common", "Common", 1),
                new Rarity("rare", "Rare", 2)));
        // Owls get sort order 1 and Bears 0; addTeams registers both with Team.
        Team owls = TestCards.team("t1", "Owls", 1);
        Team bears = TestCards.team("t2", "Bears", 0);
        Team.addTeams(Arrays.asList(owls, bears));
        ames = TestCards.card("p1", "Cal", "Ames", owls, "common", "2015");
        bo = TestCards.card("p2", "Abe", "Bo", bears, "rare", "2014");
        cy = TestCards.card("p3", "Abe", "Cy", owls, "common", "2015");
        selection = new Selection();
        adapter = new MiniCardAdapter(activity, selection, Arrays.<PlayerData>asList(ames, bo, cy), false);
    }

    private List<String> sorted(SortType type, SortDirection direction) {
        adapter.setSort(type, direction);
        return adapter.getPlayerIds();
    }

    @Test
    public void eachSortTypeOrdersByItsOwnKeyThenByName() {
        assertEquals(Arrays.asList("p3", "p1", "p2"), sorted(SortType.RARITY, SortDirection.ASCENDING));
        assertEquals(Arrays.asList("p2", "p1", "p3"), sorted(SortType.RARITY, SortDirection.DESCENDING));
        // Bears' p2 leads when ascending, followed by the Owls cards by name (Abe Cy before Cal
        // Ames). Descending reverses the whole list.
        assertEquals(Arrays.asList("p2", "p3", "p1"), sorted(SortType.CLUB, SortDirection.ASCENDING));
        assertEquals(Arrays.asList("p1", "p3", "p2"), sorted(SortType.CLUB, SortDirection.DESCENDING));

        // Most copies first.
        ames.setFanCardCount(1);
        bo.setFanCardCount(3);
        cy.setFanCardCount(2);
        // Copy counts of 3, 2 and 1 give p2, p3, p1: here ascending puts the largest count first.
        assertEquals(Arrays.asList("p2", "p3", "p1"), sorted(SortType.DUPLICATES, SortDirection.ASCENDING));

        // The latest season first, then the most points.
        ames.setSeasonPoints(10);
        cy.setSeasonPoints(20);
        bo.setSeasonPoints(30);
        // p2 has the most points (30) but the earlier yearsPrinted value, so it comes last. p3 and
        // p1 share a year, and 20 points beats 10.
        assertEquals(Arrays.asList("p3", "p1", "p2"), sorted(SortType.SEASON_PTS, SortDirection.ASCENDING));
    }

    @Test
    public void gridGetsAHeaderRowWhereTheRarityChanges() {
        PinnedSectionGridViewWrapper grid = new PinnedSectionGridViewWrapper(activity, null);
        grid.setNumColumns(2);
        grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        adapter.a(grid);

        sorted(SortType.RARITY, SortDirection.ASCENDING);
        // Common header row, Cy and Ames, Rare header row, Bo.
        assertEquals(7, adapter.getCount());
        assertEquals("Common", ((d) adapter.getItem(0)).c);
        assertEquals(cy, adapter.getItem(2));
        assertEquals(ames, adapter.getItem(3));
        assertEquals("Rare", ((d) adapter.getItem(4)).c);
        assertEquals(bo, adapter.getItem(6));

        sorted(SortType.RARITY, SortDirection.DESCENDING);
        // Rare header row, Bo and an empty cell, Common header row, Ames and Cy.
        assertEquals(8, adapter.getCount());
        assertEquals("Rare", ((d) adapter.getItem(0)).c);
        assertEquals(bo, adapter.getItem(2));
        assertEquals("Common", ((d) adapter.getItem(4)).c);
        assertEquals(ames, adapter.getItem(6));
    }

    @Test
    public void selectedFilterItemsMustAllPass() {
        ArrayList<PlayerData> all = new ArrayList<PlayerData>(Arrays.<PlayerData>asList(ames, bo, cy));
        // Selection returns mine from getLockedIds and owned from getOwnedIds, so p1 counts as
        // locked and p2 as owned.
        selection.mine.add("p1");
        selection.owned.add("p2");

        // "Cards they need" starts locked, and a locked item does not filter.
        adapter.setFiltersByIds(true, R.string.card_filter_item_cards_i_need,
                R.string.card_filter_item_cards_they_need);
        // Only the I-need item filters here, dropping p1, whose id is in getLockedIds. The result
        // is copied into an ArrayList so that list equality applies.
        assertEquals(Arrays.asList(bo, cy), new ArrayList<PlayerData>(adapter.filterByFlags(all)));

        adapter.deselectFilter(R.string.card_filter_item_cards_they_need);
        // p2, the id in getOwnedIds, is now dropped as well, leaving only p3.
        assertEquals(Arrays.asList(cy), new ArrayList<PlayerData>(adapter.filterByFlags(all)));

        adapter.setFiltersByIds(false, R.string.card_filter_item_cards_i_need,
                R.string.card_filter_item_cards_they_need);
        adapter.setFilterById(R.string.card_filter_item_is_locked, true);
        // This is added after the filter is set, because the filter reads the selection when
        // filterByFlags runs. The locked filter then keeps only p3, the one card for which
        // isCardLockedFor answers true.
        selection.lockedFor.add("p3");
        assertEquals(Arrays.asList(cy), new ArrayList<PlayerData>(adapter.filterByFlags(all)));
    }

    /** The screen's card state: the fan's cards, the partner's cards and the locked ones. */
    private static class Selection implements CardSelection, CardActions {
        final HashSet<String> mine = new HashSet<String>();
        final HashSet<String> owned = new HashSet<String>();
        final HashSet<String> lockedFor = new HashSet<String>();

        @Override
        public HashSet<String> getOwnedIds() {
            return owned;
        }

        @Override
        public HashSet<String> getLockedIds() {
            // Returns mine, so ids added to mine count as locked for the adapter.
            return mine;
        }

        @Override
        public ArrayList<String> getCardNames() {
            return null;
        }

        @Override
        public boolean hasCard(String cardName, int backImageIndex) {
            return false;
        }

        @Override
        public boolean isCardLockedFor(String playerId, boolean locked) {
            // This is the only card-state query backed by data here; the other answers are fixed,
            // and the actions do nothing.
            return lockedFor.contains(playerId);
        }

        @Override
        public void setStarters(ArrayList<String> ids, int playsRemaining, ArrayList<Boolean> starters) {
        }

        @Override
        public void setCardSelected(String playerId, boolean selected) {
        }

        @Override
        public boolean isCardLocked(String playerId) {
            return false;
        }

        @Override
        public void setCardLocked(String playerId, boolean locked) {
        }

        @Override
        public void removeCard(String playerId) {
        }
    }
}
