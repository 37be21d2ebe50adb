/*
 * Drives the trade screens through their widgets and checks the result both on the server's trade
 * list and in the widgets' state. The tests build offers with the base class's helpers, open
 * ViewTradesActivity on a chosen tab or BuildTradeActivity with a chosen partner and cards, then
 * tap rows, buttons and dialogs. The helpers at the end locate cards and section headers in the
 * builder's grid by adapter position. They deliver double taps by handing MotionEvents straight to
 * the grid's touch listener. Pictures is registered under the media store's authority for the
 * share test, so the shared picture is written to a stream the test can read.
 */
package com.pelnovan.android.activity.tradesjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.android.adapter.trades.PendingTradesPagerAdapter.SortType;
import com.pelnovan.android.command.cards.CardLockCommand;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.fragment.trades.BaseBuildTradeFragment;
import com.pelnovan.android.fragment.trades.TradeSummary;
import com.pelnovan.android.request.CardAllRequest;
import com.pelnovan.walkingdead.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * More trade jobs from their screens: a card looked at inside a trade, a blind one-card offer with
 * its cards picked by double taps (a blind trade takes one card), a partner's locked card refused,
 * cancelling and modifying one's own offer, hiding a trader's offers, searching and sorting the
 * list, and sharing a trade.
 */
public class TradeJobsTest extends TradeTestBase {

    /**
     * Pictures.insert always returns this uri, and the share test captures whatever is written to
     * it.
     */
    private static final Uri PICTURE = Uri.parse("content://media/external/images/media/1");

