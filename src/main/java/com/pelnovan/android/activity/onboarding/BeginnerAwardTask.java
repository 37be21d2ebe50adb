/*
 * AsyncTask that runs when the onboarding Awards step is clicked. In the background it finds the
 * first award tagged "beginner". If the MyAward table has no row with that id, it stores one for
 * the current fan, stamped in epoch seconds with the string "no", and passes an
 * AwardCheckedCommand to a.d.b. Back on the main thread it shows MyAwardsDialogFragment for the
 * award, whose dismissal goes through AwardDialogDismissListener. When no award is found it
 * requests the card detail loader directly.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.AsyncTask;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.command.awards.AwardCheckedCommand;
import com.pelnovan.android.database.Award;
import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.fragment.awards.MyAwardsDialogFragment;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;

import java.sql.SQLException;

class BeginnerAwardTask extends AsyncTask<Void, Void, Award> {
    final OnboardingStepClickListener clickListener;

    BeginnerAwardTask(OnboardingStepClickListener onboardingStepClickListener) {
        clickListener = onboardingStepClickListener;
    }

    @Override
    protected Award doInBackground(Void... nothing) {
        Award beginnerAward = null;
        try {
            beginnerAward = PelnovanDatabaseHelper.getInstance().getAwardDao().queryBuilder().where().eq("tags", "beginner").queryForFirst();
            Dao<MyAward, String> awardDao = PelnovanDatabaseHelper.getInstance().getMyAwardDao();
            // The award is written only once. If a MyAward row already exists nothing is stored,
            // but the award is still returned and the dialog still shows.
            if (beginnerAward != null && awardDao.queryBuilder().where().eq("id", beginnerAward.getAwardId()).queryForFirst() == null) {
                String fanId = UserSession.getInstance().getFanId();
                // Dividing milliseconds by 1000 with integer division gives whole seconds; for
                // example, 5,999 ms becomes 5.
                awardDao.createOrUpdate(new MyAward(beginnerAward.getAwardId(), Long.valueOf(System.currentTimeMillis() / 1000), "no", fanId));
                // the server grants it before the dialog opens it
                co.touchlab.android.superbus.a.d.b(clickListener.activity, new AwardCheckedCommand(beginnerAward.getAwardId()));
            }
        } catch (SQLException e) {
            Logger.log(OnboardingActivity.class, e.getMessage());
            // A failed query yields null, which onPostExecute handles the same way as a missing
            // beginner award.
            beginnerAward = null;
        }
        return beginnerAward;
    }

    @Override
    protected void onPostExecute(Award beginnerAward) {
        super.onPostExecute(beginnerAward);

        if (beginnerAward == null) {
            clickListener.activity.requestCardDetailLoader();
        } else {
            String fanId = UserSession.getInstance().getFanId();
            MyAwardsDialogFragment.newInstance(beginnerAward.getAwardId(), fanId, 0, false)
                    .setDismissListener(new AwardDialogDismissListener(this, beginnerAward))
                    .show(clickListener.activity.getSupportFragmentManager(), MyAwardsDialogFragment.dialogTag);
        }
    }
}
