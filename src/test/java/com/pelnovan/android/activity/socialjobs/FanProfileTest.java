package com.pelnovan.android.activity.socialjobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.activity.HomeActivity;
import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.fanfeed.FanProfileActivity;
import com.pelnovan.android.activity.friends.FriendListActivity;
import com.pelnovan.android.b.social.AddFriendsRequest;
import com.pelnovan.android.tasks.trade.TradeListRequest;
import com.pelnovan.walkingdead.R;

import org.junit.Test;

import java.net.URLEncoder;

/** One's own profile on the home screen; another fan's profile, and adding and removing the fan as a friend from its header. */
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

    /** Another fan's profile, which comes without coins, leaves one's own coins as they are. */
    @Test
    public void anotherFansProfileKeepsOnesCoins() throws Exception {
        newFan("Purse");
        // A new fan's starting coins.
        session.setCredit(300);
        FanProfileActivity profile = open(FanProfileActivity.class, FanProfileActivity.createIntent(app, "carol"));
        waitFor("carol's profile", () -> texts(profile).contains("carol") && texts(profile).contains("Add friend"));
        assertEquals(300, session.getCredits());
    }

    /** One's own profile on the home screen counts the friends, and its friends row opens the friend list. */
    @Test
    public void ownProfileOnTheHomeScreen() throws Exception {
        String fan = newFan("Home");
        new AddFriendsRequest(app, "bob,carol").execute();
        HomeActivity home = open(HomeActivity.class, HomeActivity.createIntent(app));
        View friendsRow = home.findViewById(R.id.home_friends_row).findViewById(R.id.leftSectionRelativeLayout);
        TextView count = (TextView) friendsRow.findViewById(R.id.home_row_left_bold);
        waitFor("the profile", () -> texts(home).contains(fan) && "2".equals(count.getText().toString()));

        friendsRow.performClick();
        assertEquals(FriendListActivity.class.getName(), startedName());
    }

    /** Trades with a fan one ignores are not counted as open requests. */
    @Test
    public void tradesWithIgnoredFansAreNotCounted() throws Exception {
        String fan = newFan("Hide");
        server(fan, "/trade/offer?trade=" + URLEncoder.encode("{\"from\":{\"cards\":[{\"pid\":\"p1\"}]},"
                + "\"to\":[{\"name\":\"Rookie\",\"cards\":[]}]}", "UTF-8"));
        new TradeListRequest(app).execute();
        assertEquals(1, session.getTradeRowRightCount());

        // As the fan action sheet does on "Ignore trade offers".
        session.addIgnored("Rookie");
        try {
            new TradeListRequest(app).execute();
            assertEquals(0, session.getTradeRowRightCount());
        } finally {
            session.removeIgnored("Rookie");
        }
    }
}
