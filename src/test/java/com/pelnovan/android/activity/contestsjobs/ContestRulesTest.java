/*
 * Checks two rules of the contests screen: a contest's stage decides which tab lists it, and a
 * contest without a join cost is labelled free. list() reaches through the pager's adapter to the
 * fragment for a period and returns that fragment's list view, whose texts the test reads. The
 * helper relies on each period's value matching its page position and on that fragment already
 * having a view.
 */
package com.pelnovan.android.activity.contestsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.contests.ContestsActivity;
import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;
import com.pelnovan.android.network.contest.JoinContestRequest;
import com.pelnovan.walkingdead.R;

import org.junit.Test;

import java.util.Arrays;

/** The rules the contests screen rests on: which tab a contest's stage puts it in, and its join cost. */
public class ContestRulesTest extends ScreenTest {

    /** The list of the tab for the period. */
    private static View list(ContestsActivity contests, ContestPeriod period) {
        ViewPager pager = (ViewPager) contests.findViewById(R.id.contests_view_pager);
        // period.getValue() is used as the page index; if the fragment has no view yet, getView
        // gives null and this throws.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(period.getValue()).getView().findViewById(R.id.listView);
    }

    /** A contest the fan joined and that still enrols leaves "join now" for "starting soon". */
    @Test
    public void aJoinedContestMovesToItsStage() throws Exception {
        newFan("Stager");
        new JoinContestRequest(app, "ct1").execute();
        ContestsActivity contests = open(ContestsActivity.class,
                ContestsActivity.createIntent(app, ContestPeriod.JOINABLE.ordinal()));
        // Waiting on All Cards Open ensures the joinable list is loaded before its order and
        // contents are checked.
        waitFor("the joinable contests", () -> texts(list(contests, ContestPeriod.JOINABLE)).contains("All Cards Open"));
        // A contest without a join cost says so.
        assertEquals(Arrays.asList("Free To Join", "All Cards Open"), texts(list(contests, ContestPeriod.JOINABLE)).subList(0, 2));
        // Weekend Warm-up is ct1, which the fan joined, so the joinable tab no longer lists it.
        assertFalse(texts(list(contests, ContestPeriod.JOINABLE)).contains("Weekend Warm-up"));
        // Clicking the starting-soon layout switches to the upcoming tab, where the joined contest
        // must appear.
        click(contests, R.id.StartingSoonRelativeLayout);
        waitFor("the joined contest", () -> texts(list(contests, ContestPeriod.UPCOMING)).contains("Weekend Warm-up"));
    }
}
