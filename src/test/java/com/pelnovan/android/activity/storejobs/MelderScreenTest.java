/*
 * Drives the melder store end to end. openMelderStore loads card data and wires the card play
 * service into Robolectric. It then opens the cards screen on its melder tab, taps the one
 * meldable card, and follows its detail's melder store button into MelderStoreActivity. One test
 * first gives the fan the missing card by trade, then swaps and checks three things: the detail
 * dialog that follows, the server's card set, and the refreshed collection. The other swaps
 * without that card and checks that nothing was consumed.
 */
package com.pelnovan.android.activity.storejobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.activity.melderstore.MelderStoreActivity;
import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.command.trades.TradeCommand;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.util.CardPlayService;
import com.pelnovan.walkingdead.R;

import co.touchlab.android.superbus.a.d;
import dev.dworks.libs.astickyheader.ui.HeaderLayout;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The melder store, opened from the gold card's detail on the cards screen's melder tab. */
public class MelderScreenTest extends ScreenTest {

    @BeforeClass
    public static void spinnerAsOnADevice() {
        // as in the cards screen's tests: a device's spinner reports its selection after layout
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Runs once after the whole class, so other classes keep Robolectric's default spinner
     * behaviour.
     */
    @AfterClass
    public static void spinnerAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The cards screen's melder tab, the meldable card's detail, then its melder store. */
    private MelderStoreActivity openMelderStore() throws Exception {
        d.b(app, new CardAllCommand());
        d.awaitIdle(30000);
        // Every media source gets an empty MediaInfo, so the shadow media player accepts whatever
        // the screens try to play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Binding to CardPlayService returns the binder of a service set up by Robolectric, so the
        // screen's bindService call connects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CardPlayService.class),
                Robolectric.setupService(CardPlayService.class).onBind(null));
        CardsActivity cards = open(CardsActivity.class, CardsActivity.buildIntent(app, null,
                CardsActivity.CardsNavigationItems.MELDERSTORE.ordinal(), false, false, null));
        GridView grid = (GridView) cards.findViewById(R.id.playersGridView);
        waitFor("the meldable cards", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // The melder tab must list exactly one card, p12.
        assertEquals(java.util.List.of("p12"), cards.getMiniCardAdapter().getPlayerIds());
        // Section headers are HeaderLayout views; the loop skips them and clicks the first card
        // view. It has no upper bound, so it relies on a card following the headers.
        for (int position = 0; ; position++) {
            View view = grid.getAdapter().getView(position, null, grid);
            if (!(view instanceof HeaderLayout)) {
                grid.performItemClick(view, position, grid.getAdapter().getItemId(position));
                break;
            }
        }
        // The detail appears as a CardDetailFragment under the tag "dialog", and its view must
        // exist before the button lookup.
        waitFor("the card detail", () -> cards.getSupportFragmentManager().findFragmentByTag("dialog") instanceof CardDetailFragment
                && cards.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
        View melder = cards.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.melder_store_button);
        // The button is awaited until visible before it is clicked.
        waitFor("the melder store button", () -> melder.getVisibility() == View.VISIBLE);
        melder.performClick();
        // The store is opened from the intent the button started.
        MelderStoreActivity store = open(MelderStoreActivity.class, started());
        // Either label means the meld offer has loaded: "Swap" in the first test, where the fan
        // holds all needed cards, and "Locked" in the second.
        waitFor("the meld", () -> texts(store).contains("Swap") || texts(store).contains("Locked"));
        return store;
    }

    private static JSONObject cards(String fan) throws Exception {
        // With cards=yes, the profile carries a cards object keyed by card id, so has(id) tells
        // whether the fan holds that card.
        return server(fan, "/profile/show?fan_name=" + fan + "&cards=yes").getJSONObject("fan")
                .getJSONObject("profile").getJSONObject("cards");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void meldTheCardsIntoTheGoldCard() throws Exception {
        String fan = newFan("melder");
        // the meld makes p12 from two p1 and one p5; the Dealer gives a second p1 at once
        d.b(app, new TradeCommand("{\"to\":[{\"name\":\"Dealer\",\"cards\":[{\"pid\":\"p1\"}]}],\"from\":{\"name\":\""
                + fan + "\",\"cards\":[{\"pid\":\"p2\"}]}}", null, false));
        MelderStoreActivity store = openMelderStore();
        // the offer names the gold card; the grid shows the two p1 and the p5 it needs, all held
        assertTrue(texts(store).toString(), texts(store).get(0).contains("Rosa Vale"));
        // "3/3" counts the held cards against the three needed, and "2 of 2" and "1 of 1" give the
        // count for each kind.
        assertTrue(texts(store).containsAll(java.util.List.of("3/3", "2 of 2", "1 of 1")));
        assertReadable("the expand button", (TextView) store.findViewById(R.id.expand_button));

        clickText(store.getWindow().getDecorView(), "Swap");
        waitFor("the meld's result", () -> store.getSupportFragmentManager().findFragmentByTag("dialog") instanceof CardDetailFragment);
        // The detail shown after the meld receives the new card's id first in PLAYER_IDS_TAG.
        assertEquals("p12", store.getSupportFragmentManager().findFragmentByTag("dialog").getArguments()
                .getStringArrayList("PLAYER_IDS_TAG").get(0));
        assertTrue(cards(fan).has("p12"));
        // The meld must use up all three input cards, leaving no p1 and no p5.
        assertFalse(cards(fan).has("p1"));
        assertFalse(cards(fan).has("p5"));

        // the fan's cards screen shows the gold card in place of the three once it is refreshed
        CardsActivity mine = open(CardsActivity.class, CardsActivity.buildIntent(app, null,
                CardsActivity.CardsNavigationItems.MYCARDS.ordinal(), false, false, null));
        mine.onViewClicked(null, null);
        // The collection must hold p12 and no longer hold p1.
        waitFor("the gold card in the collection", () -> mine.getMiniCardAdapter() != null
                && mine.getMiniCardAdapter().getPlayerIds().contains("p12")
                && !mine.getMiniCardAdapter().getPlayerIds().contains("p1"));
    }

    @Test
    public void withoutTheCardsTheSwapIsLocked() throws Exception {
        String fan = newFan("unready");
        MelderStoreActivity store = openMelderStore();
        // Without the trade the fan holds only two of the three needed cards, so the count reads
        // 2/3.
        assertTrue(texts(store).contains("2/3"));
        clickText(store.getWindow().getDecorView(), "Locked");
        d.awaitIdle(30000);
        // idle(500) lets the click's handler run before the server is queried.
        idle(500);
        assertFalse(cards(fan).has("p12"));
        // The fan still has p1, so the locked swap consumed nothing.
        assertTrue(cards(fan).has("p1"));
    }
}
