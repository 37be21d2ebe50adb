/*
 * Creates a fresh fan, syncs the award list, then checks award a1 and opens it. After each step it
 * compares the local award rows with the profile the server reports. Checking and the profile load
 * share one run call, so the credit read afterwards already includes the award.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;

import com.pelnovan.android.command.awards.AllAwardsCommand;
import com.pelnovan.android.command.awards.AwardCheckedCommand;
import com.pelnovan.android.command.awards.AwardOpenedCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;

import org.json.JSONObject;
import org.junit.Test;

/** The award list; checking an award whose cards the fan owns, and opening it. */
public class AwardsTest extends AgainstStandIn {

    @Test
    public void checkAndOpenAnAward() throws Exception {
        String name = newFan("Awarded");
        run(new AllAwardsCommand());
        // Award a4 is looked up only to show that the award list reached the local database.
        assertEquals("Legend", db.getAwardDao().queryForId("a4").getTitle());

        // A new fan owns p1, p2 and p3, the cards of award a1 (50 coins).
        run(new AwardCheckedCommand("a1"), new ShowFanProfileCommand(name, false, true));
        // Checking an award records it locally but leaves it unopened; opening is a separate
        // command.
        assertEquals("no", db.getMyAwardDao().queryForId("a1").getOpened());
        // A new fan starts with 300 coins here, and checking a1 adds its 50, so the server's
        // credit reads 350.
        assertEquals(300 + 50, profile(name).getInt("credit"));

        run(new AwardOpenedCommand("a1"));
        assertEquals("yes", db.getMyAwardDao().queryForId("a1").getOpened());
        // Index 0 of the awards array is a1, because a1 is the only award this fan has checked;
        // its o field carries the opened flag.
        assertEquals("yes", profile(name).getJSONArray("awards").getJSONObject(0).getString("o"));
    }

    /**
     * Asks the server for the fan's profile with awards=yes so that the awards array is included,
     * and returns the fan.profile object.
     */
    private static JSONObject profile(String name) throws Exception {
        return server(name, "/profile/show?fan_name=" + name + "&awards=yes").getJSONObject("fan").getJSONObject("profile");
    }
}
