package com.pelnovan.android.activity.contestsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnovan.android.activity.ChecklistActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.android.activity.matches.GameCenterActivity;
import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.loader.MatchLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** The game center and the awards screens, opened as the app opens them, against the stand-in. */
public class GameCenterAndAwardsTest extends ScreenTest {

    /**
     * The league spinner tells its selection as a device does, on layout, after the screen's pager
     * exists; Robolectric's own spinner would tell it at once, in the middle of onCreate.
     */
    @Before
    public void realSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void plainSpinner() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void browseMatchesByPeriodAndLeague() throws Exception {
        signIn("carol", "secret3");
        GameCenterActivity center = open(GameCenterActivity.class,
                GameCenterActivity.createIntent(app, MatchLoader.MatchPeriod.IN_PROGRESS.ordinal()));
        waitFor("the game center", () -> texts(center).contains("No matches in progress"));
        // The stand-in serves no matches: the periods show their empty pages, the spinner all leagues.
        assertTrue(texts(center).containsAll(Arrays.asList("No completed matches", "No upcoming matches", "All leagues")));
    }

    @Test
    public void allAwards() throws Exception {
        String name = newFan("Collector");
        // The cards and players the splash loads.
        co.touchlab.android.superbus.a.d.b(app, new CardAllCommand());
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        AwardsActivity awards = open(AwardsActivity.class, AwardsActivity.createIntent(app, "all_awards", name, false));
        waitFor("the awards", () -> texts(awards).contains("Owls Starter"));
        assertTrue(texts(awards).containsAll(Arrays.asList("Bears Den", "Legend", "0/3")));

        // A tap on an award opens its checklist of players.
        Rows.tapRow(awards.getWindow().getDecorView(), "Bears Den");
        Intent checklist = started();
        assertEquals(ChecklistActivity.class.getName(), checklist.getComponent().getClassName());
        ChecklistActivity players = open(ChecklistActivity.class, checklist);
        waitFor("the award's players", () -> texts(players).toString().contains("Nina Park"));
    }
}
