/*
 * Checks that a tap on a bound card row reports the card's index in the adapter's flat item list.
 * The adapter is put in checklist mode with the default sort and fed three cards of two teams. The
 * main looper is then spun until the section build calls onFinish. One row is created and bound by
 * hand, and a click on its view reaches the listener, which records the position and item.
 */
package com.pelnovan.android.adapter.cardsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnovan.android.adapter.TestCards;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.enums.SortType;
import com.pelnovan.android.testsupport.StandIn;
import com.pelnovan.android.ui.sections.SectionListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A tap on a card of the card sheet reports the card's place among all the cards shown, the
 * list the card pager opens at, not its place in its own section.
 */
@RunWith(RobolectricTestRunner.class)
public class CardSheetClickTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @Test
    public void tapReportsThePlaceAmongAllCards() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Team owls = TestCards.team("t1", "Owls", 0);
        // Owls (sort order 0) come before Bears (1) in the default ascending sort.
        Team bears = TestCards.team("t2", "Bears", 1);
        final Player ames = TestCards.card("p1", "Cal", "Ames", owls, "common", "2015");
        final Player bo = TestCards.card("p2", "Abe", "Bo", bears, "common", "2015");
        final Player cy = TestCards.card("p3", "Abe", "Cy", owls, "common", "2015");

        CardSheetAdapter adapter = new CardSheetAdapter(activity);
        adapter.setChecklistMode(true);
        adapter.setSort(SortType.DEFAULT);
        adapter.setAscending(true);
        final Object[] tapped = new Object[2];
        final boolean[] done = new boolean[1];
        adapter.setListener(new SectionListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onItemClick(int position, Object item, View v) {
                tapped[0] = position;
                tapped[1] = item;
            }

            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        adapter.setItems(Arrays.asList(ames, bo, cy));
        long end = System.currentTimeMillis() + 5000;
        // This is the same wait as in the card sheet tests: idle the main looper until onFinish
        // runs or five seconds pass.
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        assertTrue(done[0]);

        // Owls: Cy, Ames; Bears: Bo.
        assertEquals(Arrays.asList(cy, ames, bo), adapter.getItems());
        FrameLayout parent = new FrameLayout(activity);
        // The holder must match row 4's view type so that onBindViewHolder binds it as a card row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(4));
        adapter.onBindViewHolder(row, 4);
        row.itemView.performClick();
        // Row 4 maps to index 2 in getItems (cy 0, ames 1, bo 2), not to bo's index 0 within the
        // Bears section.
        assertEquals(2, tapped[0]);
        assertSame(bo, tapped[1]);
    }
}
