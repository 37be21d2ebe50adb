/*
 * Buys the basic card pack for a fresh fan and checks that coins and cards change the same way
 * locally and on the server. The profile with cards is loaded first, so the local card rows exist
 * before the purchase adds to them.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.command.store.StoreFetchCommand;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.request.store.BuyPackRequest;
import com.pelnovan.android.util.UserSession;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The store's packs, and buying one with coins. */
public class StoreTest extends AgainstStandIn {

    @Test
    public void buyAPackWithCoins() throws Exception {
        String name = newFan("Buyer");
        List<Intent> fetched = listen("STORE_BROADCAST");
        run(new ShowFanProfileCommand(name, true, false), new StoreFetchCommand());
        // The store list arrives as a serialized extra on the first STORE_BROADCAST.
        @SuppressWarnings("unchecked")
        ArrayList<Store> stores = (ArrayList<Store>) fetched.get(0).getSerializableExtra("store_collection");
        // The first product of the Card Packs store is expected to be the basic pack.
        StoreProduct basic = Store.getFirstStore(stores, "Card Packs").getProducts().get(0);
        assertEquals("pack_basic", basic.getCode());

        List<Intent> opened = listen("ALERT");
        new BuyPackRequest(app, basic, "Card Packs").execute();
        settle();
        // 200 coins left: a new fan's 300 less 100 for the pack.
        assertEquals(200, UserSession.getInstance().getCredits());
        // The pack opens three cards, listed on the first ALERT.
        assertEquals(3, opened.get(0).getStringArrayListExtra(BaseActivity.CARDS_EXTRA).size());
        int owned = 0;
        for (FanCard card : db.getFanCardDao().queryForEq("fan_id", name)) {
            owned += card.getCount();
        }
        // Counts are summed, not rows, since a card drawn again may raise a row's count rather
        // than add a row: 11 held plus 3 opened gives 14.
        assertEquals(11 + 3, owned);
        JSONObject profile = server(name, "/profile/show?fan_name=" + name + "&cards=yes").getJSONObject("fan").getJSONObject("profile");
        assertEquals(200, profile.getInt("credit"));
        int held = 0;
        JSONObject cards = profile.getJSONObject("cards");
        for (java.util.Iterator<String> it = cards.keys(); it.hasNext(); ) {
            held += cards.getJSONObject(it.next()).getInt("count");
        }
        // The server's per-card counts must add up to the same 14.
        assertEquals(11 + 3, held);
    }
}
