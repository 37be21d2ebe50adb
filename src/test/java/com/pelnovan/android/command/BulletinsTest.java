/*
 * Syncs the bulletins for a fresh fan, then claims the gift of b3. It checks the local Bulletin
 * flags, the ALERT broadcast listing the gifted cards, the local FanCard rows, and the server's
 * card counts and bulletin list.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.command.bulletin.BulletinCommand;
import com.pelnovan.android.command.bulletin.ClaimBulletinCommand;
import com.pelnovan.android.database.Bulletin;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The bulletins, and claiming the gift of one (two cards). */
public class BulletinsTest extends AgainstStandIn {

    @Test
    public void claimABulletinGift() throws Exception {
        String name = newFan("Gifted");
        run(new BulletinCommand());
        assertTrue(Bulletin.getBulletin(app, "b3").isGift());

        // The listener is registered before the claim, so the claim's alert is the first intent it
        // records.
        List<Intent> alerts = listen("ALERT");
        run(new ClaimBulletinCommand("b3"));
        assertTrue(Bulletin.getBulletin(app, "b3").isClaimed());
        // The first ALERT after the claim carries the gift's cards in order, p3 then p8.
        assertEquals(Arrays.asList("p3", "p8"), alerts.get(0).getStringArrayListExtra(BaseActivity.CARDS_EXTRA));
        // Two local rows are expected, one per gifted card, since no card profile is loaded in
        // this test.
        assertEquals(2, db.getFanCardDao().queryForEq("fan_id", name).size());

        JSONObject cards = server(name, "/profile/show?fan_name=" + name + "&cards=yes").getJSONObject("fan")
                .getJSONObject("profile").getJSONObject("cards");
        // Both cards count 2 on the server, so the fan already held one of each before the gift
        // added a second.
        assertEquals(2, cards.getJSONObject("p3").getInt("count"));
        assertEquals(2, cards.getJSONObject("p8").getInt("count"));
        // Index 2 of the server's bulletin array is expected to be b3, and the server must have
        // kept its claimed flag.
        JSONObject held = server(name, "/bulletin/all").getJSONArray("bulletin").getJSONObject(2);
        assertEquals("b3", held.getString("id"));
        assertTrue(held.getBoolean("claimed"));
    }
}
