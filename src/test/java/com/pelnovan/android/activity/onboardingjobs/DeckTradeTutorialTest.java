/*
 * Walks the first-run tutorial through its play dialog, deck, trade and pack screens under
 * Robolectric, with fans created for each test. Touches are dispatched as MotionEvents and drags
 * as DragEvents built through reflection, so the screens receive the same gestures as on a device.
 * The clock is advanced with idle calls so the tutorial's timed dialogs and animations move on.
 * Each step is checked through the next started activity and the server's list of recorded
 * tutorial steps. The tutorial screens use framework DialogFragments, which the `shown` helpers
 * read, while the award and pack dialogs are support fragments.
 */
package com.pelnovan.android.activity.onboardingjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.SurfaceControl;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.SplashScreenActivity;
import com.pelnovan.android.activity.onboarding.Onboarding2015Activity;
import com.pelnovan.android.activity.onboarding.Onboarding2015DeckActivity;
import com.pelnovan.android.activity.onboarding.Onboarding2015DeckAdapter;
import com.pelnovan.android.activity.onboarding.Onboarding2015PackActivity;
import com.pelnovan.android.activity.onboarding.Onboarding2015TradeActivity;
import com.pelnovan.android.activity.onboarding.PackFragment;
import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.command.awards.AllAwardsCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.fragment.awards.MyAwardsDialogFragment;
import com.pelnovan.android.fragment.trades.BaseBuildTradeFragment;
import com.pelnovan.android.request.OnboardingDataRequest;
import com.pelnovan.android.ui.InstructionBalloon;
import com.pelnovan.walkingdead.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

/** The deck, pack and trade tutorial, with its practice deck and fans from the stand-in. */
public class DeckTradeTutorialTest extends ScreenTest {

