/*
 * Handles taps in the navigation drawer. It reads the DrawerItems value tagged on the tapped row
 * and builds an intent for the matching screen, along with its enter and exit animations. It then
 * closes the drawer and starts the screen after a 300 ms delay through startActivityDelayed.
 * Nothing is started when the current activity's simple class name hashes to the tapped item's id,
 * so tapping the current screen only closes the drawer. An unknown item throws a RuntimeException.
 */
package com.pelnovan.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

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
import com.pelnovan.android.loader.MatchLoader.MatchPeriod;
import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

class DrawerItemClickListener implements AdapterView.OnItemClickListener
{
  final BaseNavigationDrawerActivity activity;

  DrawerItemClickListener(final BaseNavigationDrawerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    int exitAnim;
    int enterAnim;
    // finishCurrent starts as true and most cases set it to false; only BULLETIN, TRADES and
    // SETTINGS leave it true.
    boolean finishCurrent = true;

    Intent nextActivity = null;

    // The tag is the DrawerItems value that DrawerItemAdapter.getView stored on the row.
    DrawerItems drawerItem = (DrawerItems) view.getTag();

    switch (drawerItem)
    {
      case HOME:
        nextActivity = HomeActivity.createIntent(this.activity);
        finishCurrent = false;
        exitAnim = R.anim.nudge_out_to_left;
        enterAnim = R.anim.slide_in_from_right;
        break;
      case CARDS:
        int teamId = UserSession.getInstance().getTeamId();
        // The stored tab is numbered all cards 1 and locked cards 2, the other way round from the
        // page ordinals buildIntent takes.
        if (teamId == 1 || teamId == 2)
        {
          // For example, a stored 1 becomes the ALLCARDS ordinal and a stored 2 becomes the
          // LOCKEDCARDS ordinal. Any other value is passed to buildIntent unchanged.
          teamId = teamId == 1 ? CardsActivity.CardsNavigationItems.ALLCARDS.ordinal()
              : CardsActivity.CardsNavigationItems.LOCKEDCARDS.ordinal();
        }
        nextActivity =
            CardsActivity.buildIntent(this.activity, null, teamId, false, false, null);
        finishCurrent = false;
        exitAnim = R.anim.nudge_out_to_left;
        enterAnim = R.anim.slide_in_from_right;
        break;
      case FANFEED:
        nextActivity = CommentsActivity.createIntent(this.activity);
        finishCurrent = false;
        exitAnim = R.anim.nudge_out_to_left;
        enterAnim = R.anim.slide_in_from_right;
        break;
      case BULLETIN:
        nextActivity = BulletinActivity.createIntent(this.activity);
        exitAnim = R.anim.nudge_out_to_left;
        enterAnim = R.anim.slide_in_from_right;
        break;
      case TRADES:
        nextActivity = ViewTradesActivity.createIntent(this.activity, 0);
        exitAnim = R.anim.nudge_out_to_left;
        enterAnim = R.anim.slide_in_from_right;
        break;
      case GAMES:
        // Games opens filtered to the MatchPeriod.IN_PROGRESS_OR_UPCOMING ordinal, and contests
        // below open filtered to the ContestPeriod.IN_PROGRESS ordinal.
        nextActivity = GameCenterActivity.createIntent(this.activity, MatchPeriod.IN_PROGRESS_OR_UPCOMING.ordinal());
        finishCurrent = false;
        exitAnim = R.anim.nudge_out_to_left;
        enterAnim = R.anim.slide_in_from_right;
        break;
      case CONTESTS:
        nextActivity = ContestsActivity.createIntent(this.activity, ContestPeriod.IN_PROGRESS.ordinal());
        finishCurrent = false;
        exitAnim = R.anim.nudge_out_to_left;
        enterAnim = R.anim.slide_in_from_right;
        break;
      case LEADERBOARD:
        nextActivity = LeaderboardActivity.createIntent(this.activity, null, null);
        finishCurrent = false;
        exitAnim = R.anim.nudge_out_to_left;
        enterAnim = R.anim.slide_in_from_right;
        break;
      case STORE:
        nextActivity = StoreViewerActivity.createIntent(this.activity);
        finishCurrent = false;
        exitAnim = R.anim.nudge_out_to_left;
        enterAnim = R.anim.slide_in_from_right;
        break;

      case SETTINGS:
        nextActivity = SettingsActivity.createIntent(this.activity);
        // Settings is the only item that slides in from the bottom with the platform fade out;
        // every other item uses the sideways slide.
        enterAnim = R.anim.slide_in_from_bottom;
        exitAnim = android.R.anim.fade_out;
        break;
      case NEWS:
        nextActivity = NewsArticleActivity.createIntent(this.activity, UserSession.getInstance().getNewsId());
        finishCurrent = false;
        exitAnim = R.anim.nudge_out_to_left;
        enterAnim = R.anim.slide_in_from_right;
        break;
      default:
        throw new RuntimeException("Tried to navigate to an unhandled page");
    }

    if (nextActivity != null)
    {
      // The drawer closes even when the tapped item is the screen already showing.
      this.activity.closeDrawer();

      // Screen identity is checked by comparing the hash code of the activity's simple class name
      // with the item id, the same scheme DrawerItemAdapter uses to find the bulletin row.
      if (this.activity.getClass().getSimpleName().hashCode() != drawerItem.getId())
      {
        // The 300 ms delay, both animations and finishCurrent are all handed to
        // startActivityDelayed.
        this.activity.startActivityDelayed(nextActivity, 300, enterAnim, exitAnim, finishCurrent);
      }
    }
  }
}
