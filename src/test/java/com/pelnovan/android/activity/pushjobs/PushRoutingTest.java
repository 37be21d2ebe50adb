/*
 * Walks every push route through the real receiver and the splash screen. For each row of ROUTES
 * it posts a GCM-shaped push whose payload is a one-key JSON object and reads back the single
 * notification. It then builds SplashScreenActivity from that notification's saved content intent.
 * The first activity the splash starts is checked by simple class name and by substrings of its
 * sorted extras. The notification manager and the queue of started activities are shared across
 * iterations, so both are emptied each time round.
 */
package com.pelnovan.android.activity.pushjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.SplashScreenActivity;
import com.pelnovan.android.activity.cards.CardsActivity.CardsNavigationItems;
import com.pelnovan.android.activity.news.NewsArticleActivity.NewsNavigationItems;
import com.pelnovan.android.loader.MatchLoader.MatchPeriod;
import com.pelnovan.android.receivers.GoogleCloudMessagingBroadcastReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TreeMap;

/** Each push target the splash knows: the payload key, the screen tapping opens, its extras. */
public class PushRoutingTest extends ScreenTest {

    /**
     * Each row holds the payload key, the payload value, the expected screen's simple name, and
     * then any number of "key=value" strings that must appear in extras(opened). For example,
     * {"ss", "s2", ...} sends {"ss": "s2"} and expects StoreViewerActivity with STORE_NAME=s2.
     * "leaderboard_page_extra=null" needs the extra to be present with a null value, since only
     * then does the map print that pair.
     */
    private static final String[][] ROUTES = {
            {"h", "", "HomeActivity", "extra_splash=true"},
            {"np", "", "NewsArticleActivity", "news_navigation_extra=" + NewsNavigationItems.ALLNEWS.ordinal()},
            {"na", "n3", "NewsArticleDetailActivity", "article_id_extra=n3"},
            {"nt", "", "NewsArticleActivity", "news_navigation_extra=" + NewsNavigationItems.NEWSTIPS.ordinal()},
            {"nm", "", "NewsArticleActivity", "news_navigation_extra=" + NewsNavigationItems.MISSIONS.ordinal()},
            {"l", "", "LeaderboardActivity", "leaderboard_page_extra=null"},
            {"ft", "", "LeaderboardActivity", "leaderboard_page_extra=friends", "leaderboard_period_extra=this_week"},
            {"fl", "", "LeaderboardActivity", "leaderboard_page_extra=friends", "leaderboard_period_extra=last_week"},
            {"fa", "", "LeaderboardActivity", "leaderboard_page_extra=friends", "leaderboard_period_extra=season"},
            {"et", "", "LeaderboardActivity", "leaderboard_page_extra=everyone", "leaderboard_period_extra=this_week"},
            {"el", "", "LeaderboardActivity", "leaderboard_page_extra=everyone", "leaderboard_period_extra=last_week"},
            {"ea", "", "LeaderboardActivity", "leaderboard_page_extra=everyone", "leaderboard_period_extra=season"},
            {"c", "", "CardsActivity", "FRAGMENT_NAME=" + CardsNavigationItems.MYCARDS.ordinal(), "OPEN_FOR_PLAYING=false"},
            {"mc", "p4", "CardsActivity", "FRAGMENT_NAME=" + CardsNavigationItems.MYCARDS.ordinal(), "PLAYER_ID=p4"},
            {"la", "p9", "CardsActivity", "FRAGMENT_NAME=" + CardsNavigationItems.ALLCARDS.ordinal(), "PLAYER_ID=p9"},
            {"lc", "", "CardsActivity", "FRAGMENT_NAME=" + CardsNavigationItems.LOCKEDCARDS.ordinal()},
            {"cc", "", "CardsActivity", "FRAGMENT_NAME=" + CardsNavigationItems.CHECKLIST.ordinal()},
            {"r", "", "CardsActivity", "OPEN_FOR_PLAYING=true"},
            {"hp", "", "ViewTradesActivity"},
            {"s", "", "StoreViewerActivity"},
            {"cs", "", "StoreViewerActivity", "COIN_STORE_LOAD=true"},
            {"ss", "s2", "StoreViewerActivity", "STORE_NAME=s2"},
            {"ff", "", "CommentsActivity"},
            {"hi", "", "GameCenterActivity", "match_period=" + MatchPeriod.IN_PROGRESS.ordinal()},
            {"hc", "", "GameCenterActivity", "match_period=" + MatchPeriod.UPCOMING.ordinal()},
            {"hg", "m2", "CardsActivity", "MATCH_IDS_EXTRA=[m2]", "FAN_NAME_EXTRA=bob", "OPEN_FOR_PLAYING=true"},
            {"aa", "", "AwardsActivity", "select_fragment=all_awards"},
            {"am", "", "AwardsActivity", "select_fragment=my_awards"},
            {"sl", "", "FriendListActivity"},
            {"sf", "", "FindFriendsActivity"},
    };

    /**
     * Copies every extra into a TreeMap so the keys print sorted, as "{a=1, b=2}", and each ROUTES
     * entry becomes a plain substring test; an intent with no extras gives "{}".
     */
    static String extras(Intent intent) {
        TreeMap<String, Object> all = new TreeMap<>();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                all.put(key, intent.getExtras().get(key));
            }
        }
        return all.toString();
    }

    @Test
    public void eachPushTargetOpensItsScreen() throws Exception {
        signIn("bob", "secret2");
        session.setNotifsEnabled(true);
        NotificationManager manager = PushTest.notifications(app);
        for (String[] route : ROUTES) {
            // Cleared so that get(0) below is the notification this route has just posted.
            manager.cancelAll();
            // Key and value are spliced into the JSON as they stand; route "na" sends p = {"na":
            // "n3"} with the alert "To na".
            new GoogleCloudMessagingBroadcastReceiver().handleNotification(app,
                    PushTest.push("com.google.android.c2dm.intent.RECEIVE", "To " + route[0],
                            "{\"" + route[0] + "\": \"" + route[1] + "\"}"));
            Notification posted = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("To " + route[0], posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                    shadowOf(posted.contentIntent).getSavedIntent()).create().get();
            splash.trackAppResume();
            Intent opened = shadowOf(app).getNextStartedActivity();
            String name = opened.getComponent().getClassName();
            // Compares only the part after the last dot, so
            // com.pelnovan.android.activity.HomeActivity becomes HomeActivity; the route key
            // serves as the failure message.
            assertEquals(route[0], route[2], name.substring(name.lastIndexOf('.') + 1));
            for (int i = 3; i < route.length; i++) {
                // The message prints the whole sorted map, so a failing route shows every extra it
                // carried.
                assertTrue(route[0] + ": " + extras(opened), extras(opened).contains(route[i]));
            }
            // Drains the started-activity queue so that the next route's getNextStartedActivity
            // returns its own screen and not one left over from this route.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // drops what else was started
            }
        }
    }
}
