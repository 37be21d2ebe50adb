/*
 * Exercises the store screen end to end against the server: browsing the stores, buying a pack
 * with coins, the coin sheet and its options, and the starter pack given to an empty collection.
 * openStore waits until the list holds the server's stores, and then until the billing answer has
 * arrived. The helpers read the list, its dialogs and the fan's profile on the server.
 * CoinsOnSaleUnpaid replaces the billing service through a static hook, so the test that installs
 * it must clear it again. Otherwise later tests would see its coins on sale.
 */
package com.pelnovan.android.activity.storejobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.command.trades.TradeCommand;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.ui.dialogs.onboarding.OnboardingCardDialog;
import com.pelnovan.walkingdead.R;

import co.touchlab.android.superbus.a.d;
import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The store screen: its stores and packs, buying a pack, coins, offers and the first pack. */
public class StoreScreensTest extends ScreenTest {

    /**
     * Runs before every test in this class.
     */
    @Before
    public void soundsPlay() {
        // The store's sounds play from files, as a device's media player does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Opens the store screen and waits until its list shows the stores the server sent. */
    private StoreViewerActivity openStore(Intent intent) throws Exception {
        StoreViewerActivity store = open(StoreViewerActivity.class, intent);
        // A list with no rows yet means the server's stores have not been loaded.
        waitFor("the stores", () -> list(store).getAdapter().getCount() > 0);
        // the billing service's answer on the coins comes after the server's stores
        d.awaitIdle(30000);
        idle(1500);
        return store;
    }

    private static ListView list(StoreViewerActivity store) {
        // The same list view shows the stores and, after a tap, the chosen store's products, so it
        // is looked up again on each call.
        return (ListView) store.findViewById(R.id.listView);
    }

    private static void tap(ListView list, int position) throws InterruptedException {
        // The child at the given index stands for the row at that position only while the list is
        // scrolled to its top. The taps here use the first rows. The position is passed again as
        // the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        idle(300);
    }

    private static List<String> dialogTexts(StoreViewerActivity store, String tag) {
        DialogFragment dialog = (DialogFragment) store.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no dialog with that tag is showing. Otherwise the texts of the dialog's window
        // are read, in the order the assertions list them.
        return dialog == null ? null : texts(dialog.getDialog().getWindow().getDecorView());
    }

    private static int credit(String fan) throws Exception {
        return profile(fan).getInt("credit");
    }

    private static JSONObject profile(String fan) throws Exception {
        // cards=yes makes the profile include the fan's cards, which buyAPackWithCoins checks
        // against the revealed ones.
        return server(fan, "/profile/show?fan_name=" + fan + "&cards=yes").getJSONObject("fan").getJSONObject("profile");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void browseTheStores() throws Exception {
        newFan("browser");
        StoreViewerActivity store = openStore(StoreViewerActivity.createIntent(app));
        // the billing service sells no coins, so the store list holds the packs' store alone
        assertEquals(1, list(store).getAdapter().getCount());
        assertEquals("Card Packs", ((Store) list(store).getAdapter().getItem(0)).getName());

        tap(list(store), 0);
        waitFor("the store's packs", () -> texts(store).contains("Basic Pack"));
        assertEquals(3, list(store).getAdapter().getCount());
        assertTrue(texts(store).toString(), texts(store).containsAll(List.of("Basic Pack", "3 cards", "100.00",
                "Premium Pack", "Best value", "250.00", "300")));
        // the rows' texts read on the store's dark background
        assertReadable("a pack's title", (TextView) find(list(store), "Basic Pack"));
        assertReadable("a pack's cost", (TextView) find(list(store), "100.00"));
    }

    @Test
    public void theStoreForOneCard() throws Exception {
        newFan("oneCard");
        // The extra argument asks for the store of a single card instead of the store list.
        StoreViewerActivity store = open(StoreViewerActivity.class, StoreViewerActivity.createIntent(app, null, "p12"));
        // only the premium pack can hold the gold Nova; the server sends the store it is in
        waitFor("the card's store", () -> texts(store).contains("Premium Pack"));
        // the card's store shows its packs without the store's header
        assertEquals(View.GONE, store.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void buyAPackWithCoins() throws Exception {
        String fan = newFan("packBuyer");
        StoreViewerActivity store = openStore(StoreViewerActivity.createIntent(app));
        tap(list(store), 0);
        waitFor("the store's packs", () -> texts(store).contains("Basic Pack"));
        // The first row of the opened store is the Basic Pack costing 100.
        tap(list(store), 0);
        assertEquals(List.of("Confirm purchase", "Buy this pack for 100 coins?", "Cancel", "Yes"),
                dialogTexts(store, "BaseMessageDialog"));
        clickText(((DialogFragment) store.getSupportFragmentManager().findFragmentByTag("BaseMessageDialog"))
                .getDialog().getWindow().getDecorView(), "Yes");

        // The reveal is a CardDetailFragment shown under the "dialog" tag; its arguments list the
        // ids of the cards drawn.
        waitFor("the pack's reveal", () -> store.getSupportFragmentManager().findFragmentByTag("dialog") instanceof CardDetailFragment);
        List<String> revealed = store.getSupportFragmentManager().findFragmentByTag("dialog").getArguments()
                .getStringArrayList("PLAYER_IDS_TAG");
        assertEquals(3, revealed.size());
        View reveal = store.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        // The pager's adapter is set after the fragment appears, so the test waits for it and for
        // one page per revealed card.
        waitFor("the pack's cards", () -> ((ViewPager) reveal.findViewById(R.id.card_details_view_pager)).getAdapter() != null
                && ((ViewPager) reveal.findViewById(R.id.card_details_view_pager)).getAdapter().getCount() == 3);
        // 300 coins minus the 100-coin pack leaves 200, first on screen, then on the server.
        waitFor("the coins", () -> texts(store).contains("200"));
        assertEquals(200, credit(fan));
        int held = 0;
        // Sums the count of every local card row for the fan, as one row can hold several copies:
        // the 11 cards a new fan holds plus the 3 from the pack make 14.
        for (FanCard card : PelnovanDatabaseHelper.getInstance().getFanCardDao().queryForEq("fan_id", fan)) {
            held += card.getCount();
        }
        assertEquals(11 + 3, held);
        for (String card : revealed) {
            assertTrue(profile(fan).getJSONObject("cards").has(card));
        }

        // the premium pack costs more than the 200 coins left: the ways to get coins are offered
        ((DialogFragment) store.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();
        idle(300);
        // The second row is the Premium Pack at 250, more than the 200 left, so the coin sheet
        // opens with its title first.
        tap(list(store), 1);
        assertEquals("Not enough coins", dialogTexts(store, "BuyCoinSheet").get(0));
        assertEquals(200, credit(fan));
    }

    @Test
    public void buyCoinsIsNotPaid() throws Exception {
        String fan = newFan("coinBuyer");
        // Opens straight into the coin store rather than the store list.
        StoreViewerActivity store = openStore(StoreViewerActivity.createCoinStoreIntent(app));
        // the billing service answers that no coins are on sale: the coin store is left out
        assertFalse(texts(store).contains("500 Coins"));
        click(store, R.id.coins_and_buy_now);
        // With no coins on sale the sheet offers only earning, no "Buy coins".
        assertEquals(List.of("Get more coins", "Earn coins", "Watch to earn", "Cancel"), dialogTexts(store, "BuyCoinSheet"));
        assertEquals(300, credit(fan));
    }

    /** A billing service that offers the store's coins at a price and, as the stand-in, is never paid. */
    private static class CoinsOnSaleUnpaid implements IInAppBillingService {
        /**
         * The product id last passed to getBuyIntent, read by the test to see which coins a tap
         * asked for.
         */
        String asked;

        @Override
        public Bundle getSkuDetails(int version, String pkg, String type, Bundle skus) {
            // One details entry per requested product id, all at the same price, so every coin
            // product in the store shows "$4.99".
            ArrayList<String> details = new ArrayList<String>();
            for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                details.add("{\"productId\":\"" + sku + "\",\"price\":\"$4.99\",\"price_currency_code\":\"USD\","
                        + "\"price_amount_micros\":\"4990000\",\"title\":\"\",\"description\":\"\"}");
            }
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }

        @Override
        public Bundle getPurchases(int version, String pkg, String type, String token) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            // An empty list of owned purchases, so there is nothing left over from earlier
            // purchases to consume on opening.
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            return answer;
        }

        @Override
        public Bundle getBuyIntent(int version, String pkg, String sku, String type, String payload) {
            // The product is recorded before answering. The answer has a non-zero response code
            // and no buy intent, so no purchase screen can be started.
            asked = sku;
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 3);
            return answer;
        }

        @Override
        public int consumePurchase(int version, String pkg, String token) {
            // A non-zero answer, so any consume attempt is reported as not done.
            return 8;
        }
    }

    @Test
    public void coinsOnSaleAreNotPaid() throws Exception {
        String fan = newFan("coinTapper");
        CoinsOnSaleUnpaid billing = new CoinsOnSaleUnpaid();
        // The replacement service is installed before the store opens, so the store's first
        // billing queries already reach it.
        IInAppBillingService.Stub.setServiceForTests(billing);
        try {
            StoreViewerActivity store = openStore(StoreViewerActivity.createIntent(app));
            click(store, R.id.coins_and_buy_now);
            clickText(((DialogFragment) store.getSupportFragmentManager().findFragmentByTag("BuyCoinSheet"))
                    .getDialog().getWindow().getDecorView(), "Buy coins");
            // "Buy coins" shows only when coins are on sale; it switches the list to the coin
            // store.
            waitFor("the coin store", () -> texts(store).contains("500 Coins"));
            assertTrue(texts(store).toString(), texts(store).containsAll(List.of("1500 Coins", "$4.99")));
            tap(list(store), 0);
            // The first coin row is the 500-coin product.
            assertEquals("coins_500", billing.asked);
            // the purchase is not paid: no purchase screen, no word, no coins
            d.awaitIdle(30000);
            idle(500);
            assertNull(toast());
            assertEquals(300, credit(fan));
        } finally {
            // Cleared even when an assertion fails, as the hook is static and shared with every
            // later test.
            IInAppBillingService.Stub.setServiceForTests(null);
        }
    }

    @Test
    public void offersHaveNothingToShow() throws Exception {
        newFan("earner");
        StoreViewerActivity store = openStore(StoreViewerActivity.createIntent(app));
        click(store, R.id.coins_and_buy_now);
        // Kept to click "Earn coins" on the sheet opened just before.
        View sheet = ((DialogFragment) store.getSupportFragmentManager().findFragmentByTag("BuyCoinSheet"))
                .getDialog().getWindow().getDecorView();
        clickText(sheet, "Earn coins");
        // the offers service has no offer wall to show
        assertNull(toast());
        // The sheet is opened again and looked up anew by tag to reach its other option.
        click(store, R.id.coins_and_buy_now);
        clickText(((DialogFragment) store.getSupportFragmentManager().findFragmentByTag("BuyCoinSheet"))
                .getDialog().getWindow().getDecorView(), "Watch to earn");
        assertEquals("Loading video…", toast());
    }

    @Test
    public void theFirstPackForAnEmptyCollection() throws Exception {
        String fan = newFan("newcomer");
        StringBuilder all = new StringBuilder();
        // Builds the 11 starting cards as trade entries: i=1 appends {"pid":"p1"}, and from i=2
        // each entry is prefixed with a comma, up to p11.
        for (int i = 1; i <= 11; i++) {
            all.append(i > 1 ? "," : "").append("{\"pid\":\"p").append(i).append("\"}");
        }
        // the fan gives every card away, and the home screen reads the empty collection
        d.b(app, new TradeCommand("{\"to\":[{\"name\":\"Dealer\",\"cards\":[]}],\"from\":{\"name\":\"" + fan
                + "\",\"cards\":[" + all + "]}}", null, false));
        d.b(app, new ShowFanProfileCommand(fan, true, false));
        d.awaitIdle(30000);
        // The trade takes nothing back, so the server now counts no cards for the fan.
        assertEquals(0, profile(fan).getInt("count_cards"));

        // Opened with open rather than openStore, since the store buys its one starter pack by
        // itself and the test waits on the onboarding dialog instead of the list.
        StoreViewerActivity store = open(StoreViewerActivity.class, StoreViewerActivity.createIntent(app));
        // the store's one starter pack is bought at once, and its cards are shown
        waitFor("the first pack's cards", () -> store.getSupportFragmentManager().findFragmentByTag("dialog") instanceof OnboardingCardDialog);
        assertEquals(3, profile(fan).getInt("count_cards"));
        // The 3 cards arrive while the credit stays at 300, so the starter pack took no coins.
        assertEquals(300, credit(fan));
    }
}
