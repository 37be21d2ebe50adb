/*
 * Provides the shared setup for the card screen tests: a way to open the cards screen as the app
 * would, and set helpers for comparing which cards the grid shows. openCards runs the catalogue
 * load first, lets media players prepare any source, binds CardPlayService to a real service
 * instance, opens the activity and waits until its adapter has cards. The class-level hooks switch
 * Robolectric's spinner to report its selection at layout for this class's tests and switch it
 * back afterwards.
 */
package com.pelnovan.android.activity.cardsjobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.util.CardPlayService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.TreeSet;

/** Opens the cards screen as the app does, bound to the card play service as the system binds it. */
public abstract class CardsJobs extends ScreenTest {

    /** A device's spinner tells its selection at its next layout, as the cards screen expects. */
    @BeforeClass
    public static void spinnerAsOnADevice() {
        // Set before any test of the class opens a screen, and cleared after the last, so other
        // test classes keep Robolectric's default spinner.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void spinnerAsBefore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    CardsActivity openCards(android.content.Intent intent) throws Exception {
        // The home screen loads the card catalogue (and the matches) on its start.
        co.touchlab.android.superbus.a.d.b(app, new CardAllCommand());
        co.touchlab.android.superbus.a.d.awaitIdle(30000);
        // Every media source gets an empty MediaInfo, so card sounds can be prepared and played
        // without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Binding to CardPlayService returns the binder of a real service instance set up by
        // Robolectric, so the screen's bind goes through to working code.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CardPlayService.class),
                Robolectric.setupService(CardPlayService.class).onBind(null));
        CardsActivity cards = open(CardsActivity.class, intent);
        // The screen builds its adapter after loading, so the wait needs both a non-null adapter
        // and at least one card.
        waitFor("the cards", () -> cards.getMiniCardAdapter() != null && cards.getMiniCardAdapter().getCount() > 0);
        return cards;
    }

    CardsActivity openCards(String fan, int tab) throws Exception {
        return openCards(CardsActivity.buildIntent(app, fan, tab, false, false, null));
    }

    static TreeSet<String> shown(CardsActivity cards) {
        // A TreeSet drops order and duplicates, so two grids with the same cards compare equal
        // whatever their sort.
        return new TreeSet<String>(cards.getMiniCardAdapter().getPlayerIds());
    }

    static TreeSet<String> set(String... ids) {
        return new TreeSet<String>(Arrays.asList(ids));
    }
}
