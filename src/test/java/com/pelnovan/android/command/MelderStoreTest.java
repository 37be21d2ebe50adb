/*
 * Gives a fresh fan a second p1 through a trade with the Dealer, loads the melder store's offer
 * for p12, and melds. It checks the alert's result and card, then checks on the server that p12
 * replaced the cards used.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.api.meld.MeldRequest;
import com.pelnovan.android.command.melderStore.MelderStoreReloadInfoCommand;
import com.pelnovan.android.command.trades.TradeCommand;
import com.pelnovan.android.fragment.melderstore.MelderCard;
import com.pelnovan.android.fragment.melderstore.MelderStoreFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** The melder store's offer for a card, and melding the cards it needs into that card. */
public class MelderStoreTest extends AgainstStandIn {

    @Test
    public void meldCards() throws Exception {
        String name = newFan("Melder");
        // The seed's meld m1 makes p12 from two p1 and one p5; the Dealer gives a second p1 at once.
        run(new TradeCommand(offer("Dealer", "p1", name, "p2"), null, false));
        // The offer is loaded after the trade, so its counts reflect the fan's second p1.
        List<Intent> info = listen("MELDER_STORE_MELD_INFO_BROADCAST");
        run(new MelderStoreReloadInfoCommand("p12"));
        assertEquals(1, info.size());
        MelderCard meld = MelderStoreFragment.getMeldItems().get(0);
        // The first meld item asks for two p1, as m1 does.
        assertEquals(Integer.valueOf(2), meld.getCounts().get("p1"));

        List<Intent> alerts = listen("ALERT");
        // The meld request is executed directly; settle() follows so that any work it queued
        // finishes before the alert is read.
        new MeldRequest(app, meld.getCardId()).execute();
        settle();
        // -1 is only the default when the extra is absent; a result of 1 is expected.
        assertEquals(1, alerts.get(0).getIntExtra(BaseActivity.MELD_RESULT_EXTRA, -1));
        assertEquals("p12", alerts.get(0).getStringArrayListExtra(BaseActivity.CARDS_EXTRA).get(0));
        JSONObject cards = server(name, "/profile/show?fan_name=" + name + "&cards=yes").getJSONObject("fan")
                .getJSONObject("profile").getJSONObject("cards");
        // After the meld the fan holds p12 and neither p1 nor p5, so both p1 and the p5 went into
        // it.
        assertTrue(cards.has("p12"));
        assertFalse(cards.has("p1"));
        assertFalse(cards.has("p5"));
    }
}
