/*
 * Test helpers that find list rows by their visible text and tap them, plus a layout check for a
 * game center row. Both tap helpers walk the view tree recursively. Inside each AbsListView they
 * look at the visible children and compare them with `texts`, then idle 100 ms after tapping so
 * the tap's effects are posted. `tapRow` goes through the list's item-click path, while `clickRow`
 * clicks the row view and reports whether a row was found.
 */
package com.pelnovan.android.activity.contestsjobs;

import static com.pelnovan.android.activity.ScreenTest.idle;
import static com.pelnovan.android.activity.ScreenTest.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.pelnovan.walkingdead.R;

/** Taps on list rows, and the layout of a game center row. */
final class Rows {
    /**
     * Only static helpers live here, so the private constructor keeps the class from being
     * instantiated.
     */
    private Rows() {
    }

    /** Taps the list row that shows the text, as a finger on the row does. */
    static void tapRow(View view, String text) throws Exception {
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    // Children index only the visible rows, so the adapter position adds the first
                    // visible position. For example, with first visible position 4, child 1 is
                    // position 5.
                    int position = list.getFirstVisiblePosition() + i;
                    // Passing the adapter's item id for that position matches what the list would
                    // hand its OnItemClickListener on a real tap.
                    list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                    idle(100);
                    return;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapRow(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps the list row that shows the text where the row handles its own clicks. */
    static boolean clickRow(View view, String text) throws Exception {
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    idle(100);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A game center row shows team 1, the score and clock, then team 2, side by side. */
    static void assertLaidOut(View row) {
        View team1 = row.findViewById(R.id.team1_container);
        // The score text's parent holds both the score and the clock, so its edges bound the whole
        // middle block.
        View score = (View) row.findViewById(R.id.game_score_roboto).getParent();
        View team2 = row.findViewById(R.id.team2_container);
        // The message lists the four edges, for example "120 130-270 280", so a failure shows
        // where the block overlaps. Touching edges pass, and the score block must have a positive
        // width.
        assertTrue(team1.getRight() + " " + score.getLeft() + "-" + score.getRight() + " " + team2.getLeft(),
                team1.getRight() <= score.getLeft() && score.getLeft() < score.getRight() && score.getRight() <= team2.getLeft());
    }
}