    @Test
    public void inspectACardInsideATradeAndOfferIt() throws Exception {
        // Loads the card catalogue first, so the builder and the card detail have card data to
        // show.
        new CardAllRequest(app).execute();
        String other = newFan("Holder");
        String me = newVerifiedFan("Looker");
        offer(me, other, "p4", "p3");
        ViewTradesActivity trades = open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 0));
        // The row's mat holding the cards the signed-in fan gives, p4 in this offer.
        ViewGroup myMat = (ViewGroup) row(trades, 0).findViewById(R.id.my_card_mat);
        // The card sounds play from files, as a device's media player does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ((ViewGroup) myMat.getChildAt(0)).getChildAt(0).performClick();
        waitFor("the card's detail", () -> detail(trades) != null && detail(trades).getView() != null);
        idle(500);
        // The detail's left button starts a new trade with this card.
        detail(trades).getView().findViewById(R.id.left_button).performClick();
        Intent build = started();
        assertEquals(BuildTradeActivity.class.getName(), build.getComponent().getClassName());
        // The new builder holds only the inspected card and names no partner, so it is a blind
        // offer.
        assertEquals(Arrays.asList("p4"), build.getStringArrayListExtra("MY_PLAYERS_TO_INCLUDE_TAG"));
        assertEquals(null, build.getStringExtra("OTHER_FAN_NAME_TAG"));
    }

    @Test
    public void buildABlindOneCardOfferByGestures() throws Exception {
        new CardAllRequest(app).execute();
        String me = newVerifiedFan("Blind");
        // "Trade this card" on p4 opens a blind builder holding it.
        BuildTradeActivity build = open(BuildTradeActivity.class, BuildTradeActivity.createIntent(app, null,
                new ArrayList<String>(), new ArrayList<String>(Arrays.asList("p4")), null, false));
        // grid waits until the cards are laid out before returning.
        GridView grid = grid(build);
        // a double tap on a section's header adds nothing
        doubleTap(grid, header(grid));
        // The first slot of the step's card container has no player id tag while nothing is
        // picked.
        assertNull(step(build).getCardContainer().getChildAt(0).getTag(R.id.tag_player_id));
        doubleTap(grid, card(grid, 0));
        // The id of the card picked from the grid, checked later as the card asked for in the
        // offer.
        String get = (String) step(build).getCardContainer().getChildAt(0).getTag(R.id.tag_player_id);
        assertNotNull(get);
        // A second pick is refused with a toast, as a blind trade takes one card.
        doubleTap(grid, card(grid, 1));
        assertEquals(app.getString(R.string.toast_too_many_cards_in_blind_trade), toast());
        next(build);

        waitFor("my cards", () -> texts(step(build).getView()).contains("Cards you give"));
        idle(500);
        // The card passed in the intent fills the first slot of the step for the cards given.
        assertEquals("p4", step(build).getCardContainer().getChildAt(0).getTag(R.id.tag_player_id));
        next(build);

        ListView partners = (ListView) shown(build, R.id.container).getView().findViewById(android.R.id.list);
        waitFor("the trading partners", () -> partners.getAdapter().getCount() > 0);
        // The item click gets a fresh row view from the adapter, not a child of the list, and
        // selects the first partner.
        partners.performItemClick(partners.getAdapter().getView(0, null, partners), 0, 0);
        String partner = ((TradePartner) partners.getAdapter().getItem(0)).getFanName();
        // Confirm, then the counter button, sends the offer.
        shown(build, R.id.container).getView().findViewById(R.id.confirmTradeButton).performClick();
        idle(200);
        shown(build, R.id.container).getView().findViewById(R.id.counterButton).performClick();
        // A partner who accepts at once (Dealer) makes it an accepted trade straight away.
        waitFor("the offer on the server", () -> server(me, "/trade/list").toString().contains(partner));
        JSONObject list = server(me, "/trade/list");
        // The trade may be pending or already accepted, so it is read from whichever list holds
        // it.
        JSONObject trade = (list.getJSONArray("pending").length() > 0 ? list.getJSONArray("pending")
                : list.getJSONArray("accepted")).getJSONObject(0);
        assertEquals(partner, trade.getJSONObject("to").getJSONObject("fan").getString("fan_name"));
        // "to" lists the cards asked of the partner and "fro" the card given.
        assertEquals(get, trade.getJSONObject("to").getJSONArray("cards").getJSONObject(0).getString("pid"));
        assertEquals("p4", trade.getJSONObject("fro").getJSONArray("cards").getJSONObject(0).getString("pid"));
    }

    @Test
    public void aPartnersLockedCardIsRefused() throws Exception {
        new CardAllRequest(app).execute();
        String partner = newFan("Locker");
        // Locks p3 before the asking fan is created.
        co.touchlab.android.superbus.a.d.b(app, new CardLockCommand("p3", true, false));
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        newVerifiedFan("Asker");
        BuildTradeActivity build = open(BuildTradeActivity.class, BuildTradeActivity.createIntent(app, partner,
                new ArrayList<String>(), new ArrayList<String>(), null, false));
        GridView grid = grid(build);
        // Polls until the builder has the partner's locks, as a double tap before they arrive
        // would not be refused.
        waitFor("the partner's locked cards", () -> build.isCardLockedFor("p3", false));
        // position scrolls p3 into view first, as doubleTap can only reach cells that are laid
        // out.
        doubleTap(grid, position(grid, "p3"));
        assertEquals(app.getString(R.string.toast_trade_card_locked, partner), toast());
        // The title's counter shows nothing added.
        assertEquals(0, count(build));
    }

    @Test
    public void cancelMyOfferAndSeeItCanceled() throws Exception {
        String other = newFan("Other");
        String me = newVerifiedFan("Canceler");
        offer(me, other, "p5", "p6");
        ViewTradesActivity trades = open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 0));
        TextView cancel = (TextView) row(trades, 0).findViewById(R.id.cancelButton);
        // On one's own pending offer the row's button reads "cancel".
        assertEquals(app.getString(R.string.cancel), cancel.getText().toString());
        cancel.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the pending list emptied", () -> list(trades, 0).getCount() == 0);
        trades.findViewById(R.id.trades_canceled).performClick();
        idle(200);
        // Tab 2 is the canceled list, where the offer now shows the canceled status.
        View row = row(trades, 2);
        assertTrue(texts(row).toString(), texts(row).contains(app.getString(R.string.status_canceled)));
        // The card offered is still among the fan's cards after the cancel.
        assertTrue(cards(me).has("p5"));
    }

    /**
     * A load whose reading is held up (a slow database) beside an earlier one, as when a cancel
     * reaches every page: the list a page shows changes only with a notification.
     */
    @Test
    public void twoLoadsAtOnceKeepTheListInStep() throws Exception {
        String fan = newVerifiedFan("Twice");
        offer(fan, "Dealer", "p2", "p5");
        ViewTradesActivity trades = open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 3));
        // Waits for the tab's first row, so the page and its list exist before refreshing.
        row(trades, 3);
        page(trades, 3).onRefresh();
        Thread.sleep(1000);
        // An open transaction on the writable database holds up the second load's reading until
        // endTransaction.
        SQLiteDatabase db = PelnovanDatabaseHelper.getInstance().getWritableDatabase();
        db.beginTransaction();
        page(trades, 3).onRefresh();
        // The sleeps give each background load time to reach its read before the next step.
        Thread.sleep(1000);
        // The first load's result reaches the pages while the second is held up.
        idle(100);
        db.endTransaction();
        Thread.sleep(1000);
        // The list's own count must match its adapter's. If the adapter's data changed without a
        // notification, the list keeps the old count and the two differ.
        assertEquals(list(trades, 3).getAdapter().getCount(), list(trades, 3).getCount());
    }

    @Test
    public void modifyMyOfferWithAComment() throws Exception {
        new CardAllRequest(app).execute();
        String other = newFan("Other");
        String me = newVerifiedFan("Modifier");
        offer(me, other, "p7", "p8");
        // The offer's id, to find it among the canceled trades after the change.
        String tid = server(me, "/trade/list").getJSONArray("pending").getJSONObject(0).getString("tid");
        TextView modify = (TextView) row(open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 0)), 0)
                .findViewById(R.id.counterButton);
        assertEquals(app.getString(R.string.modify_button), modify.getText().toString());
        modify.performClick();
        // The modify button starts the builder, opened here from the intent it started.
        BuildTradeActivity build = open(BuildTradeActivity.class, started());
        // "Base" among the partner's cards shows the first step has loaded.
        waitFor("the partner's cards", () -> texts(build).contains("Base"));
        next(build);
        waitFor("my cards", () -> texts(step(build).getView()).contains("Cards you give"));
        idle(500);
        next(build);
        waitFor("the confirmation", () -> texts(shown(build, R.id.container).getView()).contains(other));
        View confirm = shown(build, R.id.container).getView();
        ((TextView) confirm.findViewById(R.id.comment_input)).setText("Still keen");
        confirm.findViewById(R.id.send).performClick();
        confirm.findViewById(R.id.counterButton).performClick();
        // A modification cancels the old offer and sends a new one, so both lists must hold
        // exactly one trade.
        waitFor("the modified offer", () -> server(me, "/trade/list").getJSONArray("canceled").length() == 1
                && server(me, "/trade/list").getJSONArray("pending").length() == 1);
        assertEquals(tid, server(me, "/trade/list").getJSONArray("canceled").getJSONObject(0).getString("tid"));
        String now = server(me, "/trade/list").getJSONArray("pending").getJSONObject(0).getString("tid");
        // The comment sent with the modification is stored with the new trade.
        assertTrue(server(me, "/trade/details?tid=" + now).toString().contains("Still keen"));
    }

    @Test
    public void ignoreATradersOffers() throws Exception {
        String other = newFan("Pest");
        String me = newVerifiedFan("Ignorer");
        // Signs in as the other fan to make the offer, then back in as this fan to receive it.
        newFanSignIn(other);
        offer(other, me, "p1", "p2");
        newFanSignIn(me);
        ViewTradesActivity trades = open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 0));
        ((ViewGroup) row(trades, 0).findViewById(R.id.fan_infos_container)).getChildAt(0).performClick();
        idle(200);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ignore_trade_offers));
        assertEquals(app.getString(R.string.hidden_trades, other), toast());
        // The hidden trader's offer leaves the pending list.
        waitFor("the pending list emptied", () -> list(trades, 0).getCount() == 0);
        trades.findViewById(R.id.trades_ignore).performClick();
        idle(200);
        // Tab 4 is the list of ignored traders.
        assertTrue(texts(row(trades, 4)).contains(other));
    }

    @Test
    public void searchAndSortTheTrades() throws Exception {
        new CardAllRequest(app).execute();
        String other = newFan("Newbie");
        String me = newVerifiedFan("Searcher");
        offer(me, other, "p1", "p2");
        offer(me, "bob", "p3", "p6");
        ViewTradesActivity trades = open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 0));
        row(trades, 0);
        ListView list = list(trades, 0);
        // Both offers must be listed before searching, or the count checks below could pass too
        // early.
        waitFor("both offers", () -> list.getCount() == 2);

        RoboMenu menu = new RoboMenu(trades);
        // A RoboMenu filled by the activity gives access to the search view without an action bar.
        trades.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // The upper-case query still finds "bob", so the search ignores case.
        search.setQuery("BOB", false);
        waitFor("the search", () -> list.getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("bob"));
        search.setQuery("", false);
        waitFor("the search cleared", () -> list.getCount() == 2);

        shadowOf(trades).clickMenuItem(R.id.action_filter);
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.sortSpinner)).setSelection(SortType.TRADER_RATING.ordinal());
        idle(200);
        // The activity reports the sort now in force.
        assertEquals(SortType.TRADER_RATING, trades.notifyNavigationDataChanged());
        assertEquals(other, fanAt(list, 0));
        // The direction button reverses the order, bringing "bob" to the top.
        dialog.findViewById(R.id.sortDirection).performClick();
        idle(200);
        assertEquals("bob", fanAt(list, 0));
    }

    @Test
    public void shareATrade() throws Exception {
        String me = newVerifiedFan("Sharer");
        offer(me, "Dealer", "p2", "p5");
        View row = row(open(ViewTradesActivity.class, ViewTradesActivity.createIntent(app, 1)), 1);
        // The row has never been laid out, so it is given a width of 480 and the height it asks
        // for, which the share picture needs.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        // Registers Pictures under the media store's authority, where the share's picture is
        // stored.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        // Bytes written to PICTURE go into this stream, which the last assertion checks is not
        // empty.
        shadowOf(app.getContentResolver()).registerOutputStream(PICTURE, picture);
        row.findViewById(R.id.share_button).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the stored picture's uri.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(PICTURE, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(picture.size() > 0);
    }

    /** The device's picture store, which Robolectric lacks: it takes one picture, written to PICTURE. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert yields the same uri, whatever the values.
            return PICTURE;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated for any update.
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // No rows can be read back.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    private static String fanAt(ListView list, int position) {
        // The adapter's items are TradeSummary objects; the fan name identifies which offer sits
        // at a position.
        return ((TradeSummary) list.getAdapter().getItem(position)).getFanName();
    }

    private static ListView list(ViewTradesActivity trades, int tab) {
        return (ListView) page(trades, tab).getView().findViewById(R.id.tradesListView);
    }

    private static CardDetailFragment detail(ViewTradesActivity trades) {
        // Scans every fragment for the first card detail. Null entries fail the instanceof check,
        // and null is returned when none is shown.
        for (Fragment f : trades.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardDetailFragment) {
                return (CardDetailFragment) f;
            }
        }
        return null;
    }

    private static BaseBuildTradeFragment step(BuildTradeActivity build) {
        return (BaseBuildTradeFragment) shown(build, R.id.container);
    }

    private static int count(BuildTradeActivity build) {
        // The title's counter text parsed as a number; text that is not an integer throws.
        return Integer.parseInt(((TextView) step(build).getView().findViewById(R.id.build_trade_title_card_count))
                .getText().toString());
    }

    /** The builder's card grid, once its cards are laid out. */
    private static GridView grid(BuildTradeActivity build) throws Exception {
        // Waits until the step's grid has more than one laid-out child, so it holds more than a
        // single view.
        waitFor("the cards to pick from", () -> step(build).getGridView() != null
                && step(build).getGridView().getChildCount() > 1);
        return step(build).getGridView();
    }

    /** The grid position of the shown card after the given number of shown cards. */
    private static int card(GridView grid, int skip) {
        // Only visible positions are searched, so cells further down are not found. Headers leave
        // skip unchanged because && stops before the decrement. With skip 1 the first card
        // compares 1 and leaves 0, and the second card matches and is returned.
        for (int i = grid.getFirstVisiblePosition(); i <= grid.getLastVisiblePosition(); i++) {
            if (grid.getAdapter().getItem(i) instanceof PlayerData && skip-- == 0) {
                return i;
            }
        }
        throw new AssertionError("not enough cards shown");
    }

    private static int header(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof dev.dworks.libs.astickyheader.ui.HeaderLayout) {
                // The child index is turned into an adapter position: first visible 4 and child 2
                // give position 6.
                return grid.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError("no header shown");
    }

    /** The grid position of the player's card, scrolled into view. */
    private static int position(GridView grid, String pid) throws Exception {
        // Searches the whole adapter, not just the visible cells, then scrolls there.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Object item = grid.getAdapter().getItem(i);
            if (item instanceof PlayerData
                    && pid.equals(((PlayerData) item).getPlayerId())) {
                grid.setSelection(i);
                // The loop variable changes, so it is copied to a final local the lambda can
                // capture.
                final int at = i;
                // Polls until the scroll has laid out the card's position.
                waitFor("the card in view", () -> at >= grid.getFirstVisiblePosition() && at <= grid.getLastVisiblePosition());
                return i;
            }
        }
        throw new AssertionError("no card " + pid);
    }

    /** Two quick taps on the grid's card, given to the touch listener the grid was wired with. */
    private static void doubleTap(GridView grid, int position) throws InterruptedException {
        // The adapter position is turned into a child index by subtracting the first visible
        // position.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        // The tap's x is the cell's middle, capped at half the column width, so it stays within
        // the column when the cell is wider: a cell 200 wide in a 150 column is tapped 75 from its
        // left.
        doubleTap(grid, cell.getLeft() + Math.min(cell.getWidth(), grid.getColumnWidth()) / 2f,
                cell.getTop() + cell.getHeight() / 2f);
    }

    private static void doubleTap(GridView grid, float x, float y) throws InterruptedException {
        View.OnTouchListener touch = shadowOf(grid).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // Two down and up pairs 100 ms apart, each lasting 30 ms, make up the double tap. Each
        // pair's down time is its own down event.
        touch.onTouch(grid, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        touch.onTouch(grid, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        touch.onTouch(grid, MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        touch.onTouch(grid, MotionEvent.obtain(t + 100, t + 130, MotionEvent.ACTION_UP, x, y, 0));
        // Time for any delayed gesture work and the resulting UI changes to run before the caller
        // checks them.
        idle(400);
    }
}
