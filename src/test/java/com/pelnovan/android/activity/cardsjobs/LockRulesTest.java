/*
 * Runs card lock commands one after another for a new fan and checks the alerts they broadcast and
 * the locks stored in the local database. Each successful lock or unlock sends one ALERT whose
 * message gives the cards left to lock, and a refused lock sends none. listen collects those
 * intents in order, so alert i belongs to the i-th successful command.
 */
package com.pelnovan.android.activity.cardsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.command.AgainstStandIn;
import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.command.cards.CardLockCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;

import org.junit.Test;

import java.util.List;

/** The lock limit as the fan is told it, and a lock the server refuses. */
public class LockRulesTest extends AgainstStandIn {

    @Test
    public void eachLockCountsAgainstTheLimitAndARefusalChangesNothing() throws Exception {
        String name = newFan("Limit");
        // The catalogue and the fan's profile are loaded first, so the lock commands act on a
        // known fan.
        run(new CardAllCommand(), new ShowFanProfileCommand(name, true, true));
        List<Intent> alerts = listen("ALERT");

        run(new CardLockCommand("p3", true, true));
        run(new CardLockCommand("p4", true, true));
        // The counts go 24, 23 and back to 24: after one lock 24 are left, after two 23, and
        // unlocking p3 frees one again.
        assertEquals("Card has been locked.  24 cards left to lock.", alerts.get(0).getStringExtra(BaseActivity.TOAST_MESSAGE_EXTRA));
        assertEquals("Card has been locked.  23 cards left to lock.", alerts.get(1).getStringExtra(BaseActivity.TOAST_MESSAGE_EXTRA));
        run(new CardLockCommand("p3", false, true));
        assertEquals("Card has been unlocked.  24 cards left to lock.", alerts.get(2).getStringExtra(BaseActivity.TOAST_MESSAGE_EXTRA));

        // A card the fan has not got: the server refuses, the fan's locks stay, no limit alert.
        run(new CardLockCommand("p12", true, true));
        // The refused lock of p12 added no fourth alert.
        assertEquals(3, alerts.size());
        // The refusal leaves the stored locks as they were: p12 is not added and p4 is still
        // locked.
        assertFalse(db.getFanDao().queryForId(name).getLockedCards().contains("p12"));
        assertTrue(db.getFanDao().queryForId(name).getLockedCards().contains("p4"));
    }
}
