/*
 * Covers the signed-in fan's own cards: the list she sees, locking and unlocking a card from its
 * detail, and pull to refresh, including a refresh whose load fails. openCards runs the catalogue
 * load, lets media players prepare any source, binds the card play service and waits for the grid
 * to fill. The lock test checks the lock first on the server, through the locked helper, and then
 * on the screen. The class-level setup sets the spinner property and resets the support library's
 * static LocalBroadcastManager before any test runs.
 */
package com.pelnovan.android.activity.cardsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.GridView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.util.CardPlayService;
import com.pelnovan.walkingdead.R;

import dev.dworks.libs.astickyheader.ui.HeaderLayout;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.TreeSet;

/** The cards screen: the fan's own cards, a lock, a card's detail. */
public class CardsScreenTest extends ScreenTest {

    /**
     * Robolectric's spinner shadow calls the listener inside setSelection; a device's spinner tells
     * it at its next layout, after the screen's fragment has its view, as the cards screen expects.
     */
    @BeforeClass
    public static void spinnerAsOnADevice() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The local broadcast manager is a static of the support library and outlives the tests
        // before this class with the receivers of their screens, which a new process would not have.
        for (Field field : LocalBroadcastManager.class.getDeclaredFields()) {
            // Any static field of type LocalBroadcastManager is cleared, so the next getInstance
            // builds a new manager with no receivers left registered by earlier screens.
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == LocalBroadcastManager.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    @AfterClass
    public static void spinnerAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The cards screen of the signed-in fan, bound to the card play service as the system binds it. */
    private CardsActivity openCards(int tab) throws Exception {
        // The home screen loads the card catalogue on its start.
        co.touchlab.android.superbus.a.d.b(app, new CardAllCommand());
        co.touchlab.android.superbus.a.d.awaitIdle(30000);
        // The card sounds play from files, as a device's media player does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CardPlayService.class),
                Robolectric.setupService(CardPlayService.class).onBind(null));
        CardsActivity cards = open(CardsActivity.class, CardsActivity.buildIntent(app, null, tab, false, false, null));
        GridView grid = (GridView) cards.findViewById(R.id.playersGridView);
        // The wait reads the grid's adapter rather than the screen's, so the cards have to reach
        // the grid before the test goes on.
        waitFor("the cards", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return cards;
    }

    @Test
    public void openMyCards() throws Exception {
        signIn("alice", "secret1");
        CardsActivity cards = openCards(CardsActivity.CardsNavigationItems.MYCARDS.ordinal());
        // Her own cards tab holds these ten ids; the catalogue's p8 and p12 are not among them.
        assertEquals(new TreeSet<String>(Arrays.asList("p1", "p2", "p3", "p4", "p5", "p6", "p7", "p9", "p10", "p11")),
                new TreeSet<String>(cards.getMiniCardAdapter().getPlayerIds()));
    }

    private static JSONArray locked(String fan) throws Exception {
        // Reads the fan's locked card ids from the server's profile response, under fan, profile,
        // locked_cards.
        return server(fan, "/profile/show?fan_name=" + fan).getJSONObject("fan").getJSONObject("profile")
                .getJSONArray("locked_cards");
    }

    /** Taps the grid's first card and returns the card detail it opens. */
    private CardDetailFragment openFirstCard(CardsActivity cards) throws Exception {
        GridView grid = (GridView) cards.findViewById(R.id.playersGridView);
        for (int position = 0; ; position++) {
            View view = grid.getAdapter().getView(position, null, grid);
            // Headers are views of the grid too, so the first view that is not a HeaderLayout is
            // the first card.
            if (!(view instanceof HeaderLayout)) {
                grid.performItemClick(view, position, grid.getAdapter().getItemId(position));
                break;
            }
        }
        waitFor("the card detail", () -> cards.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CardDetailFragment && f.getView() != null));
        return (CardDetailFragment) cards.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CardDetailFragment).findFirst().get();
    }

    @Test
    public void openACardAndLockIt() throws Exception {
        String fan = newFan("locker");
        CardsActivity cards = openCards(CardsActivity.CardsNavigationItems.MYCARDS.ordinal());
        CardDetailFragment detail = openFirstCard(cards);
        View lock = detail.getView().findViewById(R.id.lock_button);
        lock.performClick();
        // The locked card's id is read back from the server rather than from the grid, so the test
        // does not depend on which card came first.
        waitFor("the lock on the server", () -> locked(fan).length() == 1);
        String card = locked(fan).getString(0);
        waitFor("the lock on the screen", () -> cards.isCardLockedFor(card, true));

        // A second press on the same button unlocks, and the server list goes back to empty before
        // the screen is checked.
        lock.performClick();
        waitFor("the unlock on the server", () -> locked(fan).length() == 0);
        waitFor("the unlock on the screen", () -> !cards.isCardLockedFor(card, true));
    }

    /** A pull to refresh brings a lock made on another device and ends; a pull whose load fails ends too. */
    @Test
    public void pullToRefreshEnds() throws Exception {
        String fan = newFan("puller");
        CardsActivity cards = openCards(CardsActivity.CardsNavigationItems.MYCARDS.ordinal());
        // The screen's page fragment is found by the tag "fragment".
        SwipeRefreshFragment page = (SwipeRefreshFragment) cards.getSupportFragmentManager().findFragmentByTag("fragment");
        // The lock is made through the server directly, so the screen can only learn of it through
        // the refresh.
        server(fan, "/profile/lock_cards?player_ids=p3");
        page.refreshData();
        idle(100);
        // After 100 ms the load is still running, which shows the refresh indicator is on before
        // it is expected to go off.
        assertTrue(page.isRefreshing());
        waitFor("the lock from the other device", () -> cards.isCardLockedFor("p3", true));
        waitFor("the refresh to end", () -> !page.isRefreshing());

        // The server no longer knows the fan: the load fails, and the refresh ends.
        session.setFanName("Gone" + fan);
        CardsActivity gone = open(CardsActivity.class, CardsActivity.buildIntent(app, null, 0, false, false, null));
        SwipeRefreshFragment gonePage = (SwipeRefreshFragment) gone.getSupportFragmentManager().findFragmentByTag("fragment");
        gonePage.refreshData();
        waitFor("the failure", () -> ("No fan named Gone" + fan + ".").equals(toast()));
        // A failed load has to turn the indicator off too, not only a load that succeeds.
        waitFor("the failed refresh to end", () -> !gonePage.isRefreshing());
    }
}
