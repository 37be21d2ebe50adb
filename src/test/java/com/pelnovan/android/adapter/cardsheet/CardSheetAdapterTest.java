/*
 * Checks how CardSheetAdapter groups, orders and filters three cards of one team. Sections are
 * built asynchronously. show() configures sort, direction and filters, installs a listener whose
 * onFinish marks completion, hands over the cards, then spins the main looper until that happens,
 * so every assertion reads a finished build. A query set on the adapter applies to the following
 * show() calls.
 */
package com.pelnovan.android.adapter.cardsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.adapter.TestCards;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.enums.FilterType;
import com.pelnovan.android.enums.SortType;
import com.pelnovan.android.ui.sections.SectionListener;
import com.pelnovan.android.util.Rarity;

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
 * Sections of the card sheet: cards are grouped under one header per sort key, the sections and
 * (for the one-section sorts) the cards follow the sort direction, and filters drop cards and
 * the sections they empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardSheetAdapterTest {

    private CardSheetAdapter adapter;
    private Player ames;
    private Player bo;
    private Player cy;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PelnovanApplication.appContext = activity.getApplicationContext();
        Rarity.initMemoryMap(Arrays.asList(new Rarity("common", "Common", 1),
                new Rarity("rare", "Rare", 2)));
        Team owls = TestCards.team("t1", "Owls", 0);
        Team.addTeams(Arrays.asList(owls));
        ames = TestCards.card("p1", "Cal", "Ames", owls, "common", "2015");
        bo = TestCards.card("p2", "Abe", "Bo", owls, "rare", "2013");
        cy = TestCards.card("p3", "Abe", "Cy", owls, "common", "2014");
        adapter = new CardSheetAdapter(activity);
    }


    /** Sets the cards as the card sheet does and waits for the sections to be built. */
    private List<?> show(SortType sort, boolean ascending, FilterType... filters) throws Exception {
        adapter.setSort(sort);
        adapter.setAscending(ascending);
        // The filter list is replaced on every call, so a call with no filters clears the earlier
        // ones; the search test depends on this, since cy would fail the earlier year filters.
        adapter.setFilter(new ArrayList<FilterType>(Arrays.asList(filters)));
        // A one-element array lets the anonymous listener flip the flag, and each call starts with
        // its own array.
        final boolean[] done = new boolean[1];
        adapter.setListener(new SectionListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onItemClick(int position, Object item, View v) {
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        adapter.setItems(Arrays.asList(ames, bo, cy));
        long end = System.currentTimeMillis() + 5000;
        // Idling the main looper delivers what the build posted there, and the short sleep lets
        // off-main work progress. After five seconds the loop gives up, and the assertion below
        // fails.
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        assertTrue(done[0]);
        return adapter.getItems();
    }

    /**
     * In the expectations below, view type 1 is a header row and 2 is a card row.
     */
    private void assertRows(int... viewTypes) {
        assertEquals(viewTypes.length, adapter.getItemCount());
        for (int i = 0; i < viewTypes.length; i++) {
            assertEquals("row " + i, viewTypes[i], adapter.getItemViewType(i));
        }
    }

    @Test
    public void sectionsFollowTheDirectionWhileCardsInThemKeepNameOrder() throws Exception {
        assertEquals(Arrays.asList(cy, ames, bo), show(SortType.RARITY, true));
        // Common (rank 1) comes before Rare, each under a header: header, cy, ames, header, bo.
        assertRows(1, 2, 2, 1, 2);

        assertEquals(Arrays.asList(bo, cy, ames), show(SortType.RARITY, false));
        // The sections swap, but inside Common the cards keep name order, cy before ames, unlike
        // MiniCardAdapter's descending sort.
        assertRows(1, 2, 1, 2, 2);
    }

    @Test
    public void oneSectionSortsOrderTheCardsByTheirValue() throws Exception {
        ames.setFanCardCount(3);
        bo.setFanCardCount(1);
        cy.setFanCardCount(2);

        // Most copies first when ascending.
        assertEquals(Arrays.asList(ames, cy, bo), show(SortType.DUPLICATES, true));
        // This is a one-section sort: one header, then the cards by copy count, 3, 2, 1 when
        // ascending and the reverse when descending.
        assertRows(1, 2, 2, 2);
        assertEquals(Arrays.asList(bo, cy, ames), show(SortType.DUPLICATES, false));
    }

    @Test
    public void filtersAndSearchDropCardsAndTheSectionsTheyEmpty() throws Exception {
        // The fan has Ames already; any selected year will do.
        adapter.setNeedLists(new HashSet<String>(Arrays.asList("p1")), null);
        // A card passes the year filters if it was printed in any selected year, so cy, whose year
        // is not selected, is dropped. ames passes on year but is in the need set, which the
        // I-need filter removes. The emptied Common section leaves no header.
        assertEquals(Arrays.asList(bo), show(SortType.RARITY, true,
                FilterType.CARDS_2015, FilterType.CARDS_2013, FilterType.CARDS_I_NEED));
        assertRows(1, 2);

        adapter.setQuery("cy");
        // The query ignores case and matches the card name. The owls query keeps all three cards,
        // so team names are searched too.
        assertEquals(Arrays.asList(cy), show(SortType.RARITY, true));
        adapter.setQuery("owls");
        assertEquals(3, show(SortType.RARITY, true).size());
    }
}
