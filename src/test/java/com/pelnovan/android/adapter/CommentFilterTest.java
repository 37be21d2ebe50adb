/*
 * Both tests run the adapter on a real Robolectric activity and call applyFilter directly,
 * checking the visible comments, the count and the stored constraint after each search. Only the
 * first registers teams, so only there can a team name match.
 */
package com.pelnovan.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fan feed search, as a reload reapplies it: a comment stays when its fan name, its fan's
 * team id or team name, or its text holds the search text, in any case.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentFilterTest {

    /**
     * Builds a comment whose id is the fan name after "c-", with every field other than fan, team
     * id and text left zero, empty or false.
     */
    private static Comment comment(String fan, String teamId, String text) {
        return new Comment("c-" + fan, fan, "", 0, 0, 0, 0, teamId, text, 0L, 0L, false, false, "", "");
    }

    @Test
    public void searchMatchesFanTeamOrText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the teams so that the search "bears" reaches bob through his team id t2.
        Team.addTeams(Arrays.asList(TestCards.team("t1", "Owls", 0), TestCards.team("t2", "Bears", 1)));
        Comment bob = comment("bob", "t2", "Anyone trading?");
        Comment carol = comment("carol", "t1", "All the way!");
        ArrayList<Comment> all = new ArrayList<Comment>(Arrays.asList(bob, carol));
        FanFeedCommentAdapter adapter = new FanFeedCommentAdapter(activity, all, null, "");
        PublishingFilter filter = (PublishingFilter) adapter.getFilter();

        // Upper-case BOB still finds bob, and the next check shows the constraint is kept as
        // typed.
        filter.applyFilter("BOB");
        assertEquals(Arrays.asList(bob), adapter.visibleComments);
        assertEquals("BOB", adapter.getConstraint());
        // t1 is carol's team id; it is in no fan name or text.
        filter.applyFilter("t1");
        assertEquals(Arrays.asList(carol), adapter.visibleComments);
        filter.applyFilter("bears");
        assertEquals(Arrays.asList(bob), adapter.visibleComments);
        filter.applyFilter("WAY");
        assertEquals(1, adapter.getCount());
        assertEquals(carol, adapter.getItem(0));

        // An empty search shows both comments again and leaves the constraint null rather than
        // empty.
        filter.applyFilter("");
        assertEquals(2, adapter.getCount());
        assertNull(adapter.getConstraint());
    }

    @Test
    public void aFanWithoutATeamIsFoundByText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Dan has no team id, so only his text can match; "nova" finds "Nova" in another case.
        Comment dan = comment("dan", "", "Who has Nova?");
        FanFeedCommentAdapter adapter = new FanFeedCommentAdapter(activity,
                new ArrayList<Comment>(Arrays.asList(dan)), null, "");

        ((PublishingFilter) adapter.getFilter()).applyFilter("nova");
        assertEquals(Arrays.asList(dan), adapter.visibleComments);
    }
}
