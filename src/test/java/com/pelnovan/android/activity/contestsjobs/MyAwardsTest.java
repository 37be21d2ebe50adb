/*
 * Checks a fan's own awards grid in AwardsActivity: unopened awards come first, and opening the
 * award dialog unboxes awards on the server. Swiping the dialog's pager unboxes the next award,
 * and the share button starts an ACTION_SEND intent. After each step, `opened` counts the fan's
 * opened awards from the server's profile, and the test waits until that count has risen.
 */
package com.pelnovan.android.activity.contestsjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.android.command.awards.AllAwardsCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.fragment.awards.MyAwardsDialogFragment;
import com.pelnovan.walkingdead.R;

import org.json.JSONArray;
import org.junit.Test;

import java.util.Arrays;

/** The fan's own awards: the grid, unboxing an award, swiping to the next, sharing. */
public class MyAwardsTest extends ScreenTest {

    /** Champ has earned three awards and opened the first (a1) only. */
    @Test
    public void openSwipeAndShareMyAwards() throws Exception {
        signIn("Champ", "champ-pass");
        // The awards and the fan's profile with its awards, as the app loads them.
        co.touchlab.android.superbus.a.d.b(app, new AllAwardsCommand());
        co.touchlab.android.superbus.a.d.b(app, new ShowFanProfileCommand("Champ", false, true));
        co.touchlab.android.superbus.a.d.awaitIdle(20000);
        // "my_awards" opens the fan's own grid rather than the list of all awards.
        AwardsActivity awards = open(AwardsActivity.class, AwardsActivity.createIntent(app, "my_awards", "Champ", false));
        GridView grid = (GridView) awards.findViewById(R.id.gridview);
        // Three children means all of Champ's awards have been bound into the grid.
        waitFor("the fan's awards", () -> grid.getChildCount() == 3);
        // The unopened awards come first, each in its box.
        assertEquals(Arrays.asList("Unopened"), texts(grid.getChildAt(0)));
        assertEquals(Arrays.asList("Unopened"), texts(grid.getChildAt(1)));
        assertEquals(0, texts(grid.getChildAt(2)).size());

        // This goes through the grid's item-click listener for position 0, the first unopened
        // award.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitFor("the award's box", () -> awards.getSupportFragmentManager().findFragmentByTag(MyAwardsDialogFragment.dialogTag) != null);
        DialogFragment dialog = (DialogFragment) awards.getSupportFragmentManager().findFragmentByTag(MyAwardsDialogFragment.dialogTag);
        View box = dialog.getDialog().getWindow().getDecorView();
        // Unboxing opens the award on the server; a swipe to the next award unboxes that one.
        waitFor("the first award opened", () -> opened("Champ") == 2);
        ViewPager pager = (ViewPager) box.findViewById(R.id.awardViewPager);
        // Moving the dialog's pager to page 1 acts as a swipe, and the count must rise to 3.
        pager.setCurrentItem(1);
        waitFor("the next award opened", () -> opened("Champ") == 3);

        box.findViewById(R.id.share).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the prefix is checked, so the award's name in the shared text may change freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I earned the award "));
    }

    /** How many of the fan's awards the server holds opened. */
    private static int opened(String fan) throws Exception {
        // The awards=yes parameter makes the profile include its awards array.
        JSONArray awards = server(fan, "/profile/show?fan_name=" + fan + "&awards=yes").getJSONObject("fan")
                .getJSONObject("profile").getJSONArray("awards");
        int opened = 0;
        for (int i = 0; i < awards.length(); i++) {
            // An award counts only when its "o" field is exactly "yes". getString throws a
            // JSONException if an award lacks the field.
            opened += "yes".equals(awards.getJSONObject(i).getString("o")) ? 1 : 0;
        }
        return opened;
    }
}
