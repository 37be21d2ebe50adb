/*
 * Opens the cards screen on a match in progress, enters play mode and plays a card with a double
 * tap, checking the plays left, the row of starting cards, the week's points and, after the delay,
 * the server's cards in play. The Choreographer is paused so animations run with the clock. The
 * test relies on the order of loads: play rules and points first, then the screen, then its own
 * reload, each awaited before the next step. shownById and firstCard find views that are actually
 * shown, and doubleTap sends two taps at a card's centre through the grid.
 */
package com.pelnovan.android.activity.cardsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.command.cards.StartersAndPointsCommand;
import com.pelnovan.android.loader.MatchLoader.MatchPeriod;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.walkingdead.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;

/** The cards of a match and play mode: a card played goes to the server, the plays left drop. */
public class PlayModeTest extends CardsJobs {

    private static View shownById(View root, int id) {
        // A view matches only if it is visible itself, and groups are searched only when visible,
        // so a match inside a hidden parent is skipped.
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search is depth first and returns the first match in child order.
                View found = shownById(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View firstCard(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only cards carry a player tag, so headers are skipped; only children the grid has
            // laid out are looked at.
            if (grid.getChildAt(i).getTag(R.id.tag_player_id) != null) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    private static void doubleTap(View grid, View card) throws Exception {
        // Left and top are relative to the grid, so this is the card's centre in the grid's own
        // coordinates; a card at left 0 and width 200 gives x = 100.
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Two down/up pairs 100 ms apart, each press 30 ms long, make the grid see a double tap
        // rather than two single taps.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now + 100, now + 130, MotionEvent.ACTION_UP, x, y, 0));
        // Idling 400 ms lets the double tap be handled before the caller reads the result.
        idle(400);
    }

    @Test
    public void playACardOfAMatch() throws Exception {
        // Animations run frame by frame with the clock, as on a device (the refill shade lasts a minute).
        ShadowChoreographer.setPaused(true);
        String fan = newFan("starter");
        // The home screen loads the play rules and the week's points.
        co.touchlab.android.superbus.a.d.b(app, new StartersAndPointsCommand());
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        CardsActivity cards = openCards(CardsActivity.buildMatchIntent(app, null, 1, false, true,
                new ArrayList<String>(Arrays.asList("gm3")), 0, MatchPeriod.IN_PROGRESS));
        // The screen's own refresh of the fan's cards is over before the play.
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        View root = cards.getWindow().getDecorView();
        waitFor("the match", () -> shownById(root, R.id.play_button) != null);
        // The in-progress match shows its score, 7 - 3; the texts are the failure message.
        assertTrue(texts(root).toString(), texts(root).contains("7 - 3"));
        // The fan's cards of the match's two teams (Foxes and Owls).
        assertEquals(set("p1", "p2", "p3", "p4", "p9", "p10", "p11"), shown(cards));

        // The match's play button opens play mode, with the plays left.
        shownById(root, R.id.play_button).performClick();
        // Opening play mode reloads the matches, which hands the loaded cards over again; a play
        // made before that is restored into the lineup a second time.
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        idle(500);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.startingCardsContainerView).getVisibility());
        TextView playsLeft = (TextView) cards.findViewById(R.id.plays_remaining_text);
        // Play mode opens with 5 plays left.
        assertEquals("5", playsLeft.getText().toString());
        // The week's points: a stale count on show is replaced by the server's at the next load.
        TextView points = (TextView) cards.findViewById(R.id.points_this_week_text);
        // A count set on the session and broadcast is shown at once as "+12".
        session.setPointsThisWeek(12);
        BroadcastSender.sendPointsThisWeekUpdated();
        idle(100);
        assertEquals("+12", points.getText().toString());
        // The next load of points from the server replaces the local count, so the text becomes
        // "+0".
        co.touchlab.android.superbus.a.d.b(app, new StartersAndPointsCommand());
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        idle(100);
        assertEquals("+0", points.getText().toString());

        // A double tap plays a card: it joins the row; the server has it in play after the delay.
        GridView grid = (GridView) cards.findViewById(R.id.playersGridView);
        View card = firstCard(grid);
        String played = (String) card.getTag(R.id.tag_player_id);
        ViewGroup row = (ViewGroup) cards.findViewById(R.id.startingCardsArea);
        // With the plays used up, it is not played: the screen says to slow down.
        session.setPlays(0, System.currentTimeMillis());
        doubleTap(grid, card);
        assertEquals(cards.getString(R.string.slow_down), toast());
        assertEquals(null, row.getChildAt(0).getTag(R.id.tag_player_id));
        // Plays go back to 5 so the next double tap is played.
        session.setPlays(5, 0);

        doubleTap(grid, card);
        // One play uses one of the five, and the card takes the row's first slot.
        assertEquals("4", playsLeft.getText().toString());
        assertEquals(played, row.getChildAt(0).getTag(R.id.tag_player_id));
        // The row keeps ten children after the play, so the card fills an existing slot rather
        // than adding a child.
        assertEquals(10, row.getChildCount());
        // Advancing the clock by 31000 ms moves past the delay before the play is sent to the
        // server.
        idle(31000);
        waitFor("the card in play on the server", () -> {
            // The server's profile is polled with cards=yes until cards_in_play contains the
            // played id; optJSONArray returns null while the field is missing.
            JSONArray starters = server(fan, "/profile/show?cards=yes&fan_name=" + fan).getJSONObject("fan")
                    .getJSONObject("profile").optJSONArray("cards_in_play");
            return starters != null && starters.toString().contains(played);
        });
    }
}
