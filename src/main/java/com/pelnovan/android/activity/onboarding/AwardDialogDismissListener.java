/*
 * Dismiss listener for the award dialog that BeginnerAwardTask shows. On close it sends the
 * award's commands through BackgroundExecutor, then has the onboarding activity request its card
 * detail loader.
 */
package com.pelnovan.android.activity.onboarding;

import android.content.DialogInterface;

import com.pelnovan.android.database.Award;
import com.pelnovan.android.util.BackgroundExecutor;

class AwardDialogDismissListener implements DialogInterface.OnDismissListener {
    final BeginnerAwardTask task;
    final Award award;

    AwardDialogDismissListener(BeginnerAwardTask beginnerAwardTask, Award award) {
        task = beginnerAwardTask;
        this.award = award;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BackgroundExecutor.execute(new AwardCommandRunnable(this));
        task.clickListener.activity.requestCardDetailLoader();
    }
}
