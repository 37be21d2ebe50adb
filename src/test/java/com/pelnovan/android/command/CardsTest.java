package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnovan.android.command.cards.CardLockCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;

import org.junit.Test;

import java.util.List;

/** Syncing the card catalogue, loading a fan profile with its cards, locking and unlocking a card. */
public class CardsTest extends AgainstStandIn {

    @Test
    public void catalogueProfileAndLocks() throws Exception {
        String name = newFan("Cards");
        List<Intent> catalogue = listen("CARD_ALL_BROADCAST");
        List<Intent> cards = listen("FAN_CARDS_LOADER" + name);
        run(new CardAllCommand(), new ShowFanProfileCommand(name, true, true));
        assertEquals(1, catalogue.size());
        assertEquals("Rosa Vale", db.getPlayerDao().queryForId("p12").getFirstName());
        assertEquals(11, db.getFanCardDao().queryForEq("fan_id", name).size());
        assertEquals(1, cards.size());

        List<Intent> locks = listen("CARD_LOCK_BROADCAST");
        run(new CardLockCommand("p3", true, false));
        assertTrue(db.getFanDao().queryForId(name).getLockedCards().contains("p3"));
        assertEquals("[\"p3\"]", lockedOnServer(name));

        run(new CardLockCommand("p3", false, false));
        assertFalse(db.getFanDao().queryForId(name).getLockedCards().contains("p3"));
        assertEquals("[]", lockedOnServer(name));
        assertEquals(2, locks.size());
    }

    private static String lockedOnServer(String name) throws Exception {
        return server(name, "/profile/show?fan_name=" + name).getJSONObject("fan").getJSONObject("profile")
                .getJSONArray("locked_cards").toString();
    }
}
