/*
 * Drives the trade screens through Robolectric against the server the tests call, with the helpers
 * it inherits from TradeTestBase. Each test makes its own fans, seeds trades with offer(from, to,
 * card given, card asked), signs in the fan who acts, then taps through the screens. It checks the
 * views, and it checks the server's /trade/list and card lists. A fan made with newFan is
 * unverified, so accepting first sends that fan to e-mail verification; newVerifiedFan skips that
 * step.
 */
package com.pelnovan.android.activity.tradesjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovan.android.activity.fanfeed.CommentsActivity;
import com.pelnovan.android.activity.settings.EmailVerificationActivity;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.b.social.ProfileRequest;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.fragment.trades.BaseBuildTradeFragment;
import com.pelnovan.android.fragment.trades.TradeSummary;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment;
import com.pelnovan.android.request.CardAllRequest;
import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.walkingdead.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The trade jobs from their screens: the trade list (pulled to refresh), the e-mail check before
 * trading, accepting, declining, rating and a trade's comments, and building an offer.
 */
public class TradeScreensTest extends TradeTestBase {

    @Test
    public void seeAPendingTradeAndAcceptIt() throws Exception {
        // The giver gives p2 and asks for the taker's p1, so after the accept the taker should
        // hold p2 and no longer hold p1.
        String taker = newFan("Taker");
        String giver = newFan("Giver");
        offer(giver, taker, "p2", "p1");
        // Signing in as the taker makes the pending tab list the offer the taker received.
        newFanSignIn(taker);
        ViewTradesActivity trades = open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 0));
        ViewTradesPageFragment pending = page(trades, 0);
        // Calls the page's refresh handler directly, as a pull on the list would.
        pending.onRefresh();
        ListView list = (ListView) pending.getView().findViewById(R.id.tradesListView);
        waitFor("the offer in the pending list", () -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).toString(), texts(row).contains(giver));

        // An unverified fan is sent to verify the e-mail first.
        row.findViewById(R.id.acceptButton).performClick();
        assertEquals(EmailVerificationActivity.class.getName(), startedName());
        // Verifying on the server alone is not enough; the profile request reloads the fan's
        // profile, so the second tap opens the accept dialog rather than verification again.
        verify(taker);
        new ProfileRequest(app, taker, true, false).execute();

        row.findViewById(R.id.acceptButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the cards to move", () -> cards(taker).has("p2") && !cards(taker).has("p1"));
        // The page and its list are looked up again on each check, not taken from list, and
        // getView() can be null between checks.
        waitFor("the accepted list", () -> page(trades, 0).getView() != null
                && ((ListView) page(trades, 0).getView().findViewById(R.id.tradesListView)).getCount() == 0);

        // The builder then offers the fan's cards as they are now: p1 was given away.
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        // Waits for the command bus to drain, then reloads all cards, so the builder sees the
        // fan's cards after the trade: p1 is gone.
        new CardAllRequest(app).execute();
        // Opens the builder with the giver as partner, asking for p3 and offering nothing; next
        // moves it to the step where the fan picks cards to give.
        BuildTradeActivity build = open(BuildTradeActivity.class, BuildTradeActivity.createIntent(app, giver,
                new ArrayList<String>(Arrays.asList("p3")), new ArrayList<String>(), null, false));
        waitFor("the partner's cards", () -> texts(build).contains("Base"));
        next(build);
        waitFor("my cards", () -> mine(build).contains("p3"));
        assertFalse(mine(build).contains("p1"));
    }

    /** The cards the builder's give step offers. */
    private static List<String> mine(BuildTradeActivity build) {
        // Collects the player ids on the builder's current step. The list stays empty while the
        // grid is null, so the waitFor that calls this keeps polling. Grid items that are not
        // PlayerData are skipped.
        List<String> ids = new ArrayList<String>();
        GridView grid = ((BaseBuildTradeFragment) shown(build, R.id.container)).getGridView();
        for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) instanceof PlayerData) {
                ids.add(((PlayerData) grid.getAdapter().getItem(i)).getPlayerId());
            }
        }
        return ids;
    }

    @Test
    public void declineATrade() throws Exception {
        String giver = newFan("Giver");
        // The taker is verified here, so a tap on decline goes straight to the confirmation
        // dialog.
        String taker = newVerifiedFan("Taker");
        newFanSignIn(giver);
        offer(giver, taker, "p3", "p4");
        newFanSignIn(taker);
        View row = row(open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 0)), 0);
        TextView decline = (TextView) row.findViewById(R.id.cancelButton);
        // A trade offered to the fan labels its cancel button Decline.
        assertEquals(app.getString(R.string.decline_button), decline.getText().toString());
        decline.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A declined trade moves to the taker's canceled list, and each fan keeps the card they
        // had.
        waitFor("the trade declined", () -> server(taker, "/trade/list").getJSONArray("canceled").length() == 1);
        assertTrue(cards(taker).has("p4"));
        assertTrue(cards(giver).has("p3"));
    }

    @Test
    public void rateATradeFromTheToRateTab() throws Exception {
        String fan = newVerifiedFan("Rater");
        // Offered to Dealer, the trade is what fills the to-rate tab, index 3, in this test.
        offer(fan, "Dealer", "p2", "p5");
        View row = row(open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 3)), 3);
        TextView rate = (TextView) row.findViewById(R.id.acceptButton);
        assertEquals(app.getString(R.string.rate_button), rate.getText().toString());
        rate.performClick();
        // The rating dialog shows after the click has been handled, so the test waits for it and
        // for its stars view.
        idle(200);
        waitFor("the rating dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ratingStarsCollection) != null);
        StarsCollection stars = (StarsCollection) ShadowDialog.getLatestDialog().findViewById(R.id.ratingStarsCollection);
        stars.setNumFilledStars(4);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // A rated trade leaves the fan's rateable list on the server.
        waitFor("the rating on the server", () -> server(fan, "/trade/list").getJSONArray("rateable").length() == 0);
    }

    @Test
    public void rateATradeBySlidingPastTheLastStar() throws Exception {
        String fan = newVerifiedFan("Slider");
        offer(fan, "Dealer", "p2", "p5");
        View row = row(open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 3)), 3);
        row.findViewById(R.id.acceptButton).performClick();
        idle(200);
        waitFor("the rating dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ratingStarsCollection) != null);
        StarsCollection stars = (StarsCollection) ShadowDialog.getLatestDialog().findViewById(R.id.ratingStarsCollection);
        // The finger goes down on the last star and slides on past the row's right edge.
        long now = SystemClock.uptimeMillis();
        // Every touch stays at the row's vertical middle, so only x changes: down on the last
        // pixel of the row, then move and up 40 pixels past its right edge.
        float y = stars.getHeight() / 2f;
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, stars.getWidth() + 40, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, stars.getWidth() + 40, y, 0));
        // Only the trade leaving the rateable list is checked once the rating is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor("the five stars on the server", () -> server(fan, "/trade/list").getJSONArray("rateable").length() == 0);
    }

    @Test
    public void openATradesComments() throws Exception {
        String fan = newVerifiedFan("Talker");
        // The fifth argument, "Deal", is the comment the thread must show; the offer to Dealer
        // puts the trade in tab 1.
        offer(fan, "Dealer", "p3", "p6", "Deal");
        View row = row(open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 1)), 1);
        row.findViewById(R.id.commentCountTextView).performClick();
        Intent comments = started();
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        CommentsActivity screen = open(CommentsActivity.class, comments);
        waitFor("the trade's comment", () -> texts(screen).contains("Deal"));
        // A comment posted in the thread shows there once the server has it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        click(screen, R.id.action_button);
        // The comment dialog is found through its fragment tag "CommentDialog", then filled and
        // confirmed.
        Dialog dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CommentDialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("Still keen, " + fan);
        dialog.findViewById(R.id.positive).performClick();
        // The posted text is looked for in the thread's screen, which shows it once the server has
        // it.
        waitFor("my comment in the thread", () -> texts(screen).contains("Still keen, " + fan));
    }

    @Test
    public void filterTheTradesToMine() throws Exception {
        String me = newFan("Filter");
        String other = newFan("Other");
        // Two pending trades: one the other fan offered to the fan, and the fan's own offer to the
        // other fan.
        offer(other, me, "p1", "p2");
        newFanSignIn(me);
        offer(me, other, "p3", "p4");
        ViewTradesActivity trades = open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 0));
        row(trades, 0);
        ListView list = (ListView) page(trades, 0).getView().findViewById(R.id.tradesListView);
        waitFor("both offers", () -> list.getCount() == 2);
        // The filter's "from me" item leaves only the fan's own offer, so the row names the other
        // fan and isModifying is true.
        shadowOf(trades).clickMenuItem(R.id.action_filter);
        idle(200);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.trade_filter_item_from_me));
        assertEquals(1, list.getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains(other));
        assertTrue(((TradeSummary) list.getAdapter().getItem(0)).isModifying());
        // The row the list shows it in, recycled from the other's offer, reads Cancel.
        idle(100);
        assertEquals(app.getString(R.string.cancel), ((TextView) list.getChildAt(0).findViewById(R.id.cancelButton)).getText().toString());
    }

    @Test
    public void buildAnOfferWithANamedFan() throws Exception {
        // Loads all cards before the fans are made, so the builder can show the cards both fans
        // own.
        new CardAllRequest(app).execute();
        String partner = newFan("Partner");
        String fan = newVerifiedFan("Builder");
        BuildTradeActivity empty = open(BuildTradeActivity.class,
                BuildTradeActivity.createIntent(app, partner, new ArrayList<String>(), new ArrayList<String>(), null, false));
        // With nothing asked and nothing given, next does not advance and shows the
        // not-enough-cards toast.
        next(empty);
        assertEquals(app.getString(R.string.error_build_trade_not_enough_cards), toast());

        // The partner's p3 for my p4, as "trade this card" opens the builder.
        BuildTradeActivity build = open(BuildTradeActivity.class, BuildTradeActivity.createIntent(app, partner,
                new ArrayList<String>(Arrays.asList("p3")), new ArrayList<String>(Arrays.asList("p4")), null, false));
        waitFor("the partner's cards", () -> texts(build).contains("Base"));
        next(build);
        waitFor("my cards", () -> texts(shown(build, R.id.container).getView()).contains("Cards you give"));
        // Lets the give step settle before the second next moves on to the confirmation.
        idle(500);
        next(build);
        waitFor("the confirmation", () -> texts(shown(build, R.id.container).getView()).contains(partner));
        shown(build, R.id.container).getView().findViewById(R.id.counterButton).performClick();
        waitFor("the offer on the server", () -> server(partner, "/trade/list").getJSONArray("pending").length() == 1);
        JSONObject trade = server(partner, "/trade/list").getJSONArray("pending").getJSONObject(0);
        // On the partner's side, "to" holds the card asked of the partner (p3) and "fro" the card
        // offered (p4); once sent, the builder shows the sent toast and finishes.
        assertEquals("p3", trade.getJSONObject("to").getJSONArray("cards").getJSONObject(0).getString("pid"));
        assertEquals("p4", trade.getJSONObject("fro").getJSONArray("cards").getJSONObject(0).getString("pid"));
        assertEquals(app.getString(R.string.notice_trade_sent), toast());
        assertTrue(build.isFinishing());
    }

    @Test
    public void counterAnOffer() throws Exception {
        new CardAllRequest(app).execute();
        String giver = newFan("Giver");
        String taker = newVerifiedFan("Taker");
        newFanSignIn(giver);
        offer(giver, taker, "p5", "p6");
        newFanSignIn(taker);
        // The id of the received offer, which the counter button must pass to the builder as
        // COUNTER_ID_TAG.
        String tid = server(taker, "/trade/list").getJSONArray("pending").getJSONObject(0).getString("tid");
        row(open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 0)), 0)
                .findViewById(R.id.counterButton).performClick();
        Intent counter = started();
        assertEquals(tid, counter.getStringExtra("COUNTER_ID_TAG"));
        BuildTradeActivity build = open(BuildTradeActivity.class, counter);
        waitFor("the partner's cards", () -> texts(build).contains("Base"));
        next(build);
        waitFor("my cards", () -> texts(shown(build, R.id.container).getView()).contains("Cards you give"));
        idle(500);
        next(build);
        waitFor("the confirmation", () -> texts(shown(build, R.id.container).getView()).contains(giver));
        shown(build, R.id.container).getView().findViewById(R.id.counterButton).performClick();
        // Countering cancels the original offer and makes a new pending one, so the giver sees one
        // of each, and the canceled one keeps the original tid.
        waitFor("the counter offer", () -> server(giver, "/trade/list").getJSONArray("pending").length() == 1
                && server(giver, "/trade/list").getJSONArray("canceled").length() == 1);
        assertEquals(tid, server(giver, "/trade/list").getJSONArray("canceled").getJSONObject(0).getString("tid"));
        JSONObject answer = server(giver, "/trade/list").getJSONArray("pending").getJSONObject(0);
        // The counter keeps the cards: "to" still holds the giver's p5, and "fro" the taker's p6,
        // now offered by the taker.
        assertEquals("p5", answer.getJSONObject("to").getJSONArray("cards").getJSONObject(0).getString("pid"));
        assertEquals("p6", answer.getJSONObject("fro").getJSONArray("cards").getJSONObject(0).getString("pid"));
    }
}
