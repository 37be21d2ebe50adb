/*
 * Runs two contest flows against the server as a signed-in fan sees them: claiming a finished
 * contest's prize, and inviting a friend to a contest. claimAPrize finds the claim text on the
 * contests list and on the contest's detail, taps it on the list and then reads the fan's credit
 * back from the server. inviteFriends sets up server state with direct requests for a friend, a
 * joined contest and the contest list, then opens the detail. It follows the invite menu item into
 * the friend picker and hands the picker's result back to the detail through the shadow.
 */
package com.pelnovan.android.activity.contestsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.contests.ContestsActivity;
import com.pelnovan.android.activity.contests.ContestsDetailActivity;
import com.pelnovan.android.activity.friends.FriendListActivity;
import com.pelnovan.android.b.social.AddFriendsRequest;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;
import com.pelnovan.android.network.contest.ContestListRequest;
import com.pelnovan.android.network.contest.JoinContestRequest;
import com.pelnovan.walkingdead.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** Claiming a finished contest's prize from the contests screen; inviting friends to a contest. */
public class ContestPrizeAndInviteTest extends ScreenTest {

    /** Champ scored in the finished contest ct3 and has not claimed its prize (150 coins). */
    @Test
    public void claimAPrize() throws Exception {
        signIn("Champ", "champ-pass");
        ContestsActivity contests = open(ContestsActivity.class,
                ContestsActivity.createIntent(app, ContestPeriod.IN_PROGRESS.ordinal()));
        // The claim label is read from resources, so the check follows whatever text the app
        // shows.
        String claim = app.getString(R.string.claim_it);
        waitFor("the prize to claim", () -> texts(contests).containsAll(Arrays.asList("Opening Night", claim)));
        // The finished contest's detail offers the claim too.
        ContestsDetailActivity detail = open(ContestsDetailActivity.class, ContestsDetailActivity.newIntent(app, "ct3",
                new ArrayList<String>(Arrays.asList("ct3")), 0));
        waitFor("the prize to claim on the detail", () -> texts(detail).contains(claim));

        // The tap lands on the contests list, not on the detail opened above.
        clickText(contests.getWindow().getDecorView(), claim);
        waitFor("the claimed prize", () -> texts(contests).contains(app.getString(R.string.claimed)));
        assertFalse(texts(contests).contains(claim));
        // The 150-coin prize on top of Champ's earlier 100 gives 250.
        assertEquals(250, server("Champ", "/profile/show?fan_name=Champ").getJSONObject("fan").getJSONObject("profile").getInt("credit"));
    }

    @Test
    public void inviteFriends() throws Exception {
        newFan("Host");
        // Run directly before any screen opens: bob becomes a friend, Host joins ct1 and the
        // contest list is fetched.
        new AddFriendsRequest(app, "bob").execute();
        new JoinContestRequest(app, "ct1").execute();
        new ContestListRequest(app).execute();
        ContestsDetailActivity detail = open(ContestsDetailActivity.class, ContestsDetailActivity.newIntent(app, "ct1",
                new ArrayList<String>(Arrays.asList("ct1")), 0));
        waitFor("the contest's detail", () -> texts(detail).contains("Weekend Warm-up"));
        // The contest still takes fans: friends may be invited.
        waitFor("the invite button", () -> shadowOf(detail).getOptionsMenu().findItem(R.id.action_invite).isVisible());

        shadowOf(detail).clickMenuItem(R.id.action_invite);
        Intent pick = started();
        // The picker gets the contest's id through this extra.
        assertEquals("ct1", pick.getStringExtra(FriendListActivity.CONTEST_ID_EXTRA));
        FriendListActivity friends = open(FriendListActivity.class, pick);
        waitFor("the friends", () -> texts(friends).contains("bob"));
        // Tapping bob's row selects him; the add item has an action view, so that view is clicked
        // instead of the menu item.
        Rows.tapRow(friends.getWindow().getDecorView(), "bob");
        shadowOf(friends).getOptionsMenu().findItem(R.id.action_add).getActionView().performClick();
        idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());

        // The picker's result intent is delivered to the detail against the request intent pick,
        // as onActivityResult would receive it.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        // The invite is checked in the local database's contest record, not on the server.
        waitFor("bob invited", () -> Contest.getContest("ct1", PelnovanDatabaseHelper.getInstance()).fanHasBeenInvited("bob"));
    }
}
