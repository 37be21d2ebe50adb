package com.pelnovan.android.activity.tradesjobs;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.api.signin.SignInRequest;
import com.pelnovan.android.b.social.ProfileRequest;
import com.pelnovan.android.command.trades.TradeCommand;
import com.pelnovan.android.fragment.trades.TradesFragment;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment;
import com.pelnovan.android.request.account.SendVerifyRequest;
import com.pelnovan.android.request.store.ExtraInfoRequest;
import com.pelnovan.android.testsupport.StandIn;
import com.pelnovan.walkingdead.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;

/** What the trade screen tests share: offers sent as the build screen sends them, the trades screen's pages, fans. */
abstract class TradeTestBase extends ScreenTest {

    /** An offer from one new fan to another, sent through the app's command as the build screen does. */
    void offer(String from, String to, String give, String get) throws Exception {
        offer(from, to, give, get, "");
    }

    void offer(String from, String to, String give, String get, String comment) throws Exception {
        JSONObject json = new JSONObject("{\"to\":[{\"name\":\"" + to + "\",\"cards\":[{\"pid\":\"" + get
                + "\"}]}],\"from\":{\"name\":\"" + from + "\",\"cards\":[{\"pid\":\"" + give + "\"}]},\"comment\":\"" + comment + "\"}");
        co.touchlab.android.superbus.a.d.b(app, new TradeCommand(json.toString(), null, false));
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
    }

    static JSONObject cards(String fan) throws Exception {
        return server(fan, "/profile/show?fan_name=" + fan + "&cards=yes").getJSONObject("fan")
                .getJSONObject("profile").getJSONObject("cards");
    }

    /** Presses Next on the builder's current step. */
    static void next(BuildTradeActivity build) throws InterruptedException {
        shown(build, R.id.container).getView().findViewById(R.id.next).performClick();
        idle(200);
    }

    /** The first row of a tab of the trades screen, once pulled to refresh. */
    static View row(ViewTradesActivity trades, int tab) throws Exception {
        ViewTradesPageFragment page = page(trades, tab);
        page.onRefresh();
        ListView list = (ListView) page.getView().findViewById(R.id.tradesListView);
        waitFor("a trade in tab " + tab, () -> list.getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    /** A new fan whose e-mail address is verified. */
    String newVerifiedFan(String prefix) throws Exception {
        String fan = newFan(prefix);
        verify(fan);
        new ProfileRequest(app, fan, true, false).execute();
        return fan;
    }

    /** Has the server mail the verification link, as the verification screen does, and opens it. */
    void verify(String fan) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            new SendVerifyRequest(app, fan + "@example.com").execute();
        } finally {
            System.setOut(out);
        }
        String link = mail.toString().replaceAll("(?s).*(/verify\\?code=\\w+).*", "$1");
        new URL("http://127.0.0.1:" + StandIn.PORT + link).openStream().close();
    }

    /** The trades screen's page of the given tab (0 pending, 1 accepted ...). */
    static ViewTradesPageFragment page(ViewTradesActivity trades, int tab) {
        for (Fragment f : trades.getSupportFragmentManager().getFragments()) {
            if (f instanceof TradesFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (((ViewTradesPageFragment) p).getTradeViewType() == tab) {
                        return (ViewTradesPageFragment) p;
                    }
                }
            }
        }
        return null;
    }

    void newFanSignIn(String fan) throws Exception {
        new SignInRequest(app, fan + "@example.com", "secret9", "pelnovan").execute();
        new ExtraInfoRequest(app, fan).execute();
    }
}
