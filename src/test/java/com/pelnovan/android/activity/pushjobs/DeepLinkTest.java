/*
 * Checks in-app deep links for a new fan by following them from an opened news article. Each link
 * is handled by UrlSchemeHandler, and the activity it starts is compared by simple class name, its
 * extras by substring. Links that do not open a screen are checked by their toast or by the dialog
 * they show.
 */
package com.pelnovan.android.activity.pushjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelnovan.android.activity.ScreenTest;
import com.pelnovan.android.activity.cards.CardsActivity.CardsNavigationItems;
import com.pelnovan.android.activity.news.NewsArticleActivity;
import com.pelnovan.android.activity.news.NewsArticleActivity.NewsNavigationItems;
import com.pelnovan.android.activity.news.NewsArticleDetailActivity;
import com.pelnovan.android.fragment.cards.CardDetailFragment;
import com.pelnovan.android.util.UrlSchemeHandler;
import com.pelnovan.walkingdead.R;

import org.junit.Test;

/** In-app deep links: an article's link, and each kind of link to its screen. */
public class DeepLinkTest extends ScreenTest {

    private NewsArticleDetailActivity article(String id, String title) throws Exception {
        NewsArticleDetailActivity detail = open(NewsArticleDetailActivity.class, NewsArticleDetailActivity.createIntent(app, id));
        // Waits until the article's title is on screen, so the link views are filled before use.
        waitFor("the article", () -> texts(detail).contains(title));
        return detail;
    }

    @Test
    public void anArticlesLinkOpensItsScreen() throws Exception {
        newFan("Linker");
        NewsArticleDetailActivity detail = article("n4", "Your first mission");
        click(detail, R.id.news_article_url);
        Intent next = started();
        assertEquals(NewsArticleActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail rather than match.
        assertEquals(NewsNavigationItems.NEWSTIPS.ordinal(), next.getIntExtra("news_navigation_extra", -1));
    }

    /**
     * Each row holds a link, the simple class name it must start, then substrings its extras text
     * must contain.
     */
    private static final String[][] LINKS = {
            {"fan:bob", "FanProfileActivity"},
            {"cards_all_indiv:p7", "CardsActivity", "FRAGMENT_NAME=" + CardsNavigationItems.ALLCARDS.ordinal(), "PLAYER_ID=p7"},
            {"cards_locked", "CardsActivity", "FRAGMENT_NAME=" + CardsNavigationItems.LOCKEDCARDS.ordinal()},
            {"stores_indiv:s2", "StoreViewerActivity", "STORE_NAME=s2"},
            {"stores_coins", "StoreViewerActivity", "COIN_STORE_LOAD=true"},
            {"leaderboards_friends_lw", "LeaderboardActivity", "leaderboard_page_extra=friends", "leaderboard_period_extra=last_week"},
            {"game_indiv:m2", "CardsActivity", "MATCH_IDS_EXTRA=[m2]"},
            {"awards_mine", "AwardsActivity", "select_fragment=my_awards"},
            {"social_find", "FindFriendsActivity"},
            {"news_article:n2", "NewsArticleDetailActivity", "article_id_extra=n2"},
            {"http://127.0.0.1:8089/welcome", "PelnovanWebviewActivity"},
    };

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        String fan = newFan("Links");
        NewsArticleDetailActivity detail = article("n2", "How contests work");
        for (String[] link : LINKS) {
            UrlSchemeHandler.handleUrlScheme(detail, link[0]);
            Intent next = started();
            String name = next.getComponent().getClassName();
            // Compares only the part after the last dot, for example "FanProfileActivity".
            assertEquals(link[0], link[1], name.substring(name.lastIndexOf('.') + 1));
            String extras = PushRoutingTest.extras(next);
            for (int i = 2; i < link.length; i++) {
                // The message names the link and shows the full extras text.
                assertTrue(link[0] + ": " + extras, extras.contains(link[i]));
            }
        }

        // The fan's own name in lower case still counts as their own profile, so a toast is shown
        // and no screen opens.
        UrlSchemeHandler.handleUrlScheme(detail, "fan:" + fan.toLowerCase());
        assertEquals("This is your profile. Head home to check it out!", toast());
        // An already registered fan gets a message instead of registration.
        UrlSchemeHandler.handleUrlScheme(detail, "register_anon_fan");
        assertEquals(app.getString(R.string.fan_already_registered_message), toast());

        UrlSchemeHandler.handleUrlScheme(detail, "player:p3");
        idle(300);
        // A player link opens the card detail dialog in the same activity.
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("dialog") instanceof CardDetailFragment);
    }
}
