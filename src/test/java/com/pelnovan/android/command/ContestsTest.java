/*
 * Drives the contest list, the join request and the prize claim, checking the local Contest rows
 * and the server's profile and contest details after each step. listAndJoin uses a fresh fan.
 * claimPrize signs in as the seeded fan bob, who per the test's note is the only fan that claims
 * ct3's prize. Both read credit through the server profile, so each compares against a known
 * starting value.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnovan.android.api.signin.SignInRequest;
import com.pelnovan.android.command.contests.ClaimPrizeCommand;
import com.pelnovan.android.command.contests.ContestListCommand;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.enums.PrizeClaimStatus;
import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;
import com.pelnovan.android.network.contest.JoinContestRequest;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** Listing contests, joining one, and claiming the prize of a finished one. */
public class ContestsTest extends AgainstStandIn {

    @Test
    public void listAndJoin() throws Exception {
        String name = newFan("Contender");
        // The broadcast action ends in the period, so this listener hears only loads of the
        // joinable list.
        List<Intent> lists = listen("CONTEST_LIST_BROADCAST" + ContestPeriod.JOINABLE);
        run(new ContestListCommand(ContestPeriod.JOINABLE));
        assertEquals(1, lists.size());
        Contest open = db.getContestDao().queryForId("ct1");
        assertFalse(open.isInContest());

        // The join request is executed directly, not on the bus, and already marks the local row
        // as joined before the list is reloaded.
        new JoinContestRequest(app, "ct1").execute();
        assertTrue(db.getContestDao().queryForId("ct1").isInContest());
        run(new ContestListCommand(ContestPeriod.JOINABLE));
        Contest joined = db.getContestDao().queryForId("ct1");
        assertTrue(joined.isInContest());
        // The reload must not undo the join, and the joined count rises by one over the count read
        // before joining.
        assertEquals(open.getFansJoinedCount() + 1, joined.getFansJoinedCount());
        // A new fan's 300 coins, less 50 for joining ct1.
        assertEquals(300 - 50, profile(name).getInt("credit"));
    }

    /** bob scored in the finished contest ct3 and is the only test fan that claims its prize. */
    @Test
    public void claimPrize() throws Exception {
        // Signing in as bob makes the later list and claim run as that fan.
        new SignInRequest(app, "bob", "secret2", "pelnovan").execute();
        run(new ContestListCommand(ContestPeriod.EXPIRED));
        assertEquals(PrizeClaimStatus.CONTEST_COMPLETE_CAN_CLAIM_PRIZE, db.getContestDao().queryForId("ct3").getCanClaimPrize());
        // Credit is read before the claim, so the check below depends only on the prize added.
        int credit = profile("bob").getInt("credit");
        List<Intent> claimed = listen("CONTEST_CLAIM_BROADCAST");

        run(new ClaimPrizeCommand("ct3"));
        assertEquals(PrizeClaimStatus.CONTEST_COMPLETE_PRIZE_ALREADY_CLAIMED, db.getContestDao().queryForId("ct3").getCanClaimPrize());
        // The claim adds 150 to bob's credit and flips the local status to already claimed.
        assertEquals(credit + 150, profile("bob").getInt("credit"));
        assertEquals(2, server("bob", "/contest/details?contest_id=ct3").getJSONObject("contest").getInt("ccp"));
        assertEquals("ct3", claimed.get(0).getStringExtra("contest_id"));
    }

    /**
     * Reads fan.profile for the named fan from the server's profile endpoint.
     */
    private static JSONObject profile(String name) throws Exception {
        return server(name, "/profile/show?fan_name=" + name).getJSONObject("fan").getJSONObject("profile");
    }
}
