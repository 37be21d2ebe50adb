/*
 * Drives the onboarding tutorial end to end under Robolectric, checking each step by its visible
 * title and its "n/6" progress text. Every test begins with tutorialFromHome, which makes a fan
 * whose onboarding is unfinished, has the home screen launch the tutorial, and opens it from that
 * launched intent. Child screens (the trade builder, card play) are opened from the intents the
 * tutorial starts. Their results are handed back with receiveResult, because the test has to pass
 * them to the tutorial itself. Server state is read back through server(...) to confirm each
 * step's effect.
 */
package com.pelnovan.android.activity.onboardingjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.onboarding.CardsOnboardingActivity;
import com.pelnovan.android.activity.onboarding.OnboardingActivity;
import com.pelnovan.android.activity.trades.BuildTradeActivity;
import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.command.awards.AllAwardsCommand;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.fragment.awards.MyAwardsDialogFragment;
import com.pelnovan.android.fragment.trades.BaseBuildTradeFragment;
import com.pelnovan.android.util.CardPlayService;
import com.pelnovan.walkingdead.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The onboarding tutorial a new fan meets after sign-up, step by step to its end. */
public class OnboardingTutorialTest extends ScreenTest {

    /** A new fan, signed up, who has not been through the tutorial: the home screen sends them to it. */
    private OnboardingActivity tutorialFromHome() throws Exception {
        // the card and pack sounds play from files, as a device's media player does
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        newFan("ob");
        // Without this reset the home screen has no reason to redirect, and the isFinishing
        // assertion below would fail.
        session.setOnboardingComplete(false);
        // the award catalogue, as the splash loads it
        co.touchlab.android.superbus.a.d.b(app, new AllAwardsCommand());
        // Waits up to 30 s for the award command to run, so the catalogue is in place before any
        // screen needs it.
        co.touchlab.android.superbus.a.d.awaitIdle(30000);
        // the home screen sends the fan on from its creation, and closes
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(app)).create().get();
        // Only create() is run, so the redirect has to happen during creation.
        assertTrue(home.isFinishing());
        Intent tutorial = started();
        assertEquals(OnboardingActivity.class.getName(), tutorial.getComponent().getClassName());
        return open(OnboardingActivity.class, tutorial);
    }

    /**
     * Clicks Next, allows 600 ms for the step change, then requires both texts on screen at once;
     * the failure message lists everything visible.
     */
    private static void next(OnboardingActivity onboarding, String title, String progress) throws Exception {
        click(onboarding, R.id.next);
        idle(600);
        assertTrue(texts(onboarding).toString(), texts(onboarding).containsAll(Arrays.asList(title, progress)));
    }

    private static DialogFragment dialog(OnboardingActivity onboarding, String tag) throws Exception {
        // The dialog is attached asynchronously, so the lookup is polled until a fragment with
        // this tag exists, and only then cast.
        waitFor(tag, () -> onboarding.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) onboarding.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** From the welcome step through the fan's first cards to the trade step's builder. */
    private Intent tradeStep(OnboardingActivity onboarding) throws Exception {
        // Expects the tutorial to be on its first step; it leaves it on the trade step and returns
        // the builder's intent, which is not opened here.
        next(onboarding, "Collect", "2/6");
        // the fan's first cards show in the card picker; closing it moves on
        click(onboarding, R.id.next);
        DialogFragment firstCards = dialog(onboarding, "dialog");
        // Gives the picker 4 s to fill with the fan's cards before it is closed.
        idle(4000);
        firstCards.dismiss();
        idle(600);
        assertTrue(texts(onboarding).containsAll(Arrays.asList("Trade", "3/6")));
        click(onboarding, R.id.next);
        return started();
    }

    /** A double tap on the builder's first shown card, which adds it to the trade. */
    private static void doubleTapFirstCard(BuildTradeActivity build) throws Exception {
        // Child index 1 is tapped, so at least two children must be laid out before the grid is
        // used.
        waitFor("the cards", () -> ((BaseBuildTradeFragment) shown(build, R.id.container)).getGridView().getChildCount() > 1);
        GridView grid = ((BaseBuildTradeFragment) shown(build, R.id.container)).getGridView();
        View card = grid.getChildAt(1);
        // Two down/up pairs sent 100 ms apart, each 10 px inside the card's top-left corner in
        // grid coordinates, so they land on the same card as one double tap.
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, card.getLeft() + 10, card.getTop() + 10, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, card.getLeft() + 10, card.getTop() + 10, 0));
            idle(100);
        }
        idle(400);
    }

    @Test
    public void theTradeStepTradesOneCardWithTheTutorialsPartnerAndGoesOn() throws Exception {
        OnboardingActivity onboarding = tutorialFromHome();
        // the card catalogue, as the splash loads it
        co.touchlab.android.superbus.a.d.b(app, new CardAllCommand());
        Intent trade = tradeStep(onboarding);
        BuildTradeActivity build = open(BuildTradeActivity.class, trade);
        doubleTapFirstCard(build);
        clickText(shown(build, R.id.container).getView(), "Next");
        // The first double tap and Next move the builder from the cards received to the cards
        // given.
        waitFor("the fan's cards", () -> texts(build).contains("Cards you give"));
        doubleTapFirstCard(build);
        clickText(shown(build, R.id.container).getView(), "Next");
        waitFor("the partner", () -> texts(build).contains("Rookie"));
        click(build, R.id.counterButton);
        // Countering with the partner ends the builder with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(build).getResultCode());
        // Polls the server's accepted trades until one with the partner appears.
        waitFor("the trade", () -> server(session.getFanName(), "/trade/list").getJSONArray("accepted").toString().contains("Rookie"));
        // Hands the builder's result to the tutorial, which then moves to the Play step.
        shadowOf(onboarding).receiveResult(trade, Activity.RESULT_OK, null);
        idle(600);
        assertTrue(texts(onboarding).containsAll(Arrays.asList("Play", "4/6")));
    }

    @Test
    public void aNewFanIsLedThroughEveryStepToHome() throws Exception {
        final OnboardingActivity onboarding = tutorialFromHome();
        assertTrue(texts(onboarding).containsAll(Arrays.asList("Welcome", "1/6")));
        onboarding.onBackPressed();
        // Back on the first step must not close the tutorial.
        assertFalse(onboarding.isFinishing());

        Intent trade = tradeStep(onboarding);
        assertEquals(BuildTradeActivity.class.getName(), trade.getComponent().getClassName());
        // The builder gets the onboarding flag, which gives it the Skip action checked next.
        assertTrue(trade.getBooleanExtra("onboarding", false));
        // the trade screen in its tutorial form: skipping it counts as done
        BuildTradeActivity tradeScreen = open(BuildTradeActivity.class, trade);
        assertTrue(texts(tradeScreen).containsAll(Arrays.asList("Cards you get", "Skip")));
        shadowOf(tradeScreen).clickMenuItem(R.id.action_skip);
        assertTrue(tradeScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tradeScreen).getResultCode());
        shadowOf(onboarding).receiveResult(trade, Activity.RESULT_OK, null);
        idle(600);
        assertTrue(texts(onboarding).containsAll(Arrays.asList("Play", "4/6")));

        click(onboarding, R.id.next);
        Intent play = started();
        // Points bindService for CardPlayService at a service built by Robolectric, so the card
        // screen receives a working binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CardPlayService.class),
                Robolectric.setupService(CardPlayService.class).onBind(null));
        CardsOnboardingActivity cards = open(CardsOnboardingActivity.class, play);
        assertTrue(texts(cards).contains("Plays remaining"));
        clickText(cards.getWindow().getDecorView(), "Next");
        assertTrue(cards.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        // As with the trade, the card screen's OK result is passed back by hand.
        shadowOf(onboarding).receiveResult(play, Activity.RESULT_OK, null);
        idle(600);
        assertTrue(texts(onboarding).containsAll(Arrays.asList("Win", "5/6")));

        // the beginner award is granted and shown; closing it tells the server and moves on
        click(onboarding, R.id.next);
        DialogFragment award = dialog(onboarding, MyAwardsDialogFragment.dialogTag);
        waitFor("the award", () -> texts(award.getDialog().getWindow().getDecorView()).contains("Beginner"));
        // the award opens as it shows, once the server has granted it
        idle(1500);
        co.touchlab.android.superbus.a.d.awaitIdle(30000);
        idle(200);
        // The award must not have been refused, which shows the server granted it before it was
        // opened.
        assertFalse(ShadowToast.showedToast("You do not have this award."));
        clickText(award.getDialog().getWindow().getDecorView(), "Close");
        idle(600);
        assertTrue(texts(onboarding).containsAll(Arrays.asList("Ready", "6/6")));
        // Waits for the close to reach the server before the profile is read.
        co.touchlab.android.superbus.a.d.awaitIdle(30000);
        JSONArray awards = server(session.getFanName(), "/profile/show?awards=yes&fan_name=" + session.getFanName())
                .getJSONObject("fan").getJSONObject("profile").getJSONArray("awards");
        // The awards JSON must contain this id followed directly by a numeric ts and an o of
        // "yes".
        assertTrue(awards.toString(), awards.toString().matches(".*\"a5\",\"ts\":\\d+,\"o\":\"yes\".*"));

        click(onboarding, R.id.next);
        assertEquals(HomeActivity.class.getName(), startedName());
        assertTrue(onboarding.isFinishing());
        // Only the last Next marks onboarding complete and returns to home.
        assertTrue(session.isOnboardingComplete());
    }

    @Test
    public void aFanWithNoCardsYetIsGivenTheFreePackAtCollect() throws Exception {
        final OnboardingActivity onboarding = tutorialFromHome();
        String fan = session.getFanName();
        // the fan's cards have not reached this device yet
        co.touchlab.android.superbus.a.d.awaitIdle(30000);
        idle(500);
        // Deletes the fan's local cards while the server keeps them, so on this device the fan has
        // none.
        PelnovanDatabaseHelper.getInstance().getWritableDatabase().delete("fan_card", "fan_id = ?", new String[] {session.getFanId()});
        // Server count before the step; the pack must add to it.
        int cards = server(fan, "/profile/show").getJSONObject("fan").getJSONObject("profile").getInt("count_cards");
        next(onboarding, "Collect", "2/6");

        // the one onboarding pack is bought at once, and its cards show in the picker
        click(onboarding, R.id.next);
        DialogFragment picker = dialog(onboarding, "dialog");
        idle(4000);
        // Exactly one pack of three cards is added; for example a count of 5 must become 8.
        assertEquals(cards + 3, server(fan, "/profile/show").getJSONObject("fan").getJSONObject("profile").getInt("count_cards"));
        // The server must record exactly one onboarding step, the bought pack.
        assertEquals("[\"BOUGHT_PACK\"]", server(fan, "/profile/onboard_steps").getJSONArray("onbd_steps").toString());
        picker.dismiss();
        idle(600);
        assertTrue(texts(onboarding).containsAll(Arrays.asList("Trade", "3/6")));
    }
}
