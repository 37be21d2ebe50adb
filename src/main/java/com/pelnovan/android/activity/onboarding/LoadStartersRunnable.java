/*
 * Runnable that passes two commands to a.d.b with the cards onboarding activity as Context. The
 * first is a StartersAndPointsCommand; the second is a ShowFanProfileCommand for the activity's
 * fanName, with flags true and false.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.command.cards.StartersAndPointsCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;

class LoadStartersRunnable implements Runnable {
    final CardsOnboardingActivity activity;

    LoadStartersRunnable(CardsOnboardingActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        co.touchlab.android.superbus.a.d.b(activity, new StartersAndPointsCommand());
        co.touchlab.android.superbus.a.d.b(activity, new ShowFanProfileCommand(activity.fanName, true, false));
    }
}
