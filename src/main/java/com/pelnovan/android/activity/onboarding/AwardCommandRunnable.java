/*
 * Runnable that AwardDialogDismissListener hands to BackgroundExecutor once the award dialog
 * closes. It builds an AwardCheckedCommand and then an AwardOpenedCommand for the same award id
 * and passes each one to a.d.b.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.command.awards.AwardCheckedCommand;
import com.pelnovan.android.command.awards.AwardOpenedCommand;

class AwardCommandRunnable implements Runnable {
    final AwardDialogDismissListener dismissListener;

    AwardCommandRunnable(AwardDialogDismissListener awardDialogDismissListener) {
        dismissListener = awardDialogDismissListener;
    }

    @Override
    public void run() {
        AwardCheckedCommand command = new AwardCheckedCommand(dismissListener.award.getAwardId());
        co.touchlab.android.superbus.a.d.b(dismissListener.task.clickListener.activity, command);
        AwardOpenedCommand openedCommand = new AwardOpenedCommand(dismissListener.award.getAwardId());
        // Unlike the checked command above, this one is passed the application Context rather than
        // the activity.
        co.touchlab.android.superbus.a.d.b(dismissListener.task.clickListener.activity.getApplicationContext(), openedCommand);
    }
}
