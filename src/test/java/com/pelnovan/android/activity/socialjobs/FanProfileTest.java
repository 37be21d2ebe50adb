package com.pelnovan.android.activity.socialjobs;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.fanfeed.FanProfileActivity;
import com.pelnovan.walkingdead.R;

import org.junit.Test;

/** Another fan's profile, and adding and removing the fan as a friend from its header. */
public class FanProfileTest extends ScreenTest {

    private static boolean friends(String fan) throws Exception {
        return server(fan, "/friend/list?fan_name=" + fan).toString().contains("\"fan_name\":\"carol\"");
    }

    @Test
    public void addAndRemoveAFriendFromTheProfile() throws Exception {
        String fan = newFan("Prof");
        FanProfileActivity profile = open(FanProfileActivity.class, FanProfileActivity.createIntent(app, "carol"));
        waitFor("carol's profile", () -> texts(profile).contains("carol") && texts(profile).contains("Add friend"));

        clickText(profile.getWindow().getDecorView(), "Add friend");
        waitFor("the friend on the server", () -> friends(fan));
        clickText(profile.getWindow().getDecorView(), "Remove friend");
        waitFor("no friend on the server", () -> !friends(fan));
    }
}