    /**
     * Every media source gets a default MediaInfo, so the tutorial's players can be prepared
     * instead of failing on a source Robolectric does not know.
     */
    @Before
    public void playSounds() {
        // the tutorial's sounds play from files, as a device's media player does
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * The tutorial's screen as the splash opens it for a fan back with the tutorial unfinished:
     * the practice data loads from the stand-in and the play dialog shows.
     */
    private Onboarding2015Activity openTutorial() throws Exception {
        // The tutorial is marked unfinished right after the fan is created, so the splash sends
        // this fan to the tutorial instead of home.
        newFan("obd");
        session.setOnboardingComplete(false);
        // The launcher intent is the one the package manager builds for the app, as a tap on the
        // app icon would start.
        open(SplashScreenActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The tutorial is opened from the intent the splash started, not one built by the test.
        final Onboarding2015Activity tutorial = open(Onboarding2015Activity.class, started());
        waitFor("the play dialog", () -> tutorial.getFragmentManager().findFragmentByTag("Onboarding Screen") != null);
        // The 3000 ms idle lets the dialog's entry animation finish before it is tapped.
        idle(3000);
        return tutorial;
    }

    private static View shown(android.app.Activity activity) {
        return shown(activity, "Onboarding Screen");
    }

    /**
     * These dialogs are framework fragments, found through getFragmentManager(). The call throws
     * if no fragment has the tag.
     */
    private static View shown(android.app.Activity activity, String tag) {
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /**
     * Returns the server's recorded steps as JSON text, for example "[]" or "[\"STARTED_CARDS\"]",
     * so the tests compare whole lists, order included.
     */
    private String steps() throws Exception {
        return server(session.getFanName(), "/profile/onboard_steps").getJSONArray("onbd_steps").toString();
    }

    @Test
    public void thePlayDialogLeadsThroughTheIntroToTheDeckScreen() throws Exception {
        Onboarding2015Activity tutorial = openTutorial();
        assertTrue(texts(shown(tutorial)).containsAll(Arrays.asList("Let's play!", "Show me", "Not now")));
        ContestDeck deck = new ContestDeck("onboarding");
        deck.load();
        // The practice deck loaded with the tutorial holds p2 and p5, and Veteran is the practice
        // trading partner.
        assertEquals(Arrays.asList("p2", "p5"), deck.getCards());
        assertEquals("Veteran", session.getOtherFanName());

        clickText(shown(tutorial), "Show me");
        // The 9000 ms idle covers the intro that plays after "Show me" and ends by starting the
        // deck screen.
        idle(9000);
        assertEquals(Onboarding2015DeckActivity.class.getName(), startedName());
        idle(1200);
        assertTrue(tutorial.isFinishing());
        // Leaving the play dialog either way marks the tutorial complete locally. Only "Show me"
        // records STARTED_CARDS on the server.
        assertTrue(session.isOnboardingComplete());
        assertEquals("[\"STARTED_CARDS\"]", steps());
    }

    @Test
    public void notNowEndsTheTutorialAtHome() throws Exception {
        Onboarding2015Activity tutorial = openTutorial();
        clickText(shown(tutorial), "Not now");
        idle(2000);
        assertEquals(HomeActivity.class.getName(), startedName());
        assertTrue(tutorial.isFinishing());
        assertTrue(session.isOnboardingComplete());
        assertEquals("[]", steps());
    }

    /** Taps the grid as a finger does, once or twice in quick succession, on the card at the position. */
    private static void tap(GridView grid, int position, int times) throws Exception {
        // Grid children are only the visible cells, so the adapter position is shifted by the
        // first visible position.
        View card = grid.getChildAt(position - grid.getFirstVisiblePosition());
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        for (int i = 0; i < times; i++) {
            long now = SystemClock.uptimeMillis();
            // The up event follows the down by 10 ms at the same point, which makes a tap rather
            // than a long press or drag.
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
            // The 100 ms between taps keeps two taps well within the platform's double-tap
            // timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idle(500);
    }

    @Test
    public void theDeckTutorialTakesItsGesturesInTurnThenGivesTheAwardAndOpensTheTrade() throws Exception {
        newFan("obk");
        co.touchlab.android.superbus.a.d.b(app, new CardAllCommand());
        co.touchlab.android.superbus.a.d.b(app, new AllAwardsCommand());
        co.touchlab.android.superbus.a.d.awaitIdle(30000);
        new OnboardingDataRequest(app).execute();
        // The deck screen is opened directly, after the cards, awards and practice data it reads
        // have been loaded.
        final Onboarding2015DeckActivity deck = open(Onboarding2015DeckActivity.class, new Intent(app, Onboarding2015DeckActivity.class));
        idle(500);
        GridView grid = (GridView) deck.findViewById(R.id.playersGridView);
        Onboarding2015DeckAdapter adapter = (Onboarding2015DeckAdapter) grid.getAdapter();
        assertEquals(Arrays.asList("p1", "p2", "p5"), Arrays.asList(grid.getChildAt(0).getTag(R.id.tag_player_id),
                grid.getChildAt(1).getTag(R.id.tag_player_id), grid.getChildAt(2).getTag(R.id.tag_player_id)));
        assertTrue(texts(shown(deck)).contains("Build your deck"));
        ((DialogFragment) deck.getFragmentManager().findFragmentByTag("Onboarding Screen")).getView().performClick();
        idle(2000);

        // first only a double tap on the card with fewer copies in the deck (p2) is taken, and back is refused
        tap(grid, 2, 2);
        tap(grid, 1, 1);
        // Back is refused while the tutorial is running, so the activity does not finish.
        deck.onBackPressed();
        assertFalse(deck.isFinishing());
        // The empty string marks the open slot after the deck's cards.
        assertEquals(Arrays.asList("p1", ""), adapter.getFilteredIds().subList(0, 2));
        tap(grid, 1, 2);
        assertEquals(Arrays.asList("p1", "p2", ""), adapter.getFilteredIds().subList(0, 3));

        // then a tap on the card with more copies (p5) selects it, and the slots show
        assertTrue(texts(shown(deck)).contains("Great deck!"));
        ((DialogFragment) deck.getFragmentManager().findFragmentByTag("Onboarding Screen")).getView().performClick();
        idle(2000);
        tap(grid, 1, 1);
        // The single tap shows the card's slots, and the adapter grows from 3 to 10 entries.
        assertEquals(3, adapter.getCount());
        tap(grid, 2, 1);
        assertEquals(10, adapter.getCount());
        // the pointed slots take it one by one, then "add max" plays the rest
        tap(grid, 1, 1);
        tap(grid, 2, 1);
        assertEquals(Arrays.asList("p1", "p5", "p5", ""), adapter.getFilteredIds().subList(0, 4));
        click(deck, R.id.add_max_button);
        // Add max fills the open slots with the selected card, giving four p5 cards in a row.
        assertEquals(Arrays.asList("p1", "p5", "p5", "p5", "p5", ""), adapter.getFilteredIds().subList(0, 6));

        // the tutorial goes back to the deck, celebrates, and grants the beginner award
        idle(1500);
        // After the fill the grid goes back to the deck's 3 entries.
        assertEquals(3, adapter.getCount());
        // The wait needs both the fragment and its dialog, because the fragment is added before
        // its dialog exists.
        waitFor("the award dialog", () -> deck.getSupportFragmentManager().findFragmentByTag(MyAwardsDialogFragment.dialogTag) != null
                && ((android.support.v4.app.DialogFragment) deck.getSupportFragmentManager()
                        .findFragmentByTag(MyAwardsDialogFragment.dialogTag)).getDialog() != null);
        android.support.v4.app.DialogFragment award = (android.support.v4.app.DialogFragment) deck.getSupportFragmentManager()
                .findFragmentByTag(MyAwardsDialogFragment.dialogTag);
        waitFor("the beginner award", () -> texts(award.getDialog().getWindow().getDecorView()).contains("Beginner"));
        assertEquals("[\"OB_STEP_OPENED_AWARD\"]", steps());
        co.touchlab.android.superbus.a.d.awaitIdle(30000);
        idle(200);
        // The award must already be the fan's when the dialog shows it, so the "not yours" toast
        // never appears.
        assertFalse(ShadowToast.showedToast("You do not have this award."));
        clickText(award.getDialog().getWindow().getDecorView(), "Close");
        idle(3000);

        clickText(shown(deck), "Let's trade");
        idle(3000);
        assertEquals(Onboarding2015TradeActivity.class.getName(), startedName());
        assertTrue(deck.isFinishing());
    }

    /** Drags the card onto the target as a finger does: lift, drop, end. */
    private static void drag(View card, View target, int index) throws Exception {
        // The first clip item carries the player id. The second carries the card's adapter
        // position as text, and the drop target reads both.
        ClipData data = ClipData.newPlainText("pid", (String) card.getTag(R.id.tag_player_id));
        data.addItem(new ClipData.Item(Integer.toString(index)));
        // DragEvent.obtain is not public API. Its twelve-parameter form is looked up by
        // reflection, and getMethod throws NoSuchMethodException if the platform's signature
        // differs.
        Method obtain = DragEvent.class.getMethod("obtain", int.class, float.class, float.class, float.class, float.class,
                int.class, Object.class, ClipDescription.class, ClipData.class, SurfaceControl.class,
                Class.forName("com.android.internal.view.IDragAndDropPermissions"), boolean.class);
        // Only the DROP event carries the clip data. All three events carry the dragged card as
        // local state and are sent straight to the target.
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            target.dispatchDragEvent((DragEvent) obtain.invoke(null, action, 0f, 0f, 0f, 0f, 0, card, data.getDescription(),
                    action == DragEvent.ACTION_DROP ? data : null, null, null, true));
        }
        idle(500);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void theTradeTutorialTakesTheCardsItShowsThenSendsTheTradeAndGivesAPack() throws Exception {
        // the grid's smooth scrolls run frame by frame with the clock, as on a device, and the
        // screen is tall enough to show the cards the tutorial points at
        ShadowChoreographer.setPaused(true);
        newFan("obt");
        // the fan's own cards, as the home screen loads them, and the tutorial's practice fans
        co.touchlab.android.superbus.a.d.b(app, new CardAllCommand());
        // Loads the fan's own cards so the "cards you give" step has cards to show.
        co.touchlab.android.superbus.a.d.b(app, new ShowFanProfileCommand(session.getFanName(), true, false));
        co.touchlab.android.superbus.a.d.awaitIdle(30000);
        new OnboardingDataRequest(app).execute();
        final Onboarding2015TradeActivity trade = open(Onboarding2015TradeActivity.class, Onboarding2015TradeActivity.createIntent(app));
        idle(2000);
        BaseBuildTradeFragment cards = (BaseBuildTradeFragment) trade.getSupportFragmentManager().findFragmentById(R.id.container);
        GridView grid = cards.getGridView();
        LinearLayout slots = cards.getCardContainer();
        // the partner's (Veteran's) cards, under their rarity headers
        assertEquals(Arrays.asList(null, "p11", "p9", "p10"), Arrays.asList(grid.getChildAt(0).getTag(R.id.tag_player_id),
                grid.getChildAt(1).getTag(R.id.tag_player_id), grid.getChildAt(2).getTag(R.id.tag_player_id),
                grid.getChildAt(3).getTag(R.id.tag_player_id)));
        trade.onBackPressed();
        assertFalse(trade.isFinishing());

        // a balloon points at the first card; dragging another card leaves it there
        ViewGroup overlay = (ViewGroup) cards.getView();
        // The overlay adds each balloon as its last child, so comparing the last child shows
        // whether the step has moved on.
        View balloon = overlay.getChildAt(overlay.getChildCount() - 1);
        assertTrue(balloon instanceof InstructionBalloon);
        // Dropping a card other than the pointed one leaves the same balloon in place.
        drag(grid.getChildAt(2), slots.getChildAt(0), 2);
        assertEquals(balloon, overlay.getChildAt(overlay.getChildCount() - 1));
        // dropping the shown card on the first slot places it and ends the step: the next balloon asks for a double tap
        drag(grid.getChildAt(1), slots.getChildAt(0), 1);
        View doubleTap = overlay.getChildAt(overlay.getChildCount() - 1);
        assertTrue(doubleTap instanceof InstructionBalloon);
        assertFalse(doubleTap == balloon);

        // a double tap on another card than the shown one adds nothing; on the shown one it adds it
        assertTrue(texts(cards.getView()).containsAll(Arrays.asList("Cards you get", "1")));
        // A double tap on position 1 leaves the count at 1. The next double tap, on position 2,
        // raises it to 2.
        tap(grid, 1, 2);
        assertTrue(texts(cards.getView()).containsAll(Arrays.asList("Cards you get", "1")));
        tap(grid, 2, 2);
        assertTrue(texts(cards.getView()).containsAll(Arrays.asList("Cards you get", "2")));
        // then Next leads on to the fan's own cards to give
        clickText(cards.getView(), "Next");
        idle(2000);
        assertTrue(texts(trade).contains("Cards you give"));

        // the three shown cards are given in turn, by drag or double tap
        BaseBuildTradeFragment mine = (BaseBuildTradeFragment) trade.getSupportFragmentManager().findFragmentById(R.id.container);
        GridView own = mine.getGridView();
        // a drop on another slot than the pointed one places nothing
        drag(own.getChildAt(mine.getAdapter().indexOfPlayerAt(0) - own.getFirstVisiblePosition()), mine.getCardContainer().getChildAt(1),
                mine.getAdapter().indexOfPlayerAt(0));
        assertTrue(texts(mine.getView()).containsAll(Arrays.asList("Cards you give", "0")));
        // The first two pointed cards are dropped on slots 0 and 1 in turn. The third is added by
        // a double tap.
        for (int i = 0; i < 3; i++) {
            int position = mine.getAdapter().indexOfPlayerAt(i);
            if (i < 2) {
                drag(own.getChildAt(position - own.getFirstVisiblePosition()), mine.getCardContainer().getChildAt(i), position);
            } else {
                tap(own, position, 2);
            }
        }
        assertTrue(texts(mine.getView()).containsAll(Arrays.asList("Cards you give", "3")));
        clickText(mine.getView(), "Next");
        idle(3000);

        // the trade is sent; the reward dialog offers a pack, whose cards show, then the last dialog leads home
        assertTrue(texts(trade).containsAll(Arrays.asList("Veteran", "Send")));
        click(trade, R.id.counterButton);
        // The 6000 ms idle covers sending the trade and the reward dialog that follows, before
        // MADE_TRADE is checked on the server.
        idle(6000);
        assertEquals("[\"MADE_TRADE\"]", steps());
        clickText(shown(trade, "Onboarding"), "Open a pack");
        waitFor("the pack", () -> trade.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        idle(4000);
        ((android.support.v4.app.DialogFragment) trade.getSupportFragmentManager().findFragmentByTag("dialog")).dismiss();
        idle(6000);
        assertTrue(texts(shown(trade, "Onboarding")).contains("Enjoy your new cards!"));
        clickText(shown(trade, "Onboarding"), "Continue");
        idle(3000);
        // The server now holds all three steps in order, ending with COMPLETE.
        assertEquals("[\"MADE_TRADE\",\"BOUGHT_PACK\",\"COMPLETE\"]", steps());
        assertEquals(HomeActivity.class.getName(), startedName());
        assertTrue(trade.isFinishing());
    }

    /** Nothing in the app starts the pack screen: it opens with the plain intent, on its pack layout. */
    @Test
    public void thePackScreenOpensOnItsLayout() throws Exception {
        newFan("obp");
        // The pack screen is started with a bare intent, without extras.
        Onboarding2015PackActivity pack = open(Onboarding2015PackActivity.class, new Intent(app, Onboarding2015PackActivity.class));
        android.support.v4.app.Fragment shown = pack.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof PackFragment);
        // isShown requires the fragment's view and all of its parents to be visible, not just
        // attached.
        assertTrue(shown.getView().isShown());
    }
}
