/*
 * Runs the card commands and checks both the local database and the server's own view: the
 * catalogue sync, a profile load with cards, and a lock then an unlock of p3. Gate is a command
 * that blocks the bus on a latch. The second test uses it to queue two profile loads behind it and
 * opens it only once both are waiting, to show that the load with cards is not left out as the
 * same as the load without.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.cards.CardLockCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Syncing the card catalogue, loading a fan profile with its cards, locking and unlocking a card. */
public class CardsTest extends AgainstStandIn {

    @Test
    public void catalogueProfileAndLocks() throws Exception {
        String name = newFan("Cards");
        List<Intent> catalogue = listen("CARD_ALL_BROADCAST");
        List<Intent> cards = listen("FAN_CARDS_LOADER" + name);
        // The catalogue sync runs before the profile load in one call, and each is expected to
        // broadcast once.
        run(new CardAllCommand(), new ShowFanProfileCommand(name, true, true));
        assertEquals(1, catalogue.size());
        assertEquals("Rosa Vale", db.getPlayerDao().queryForId("p12").getFirstName());
        // A profile load with cards writes one FanCard row for each of the 11 cards a new fan
        // holds.
        assertEquals(11, db.getFanCardDao().queryForEq("fan_id", name).size());
        assertEquals(1, cards.size());

        List<Intent> locks = listen("CARD_LOCK_BROADCAST");
        run(new CardLockCommand("p3", true, false));
        assertTrue(db.getFanDao().queryForId(name).getLockedCards().contains("p3"));
        // The lock shows up both in the local Fan row and in the server's locked_cards.
        assertEquals("[\"p3\"]", lockedOnServer(name));

        run(new CardLockCommand("p3", false, false));
        assertFalse(db.getFanDao().queryForId(name).getLockedCards().contains("p3"));
        assertEquals("[]", lockedOnServer(name));
        // One CARD_LOCK_BROADCAST per lock command: lock plus unlock gives 2.
        assertEquals(2, locks.size());
    }

    /** Holds the bus until the test opens it, so the commands submitted meanwhile wait in the queue. */
    public static class Gate extends Command {
        /**
         * Static, and set by the test before a Gate is queued; callCommand waits on it.
         */
        static CountDownLatch open;

        @Override
        public String logSummary() {
            return "Gate";
        }

        @Override
        public boolean same(Command other) {
            // Never the same as another command, so a Gate is never left out as a duplicate.
            return false;
        }

        @Override
        public void callCommand(Context context) {
            // The wait lasts at most 30 seconds, so the bus moves on even if the latch is never
            // counted down; an interrupt sets the thread's flag again.
            try {
                open.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void aProfileLoadWithCardsIsNotLeftOutForAWaitingOneWithout() throws Exception {
        String name = newFan("Waits");
        run(new CardAllCommand());
        List<Intent> cards = listen("FAN_CARDS_LOADER" + name);
        Gate.open = new CountDownLatch(1);
        // While the Gate holds the bus, both profile loads wait in the queue together; the first
        // lacks the cards flag and the second has it.
        d.b(app, new Gate());
        d.b(app, new ShowFanProfileCommand(name, false, false));
        d.b(app, new ShowFanProfileCommand(name, true, false));
        // The gate opens only after both loads are queued, so they sit side by side while the bus
        // decides whether they are the same.
        Gate.open.countDown();
        settle();
        // Eleven rows and a single cards broadcast show that the load with cards ran even though a
        // load without cards was waiting.
        assertEquals(11, db.getFanCardDao().queryForEq("fan_id", name).size());
        assertEquals(1, cards.size());
    }

    /**
     * Returns the server's locked_cards array as JSON text, so one locked card reads ["p3"] and
     * none reads [].
     */
    private static String lockedOnServer(String name) throws Exception {
        return server(name, "/profile/show?fan_name=" + name).getJSONObject("fan").getJSONObject("profile")
                .getJSONArray("locked_cards").toString();
    }
}
