/*
 * Checks the rules StoreViewerActivity applies before and after a purchase, driving it directly
 * rather than through its list rows. The pack-buying test builds products with a chosen cost and
 * expiry, passes them to onStoreAction, and reads which dialog appears. The coin test reaches the
 * protected onActivityResult by reflection and feeds it billing results, checking the toast each
 * one produces and that the fan's credit on the server does not move. Both tests open the store
 * the same way, so the server data and the billing answer have arrived before the first check.
 */
package com.pelnovan.android.activity.storejobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.enums.StoreAction;

import co.touchlab.android.superbus.a.d;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;

/** The checks a purchase passes: the pack's price against the coins, and the coin purchase's check. */
public class StoreRulesTest extends ScreenTest {

    private StoreViewerActivity openStore() throws Exception {
        // The plain intent opens the store list, not one store or the coin store.
        StoreViewerActivity store = open(StoreViewerActivity.class, StoreViewerActivity.createIntent(app));
        d.awaitIdle(30000);
        // Extra time after the wait above, so UI work posted by the loads has run before the test
        // taps anything.
        idle(1000);
        return store;
    }

    private static int credit(String fan) throws Exception {
        // Reads the credit from the server's profile, not from the local database, so it shows
        // what the server accepted.
        return server(fan, "/profile/show?fan_name=" + fan).getJSONObject("fan").getJSONObject("profile").getInt("credit");
    }

    private static StoreProduct pack(int cost, long expires) throws Exception {
        // A minimal pack with a fixed code and title; only cost and expiry vary between calls. An
        // expiry of 0 is sold in these tests, while 1 is not.
        return StoreProduct.fromJson(new JSONObject().put("kind", "pack").put("code", "pack_basic").put("title", "Basic Pack")
                .put("cost", cost).put("expires", expires));
    }

    /** Which of the purchase's dialogs a tap on the pack brings up, if any. */
    private static String buy(StoreViewerActivity store, StoreProduct product) throws InterruptedException {
        // The Store passed here has an empty product list; the product to buy is passed on its
        // own, so the store argument only gives the purchase a context.
        store.onStoreAction(new Store(0, "product", "Card Packs", null, null, new ArrayList<StoreProduct>(), null),
                product, StoreAction.BUY_PRODUCT);
        idle(300);
        // The confirmation is looked for before the coin sheet, and at most one tag is returned.
        // The dialog is dismissed so the next call starts with neither dialog showing; null means
        // the tap opened nothing.
        for (String tag : new String[] {"BaseMessageDialog", "BuyCoinSheet"}) {
            DialogFragment dialog = (DialogFragment) store.getSupportFragmentManager().findFragmentByTag(tag);
            if (dialog != null) {
                dialog.dismiss();
                idle(300);
                return tag;
            }
        }
        return null;
    }

    @Test
    public void aPackIsSoldForTheCoinsHeldAndNoMore() throws Exception {
        newFan("pricer");
        StoreViewerActivity store = openStore();
        // The new fan holds 300 coins, so a pack costing exactly 300 reaches the confirmation,
        // while 301 is one coin short and opens the coin sheet instead.
        assertEquals("BaseMessageDialog", buy(store, pack(300, 0)));
        assertEquals("BuyCoinSheet", buy(store, pack(301, 0)));
        // a pack past its time is not sold, with no word
        assertNull(buy(store, pack(100, 1)));
        // the wait between two packs is none: a pack right after another is offered at once
        session.setLastPackPurchaseTime(SystemClock.elapsedRealtime());
        assertEquals("BaseMessageDialog", buy(store, pack(100, 0)));
    }

    @Test
    public void anUnpaidCoinPurchaseCreditsNothing() throws Exception {
        String fan = newFan("unpaid");
        StoreViewerActivity store = openStore();
        // onActivityResult is protected, so it is looked up and made accessible to call it from
        // the test.
        Method result = StoreViewerActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);

        // Every call uses the same request code. A null intent carries no response code and gives
        // the generic failure message.
        result.invoke(store, 1001, Activity.RESULT_CANCELED, null);
        assertEquals("The purchase failed", ShadowToast.getTextOfLatestToast());
        result.invoke(store, 1001, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        assertEquals("The purchase was cancelled", ShadowToast.getTextOfLatestToast());
        result.invoke(store, 1001, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 4));
        assertEquals("This item is not available for purchase", ShadowToast.getTextOfLatestToast());

        // purchase data the server's check does not accept: a pack is no coin product
        result.invoke(store, 1001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0).putExtra(
                "INAPP_PURCHASE_DATA", "{\"productId\":\"pack_basic\",\"purchaseToken\":\"t-" + fan + "\",\"orderId\":\"o-" + fan + "\"}"));
        // The server's check answers asynchronously, so the test polls for the toast instead of
        // asserting at once.
        waitFor("the check's answer", () -> "The purchase could not be verified".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected purchase leaves the credit at the 300 the fan started with.
        assertEquals(300, credit(fan));
    }
}
