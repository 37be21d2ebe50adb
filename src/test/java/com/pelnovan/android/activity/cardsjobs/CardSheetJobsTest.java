/*
 * Checks the card sheet's list of the fan's cards, which is grouped under headers and can be
 * re-sorted, switched to another tab or searched. The headers helper treats view type 1 as a
 * header, binds a fresh holder for each header and reads its texts, so it does not depend on which
 * rows are on screen. The cards helper counts every other row. The test loads the catalogue and
 * her profile before it opens the sheet.
 */
package com.pelnovan.android.activity.cardsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.SearchView;

import com.pelnovan.android.activity.cards.CardSheetActivity;
import com.pelnovan.android.activity.cards.CardSheetActivity.CardSheetNavigationItems;
import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.enums.SortType;
import com.pelnovan.walkingdead.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The card sheet: the fan's cards in sections under headers, sorted and filtered. */
public class CardSheetJobsTest extends CardsJobs {

    /** The texts of the sheet's headers, in order, each bound as the list binds it. */
    private static List<String> headers(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> headers = new ArrayList<String>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == 1) {
                // A new holder is created and bound for each header rather than read from laid-out
                // children, so headers scrolled off screen are counted too.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 1);
                adapter.bindViewHolder(holder, i);
                // The texts of a header view are joined with spaces and trimmed, so a header made
                // of several text views reads as one string.
                headers.add(String.join(" ", texts(holder.itemView)).trim());
            }
        }
        return headers;
    }

    private static int cards(RecyclerView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row that is not a header counts as one card; with ten cards in two sections
            // the adapter has twelve rows and this returns 10.
            count += list.getAdapter().getItemViewType(i) == 1 ? 0 : 1;
        }
        return count;
    }

    @Test
    public void sectionsSortedAndFiltered() throws Exception {
        signIn("alice", "secret1");
        // The home screen loads the card catalogue and her profile with her cards.
        co.touchlab.android.superbus.a.d.b(app, new CardAllCommand());
        co.touchlab.android.superbus.a.d.b(app, new ShowFanProfileCommand("alice", true, false));
        co.touchlab.android.superbus.a.d.awaitIdle(30000);
        CardSheetActivity sheet = open(CardSheetActivity.class, CardSheetActivity.buildIntent(app, "alice"));
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.recyclerview);
        // The adapter can be set before it has rows, so the wait needs both a non-null adapter and
        // at least one item.
        waitFor("the sheet", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // By rarity: her ten cards, Base before Silver.
        assertEquals(10, cards(list));
        assertEquals(Arrays.asList("Base", "Silver"), headers(list));

        // By club: one section a team, in the teams' order.
        sheet.setSortType(SortType.CLUB);
        // Setting the sort type alone changes nothing on the list; applyFilterSort rebuilds the
        // sections.
        sheet.applyFilterSort();
        // The wait is on the header count because the new sections arrive after the call returns.
        waitFor("the clubs", () -> headers(list).size() == 3);
        assertEquals(Arrays.asList("Harbor Owls", "Mountain Bears", "River Foxes"), headers(list));

        // The locked tab: her one locked card, the filter named above the list.
        sheet.onNavigationItemSelected(CardSheetNavigationItems.LOCKEDCARDS.ordinal(), 0);
        waitFor("the locked cards", () -> {
            RecyclerView locked = (RecyclerView) sheet.findViewById(R.id.recyclerview);
            return locked != list && locked.getAdapter() != null && cards(locked) == 1;
        });
        assertTrue(texts(sheet).contains("Locked"));

        // A search for a card she has not got: the sheet says there are none.
        Menu menu = new RoboMenu(sheet);
        sheet.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("nobody", true);
        waitFor("the empty sheet", () -> texts(sheet).contains("No cards"));
    }
}
