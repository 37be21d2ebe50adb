package com.pelnovan.android.activity.socialjobs;

import android.view.View;
import android.widget.ListView;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.fanfeed.BulletinActivity;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The bulletins: the list of the stand-in's bulletins and claiming a gift from its row. */
public class BulletinTest extends ScreenTest {

    @Test
    public void readTheBulletinsAndClaimAGift() throws Exception {
        String fan = newFan("Gift");
        BulletinActivity bulletins = open(BulletinActivity.class, BulletinActivity.createIntent(app));
        String gift = "A gift of 100 coins for you.";
        waitFor("the bulletins", () -> texts(bulletins).contains(gift));

        ListView list = ((StickyListHeadersListView) bulletins.findViewById(android.R.id.list)).getWrappedList();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(gift)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        }
        waitFor("the claim on the server", () -> server(fan, "/bulletin/all").toString()
                .matches(".*\"id\":\"b2\"[^}]*\"claimed\":true.*"));
        waitFor("the row to show the claim", () -> texts(bulletins).contains("Claimed"));
    }
}
