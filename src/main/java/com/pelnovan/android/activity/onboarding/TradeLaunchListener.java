/*
 * When the trade intro dialog is dismissed, it starts the trade onboarding activity from the
 * application context with a slide-in transition. It then posts FinishActivityRunnable to close
 * the current activity one second later.
 */
package com.pelnovan.android.activity.onboarding;

import android.app.Activity;
import android.content.DialogInterface;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.walkingdead.R;

class TradeLaunchListener implements DialogInterface.OnDismissListener {
    final AwardDismissListener dismissListener;

    TradeLaunchListener(AwardDismissListener dismissListener1) {
        dismissListener = dismissListener1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Activity activity = dismissListener.task.deck.getActivity();
        activity.startActivity(Onboarding2015TradeActivity.createIntent(PelnovanApplication.appContext));
        // overridePendingTransition must follow startActivity to apply to that launch.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
        dismissListener.task.deck.handler.postDelayed(new FinishActivityRunnable(this, activity), 1000l);
    }

}
