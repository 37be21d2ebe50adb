package com.pelnovan.android.activity.socialjobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.fanfeed.LeaderboardActivity;
import com.pelnovan.android.request.CardAllRequest;
import com.pelnovan.android.ui.options.FanActionFragment;
import com.pelnovan.walkingdead.R;

import org.junit.Test;

/** The leaderboards: the stand-in's standings, and a fan's action sheet from a row. */
public class LeaderboardTest extends ScreenTest {

    @Test
    public void viewTheLeaderboardAndOpenAFan() throws Exception {
        signIn("alice", "secret1");
        // The card data (with the teams) the splash loads.
        new CardAllRequest(app).execute();
        LeaderboardActivity boards = open(LeaderboardActivity.class, LeaderboardActivity.createIntent(app, null, null));
        waitFor("the standings", () -> texts(boards).contains("Veteran"));

        ViewPager pager = (ViewPager) boards.findViewById(R.id.leaderboard_pager);
        ListView list = null;
        for (int i = 0; i < pager.getChildCount() && list == null; i++) {
            if (texts(pager.getChildAt(i)).contains("Veteran")) {
                list = (ListView) pager.getChildAt(i).findViewById(android.R.id.list);
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains("Veteran")) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                break;
            }
        }
        idle(200);
        FanActionFragment sheet = (FanActionFragment) boards.getSupportFragmentManager()
                .findFragmentByTag(FanActionFragment.TAG6);
        assertNotNull("no action sheet", sheet);
        assertTrue(texts(sheet.getDialog().getWindow().getDecorView()).contains("Veteran"));
    }
}
