/*
 * Runnable for HomeActivity that sends the startup commands to the superbus d.b call in this
 * order: app open, friend list, starters and points, the card download, the blacklist save and the
 * bulletin, plus a fan profile command when the session asks for one.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.command.AppOpenCommand;
import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.command.SaveBlacklistCommand;
import com.pelnovan.android.command.bulletin.BulletinCommand;
import com.pelnovan.android.command.cards.StartersAndPointsCommand;
import com.pelnovan.android.command.fanfeed.FriendListCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.util.UserSession;

class HomeStartupTask implements Runnable {
    final HomeActivity activity;
    final String userId;

    HomeStartupTask(HomeActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        co.touchlab.android.superbus.a.d.b(activity, new AppOpenCommand());
        co.touchlab.android.superbus.a.d.b(activity, new FriendListCommand());
        co.touchlab.android.superbus.a.d.b(activity, new StartersAndPointsCommand());
        // WelcomeActivity.showProfileForm sets this extra. It skips CardAllCommand only once,
        // because it is removed here, so a later run on the same intent sends the command again.
        if (activity.getIntent() != null && activity.getIntent().hasExtra("EXTRA_DO_NOT_DL_PLAYERS_AND_GAMES")) {
            activity.getIntent().removeExtra("EXTRA_DO_NOT_DL_PLAYERS_AND_GAMES");
        } else {
            co.touchlab.android.superbus.a.d.b(activity, new CardAllCommand());
        }
        co.touchlab.android.superbus.a.d.b(activity, new SaveBlacklistCommand());
        co.touchlab.android.superbus.a.d.b(activity, new BulletinCommand());
        // userId comes from the constructor; the session only decides whether the command is sent.
        if (UserSession.getInstance().shouldShowFanProfile()) {
            co.touchlab.android.superbus.a.d.b(activity, new ShowFanProfileCommand(userId, true, true));
        }
    }
}
