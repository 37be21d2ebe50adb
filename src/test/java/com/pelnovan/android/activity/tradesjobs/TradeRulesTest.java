package com.pelnovan.android.activity.tradesjobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.command.trades.CancelTradeCommand;
import com.pelnovan.android.fragment.trades.TradeSummary;
import com.pelnovan.walkingdead.R;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Which trades go to which tab, with the counts on the tabs: an accepted trade and one offered to
 * the fan that the fan declined can be rated; the fan's own offers that were declined or
 * cancelled, and pending ones, can not.
 */
public class TradeRulesTest extends TradeTestBase {

    @Test
    public void tabsCountTheTradesAndOfferTheRateableOnes() throws Exception {
        String other = newFan("Partner");
        String me = newVerifiedFan("Counter");
        newFanSignIn(other);
        offer(other, me, "p1", "p2");
        offer(other, me, "p3", "p4");
        newFanSignIn(me);
        end(offered(me, "p1"), false);
        offer(me, "Dealer", "p5", "p6");
        offer(me, other, "p7", "p8");
        end(offered(me, "p7"), true);
        offer(me, other, "p9", "p10");
        newFanSignIn(other);
        end(offered(other, "p9"), false);
        newFanSignIn(me);

        ViewTradesActivity trades = open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 3));
        row(trades, 3);
        ListView rateable = (ListView) page(trades, 3).getView().findViewById(R.id.tradesListView);
        waitFor("both rateable trades", () -> rateable.getCount() == 2);
        List<String> statuses = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            TradeSummary trade = (TradeSummary) rateable.getAdapter().getItem(i);
            statuses.add(trade.getStatus() + (trade.isModifying() ? " by me" : " to me"));
            TextView rate = (TextView) rateable.getAdapter().getView(i, null, rateable).findViewById(R.id.acceptButton);
            assertEquals(View.VISIBLE, rate.getVisibility());
            assertEquals(app.getString(R.string.rate_button), rate.getText().toString());
        }
        statuses.sort(null);
        assertEquals("[accepted by me, declined to me]", statuses.toString());
        assertEquals(2, server(me, "/trade/list").getJSONArray("rateable").length());

        assertEquals("1", count(trades, R.id.trades_pending));
        assertEquals("1", count(trades, R.id.trades_accepted));
        assertEquals("3", count(trades, R.id.trades_canceled));
        assertEquals("2", count(trades, R.id.trades_toRate));
        assertEquals("0", count(trades, R.id.trades_ignore));
    }

    /** Declines (or, for the fan's own offer, cancels) a trade through the command the trade list uses. */
    private void end(String tid, boolean cancel) throws Exception {
        co.touchlab.android.superbus.a.d.b(app, new CancelTradeCommand(tid, cancel));
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
    }

    /** The fan's pending trade in which the given card is offered. */
    private static String offered(String fan, String pid) throws Exception {
        JSONArray pending = server(fan, "/trade/list").getJSONArray("pending");
        for (int i = 0; i < pending.length(); i++) {
            if (pending.getJSONObject(i).getJSONObject("fro").toString().contains("\"" + pid + "\"")) {
                return pending.getJSONObject(i).getString("tid");
            }
        }
        throw new AssertionError("no pending trade offering " + pid);
    }

    private static String count(ViewTradesActivity trades, int tab) {
        return ((TextView) trades.findViewById(tab).findViewById(R.id.upper_block)).getText().toString();
    }
}
