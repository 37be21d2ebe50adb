/*
 * Plays a trade between two fresh fans, using signIn to switch which fan the commands run as. The
 * giver offers a p2 for the taker's p1, the taker accepts and rates it, and the giver cancels a
 * second offer. trades() reads the list through TradeListRequest, which also sets the session's
 * trade counts, so those counts are checked only after a trades() call.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnovan.android.api.signin.SignInRequest;
import com.pelnovan.android.command.trades.AcceptTradeCommand;
import com.pelnovan.android.command.trades.CancelTradeCommand;
import com.pelnovan.android.command.trades.RateTradeCommand;
import com.pelnovan.android.command.trades.TradeCommand;
import com.pelnovan.android.tasks.trade.TradeListRequest;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonObjectHolder;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** Two fans trade: an offer, the list, accepting and rating it; a second offer cancelled. */
public class TradesTest extends AgainstStandIn {

    @Test
    public void offerAcceptRateAndCancel() throws Exception {
        String giver = newFan("Giver");
        String taker = newFan("Taker");
        // The offer is made as the giver, so it shows in the giver's pending list.
        signIn(giver);
        run(new TradeCommand(offer(taker, "p1", giver, "p2"), null, false));
        // The new offer is the first pending trade, and its tid ties the later steps together.
        String tid = trades().getJSONArray("pending").getJSONObject(0).getString("tid");

        signIn(taker);
        assertEquals(tid, trades().getJSONArray("pending").getJSONObject(0).getString("tid"));
        // The taker's session counts one trade, set by the trades() call just before.
        assertEquals(1, UserSession.getInstance().getTradeCount());
        List<Intent> accepted = listen("ACCEPT_TRADE_BROADCAST");
        run(new AcceptTradeCommand(tid, 1, 1));
        assertEquals(1, accepted.size());
        // p2 now counts 2, the taker's own plus the giver's, and p1 is gone, handed to the giver.
        assertEquals(2, cards(taker).getJSONObject("p2").getInt("count"));
        assertFalse(cards(taker).has("p1"));

        assertEquals(1, trades().getJSONArray("rateable").length());
        // After the accept the trade waits for a rating, and the session's TradeRowCenter count
        // shows it; rating empties both.
        assertEquals(1, UserSession.getInstance().getTradeRowCenterCount());
        run(new RateTradeCommand(tid, 4));
        assertEquals(0, trades().getJSONArray("rateable").length());
        assertEquals(0, UserSession.getInstance().getTradeRowCenterCount());
        // A single rating of 4 gives the giver a trader_rating of 4.0.
        assertEquals(4.0, profile(giver).getDouble("trader_rating"), 0.01);

        signIn(giver);
        // A second offer, this time of p3 for the taker's p4.
        run(new TradeCommand(offer(taker, "p4", giver, "p3"), null, false));
        String second = trades().getJSONArray("pending").getJSONObject(0).getString("tid");
        // Cancelled by the giver who offered it; the offered p3 is still held afterwards.
        run(new CancelTradeCommand(second, true));
        JSONObject canceled = trades().getJSONArray("canceled").getJSONObject(0);
        assertEquals(second, canceled.getString("tid"));
        assertEquals("canceled", canceled.getString("status"));
        assertTrue(cards(giver).has("p3"));
    }

    private void signIn(String name) throws Exception {
        // Signs in with the e-mail form of the fan name, so the session then belongs to that fan.
        new SignInRequest(app, name + "@example.com", "secret9", "pelnovan").execute();
    }

    /** The signed-in fan's trades, read through the app's request (which counts them in the session). */
    private JSONObject trades() throws Exception {
        // TradeListRequest fills the holder's json field, which is returned.
        JsonObjectHolder holder = new JsonObjectHolder();
        new TradeListRequest(app, holder).execute();
        return holder.json;
    }

    private static JSONObject profile(String name) throws Exception {
        return server(name, "/profile/show?fan_name=" + name + "&cards=yes").getJSONObject("fan").getJSONObject("profile");
    }

    private static JSONObject cards(String name) throws Exception {
        return profile(name).getJSONObject("cards");
    }
}
