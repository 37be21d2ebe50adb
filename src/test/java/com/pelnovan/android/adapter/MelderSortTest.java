/*
 * Checks the sort order of the melder and store card adapters on three fixed cards: two commons
 * and one rare, all of one team. Every assertion goes through sorted(), which sets a sort and
 * reads back the player ids. One adapter is therefore re-sorted several times, and each result
 * depends only on the last setSort call. Between sorts, the melder test fills the needed-counts
 * map that the adapter exposes, in place.
 */
package com.pelnovan.android.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.adapter.MiniCardAdapter.SortDirection;
import com.pelnovan.android.adapter.MiniCardAdapter.SortType;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.util.Rarity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The melder store's card lists: by default by rarity, then by name, in the chosen direction; the
 * meld list can also put the cards with the fewest still missing first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MelderSortTest {

    private Activity activity;
    private List<PlayerData> cards;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PelnovanApplication.appContext = activity.getApplicationContext();
        // Ranks 1 and 2 drive the rarity order: the rank 1 commons come first when ascending, so
        // p3 and p1 precede the rare p2.
        Rarity.initMemoryMap(Arrays.asList(new Rarity("common", "Common", 1),
                new Rarity("rare", "Rare", 2)));
        Team owls = TestCards.team("t1", "Owls", 0);
        Player ames = TestCards.card("p1", "Cal", "Ames", owls, "common", "2015");
        Player bo = TestCards.card("p2", "Abe", "Bo", owls, "rare", "2015");
        Player cy = TestCards.card("p3", "Abe", "Cy", owls, "common", "2015");
        cards = Arrays.<PlayerData>asList(ames, bo, cy);
    }


    private static List<String> sorted(MiniCardAdapter adapter, SortType type, SortDirection direction) {
        adapter.setSort(type, direction);
        return adapter.getPlayerIds();
    }

    @Test
    public void meldCardsSortByRarityOrByFewestMissing() {
        MelderCardAdapter adapter = new MelderCardAdapter(activity, null, cards, false, null);
        // Within the commons, p3 (first name Abe) precedes p1 (Cal). Descending reverses both the
        // rarity order and the name order, giving p2, p1, p3.
        assertEquals(Arrays.asList("p3", "p1", "p2"), sorted(adapter, SortType.DEFAULT, SortDirection.ASCENDING));
        assertEquals(Arrays.asList("p2", "p1", "p3"), sorted(adapter, SortType.DEFAULT, SortDirection.DESCENDING));

        // Bo is complete (no entry), Cy misses one card and Ames two.
        adapter.getNeededCounts().put("p1", 2);
        // The counts go into the adapter's own map, which is read at sort time. p2 has no entry
        // and still sorts ahead of p3's 1, so an absent id ranks as the fewest missing.
        adapter.getNeededCounts().put("p3", 1);
        assertEquals(Arrays.asList("p2", "p3", "p1"), sorted(adapter, SortType.FEWEST_REMAINING, SortDirection.ASCENDING));
        assertEquals(Arrays.asList("p1", "p3", "p2"), sorted(adapter, SortType.FEWEST_REMAINING, SortDirection.DESCENDING));
    }

    @Test
    public void storeCardsSortByRarityThenName() {
        // Gets a growable ArrayList copy, while the melder adapter above takes the fixed-size
        // Arrays.asList list directly.
        FilteredCardAdapter adapter = new FilteredCardAdapter(activity, null,
                new ArrayList<PlayerData>(cards), false, false, null);
        assertEquals(Arrays.asList("p3", "p1", "p2"), sorted(adapter, SortType.DEFAULT, SortDirection.ASCENDING));
        assertEquals(Arrays.asList("p2", "p1", "p3"), sorted(adapter, SortType.DEFAULT, SortDirection.DESCENDING));
    }
}
