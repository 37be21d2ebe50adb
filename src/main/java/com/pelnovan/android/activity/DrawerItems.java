package com.pelnovan.android.activity;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.activity.contests.ContestsActivity;
import com.pelnovan.android.activity.fanfeed.BulletinActivity;
import com.pelnovan.android.activity.fanfeed.CommentsActivity;
import com.pelnovan.android.activity.fanfeed.LeaderboardActivity;
import com.pelnovan.android.activity.matches.GameCenterActivity;
import com.pelnovan.android.activity.news.NewsArticleActivity;
import com.pelnovan.android.activity.settings.SettingsActivity;
import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each item's id is the hash of its target activity's simple name, so an item can be matched to
 * the screen that opened it.
 */
enum DrawerItems
{
    BULLETIN(R.string.bulletin_title, R.drawable.ic_nav_bulletin,
            BulletinActivity.class.getSimpleName().hashCode()), 
    NEWS(R.string.news_page_title, R.drawable.ic_nav_news, 
            NewsArticleActivity.class.getSimpleName().hashCode()), 
    STORE(R.string.store_page_title, R.drawable.ic_nav_store, 
            StoreViewerActivity.class.getSimpleName().hashCode()), 
    CARDS(R.string.cards_page_title, R.drawable.ic_nav_cards, 
            CardsActivity.class.getSimpleName().hashCode()), 
    GAMES(R.string.game_center_title, R.drawable.ic_nav_matches, 
            GameCenterActivity.class.getSimpleName().hashCode()), 
    CONTESTS(R.string.home_contests_row_header, R.drawable.ic_nav_contests, 
            ContestsActivity.class.getSimpleName().hashCode()), 
    TRADES(R.string.myTrades, R.drawable.ic_nav_trades, 
            ViewTradesActivity.class.getSimpleName().hashCode()), 
    FANFEED(R.string.fan_feed_title, R.drawable.ic_nav_fanfeed, 
            CommentsActivity.class.getSimpleName().hashCode()), 
    LEADERBOARD(R.string.leaderboard_title, R.drawable.ic_nav_contests, 
            LeaderboardActivity.class.getSimpleName().hashCode()), 
    /**
     * SETTINGS is the only item marked as a sub item.
     */
    SETTINGS(R.string.settings_title, R.drawable.ic_settings_nav,
            SettingsActivity.class.getSimpleName().hashCode(), true),
    /**
     * HOME must stay the last constant: getItems drops the final value to leave it out of the
     * list.
     */
    HOME(R.string.app_name, R.drawable.ic_nav_home,
            HomeActivity.class.getSimpleName().hashCode());

    private int mTitle;
    private int mIcon;
    private int mId;
    private boolean mIsSubItem;

    /**
     * Receptacle of list items
     * 
     * @param title name of item
     * @param icon id
     * @param id item id
     */
    DrawerItems(int title, int icon, int id)
    {
        this(title, icon, id, false);
    }

    /**
     * Receptacle of list items
     * 
     * @param title name of item
     * @param icon id
     * @param id item id
     * @param isSubItem is a sub item
     */
    DrawerItems(int title, int icon, int id, boolean isSubItem)
    {
        mTitle = title;
        mIcon = icon;
        mIsSubItem = isSubItem;
        mId = id;
    }

    /**
     * Get the items shown in the drawer list. HOME and the disabled items are
     * not included.
     * 
     * @return a list of supported navigatable items
     */
    static List<DrawerItems> getItems()
    {
        List<DrawerItems> results = new ArrayList<DrawerItems>();

        // Drop the last item (HOME)
        List<DrawerItems> allItems = new ArrayList<DrawerItems>(Arrays.asList(DrawerItems.values()));
        // Removes HOME by position, so adding a constant after it would drop that one instead.
        allItems.remove(allItems.size() - 1);

        for (DrawerItems item : allItems)
        {
            switch (item)
            {
                // These items are declared but kept out of the drawer list.
                case LEADERBOARD:
                case CONTESTS:
                case GAMES:
                case BULLETIN:
                    break;
                default:
                    results.add(item);
            }
        }

        return results;
    }

    /**
     * @return the title string resource id of the item.
     */
    public int getTitle()
    {
        return mTitle;
    }

    /**
     * @return the icon drawable resource id.
     */
    public int getIcon()
    {
        return mIcon;
    }

    /**
     * @return is a sub item
     */
    public boolean isSubItem()
    {
        return mIsSubItem;
    }

    public int getId()
    {
        return mId;
    }
}
