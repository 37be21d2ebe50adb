/*
 * Off the UI thread it finds the first award with status Available whose tags contain the
 * onboarding award tag string, stores it in the user's awards as unopened and sends an
 * AwardCheckedCommand for it. Back on the UI thread it shows the award share dialog, whose
 * dismissal leads on to the trade intro, and requests a data sync. A missing award or an
 * SQLException gives null, and then nothing is shown.
 */
package com.pelnovan.android.activity.onboarding;

import android.os.AsyncTask;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.command.awards.AwardCheckedCommand;
import com.pelnovan.android.database.Award;
import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.fragment.awards.MyAwardsDialogFragment;
import com.pelnovan.android.ui.dialogs.onboarding.FanShareDialog;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.sql.SQLException;

class AwardLoadTask extends AsyncTask<Void, Void, Award> {
    final OnboardingDeckFragment deck;

    AwardLoadTask(OnboardingDeckFragment deck1) {
        deck = deck1;
    }

    @Override
    protected Award doInBackground(Void... voids) {
        return loadAward(voids);
    }

    @Override
    protected void onPostExecute(Award award) {
        showAwardDialog(award);
    }

    protected Award loadAward(Void... voids) {
        try {
            PelnovanDatabaseHelper helper = PelnovanDatabaseHelper.getInstance();
            Dao<Award, String> dao = helper.getAwardDao();
            // The tag is matched as a substring: with a tag X the query uses LIKE %X%, so any tags
            // value containing X matches.
            String awardTags = deck.getString(R.string.onboarding_award_tag);
            Award award = dao
                    .queryBuilder()
                    .where()
                    .eq("status", "Available")
                    .and()
                    .like("tags", "%" + awardTags + "%")
                    .queryForFirst();
            Dao<MyAward, String> myAwards = helper.getMyAwardDao();

            if (award == null) {
                return null;
            } else {
                MyAward myAward = myAwards.queryBuilder().where().eq("id", award.getAwardId()).queryForFirst();

                // A new record gets the current time in seconds (milliseconds / 1000), opened set
                // to no and the session's user id; an existing record is only reset to unopened.
                if (myAward == null) {
                    myAward = new MyAward(award.getAwardId(), (System.currentTimeMillis() / 1000),
                            "no", UserSession.getInstance().getUserId());
                } else {
                    myAward.setOpened("no");
                }

                // createOrUpdate covers both branches, inserting the new record or updating the
                // existing one.
                myAwards.createOrUpdate(myAward);
                // the server grants it before the dialog opens it
                co.touchlab.android.superbus.a.d.b(deck.getActivity(), new AwardCheckedCommand(award.getAwardId()));
                return award;
            }
        } catch (SQLException ex) {
            Logger.log(OnboardingActivity.class, ex.getMessage());
        }

        return null;
    }

    protected void showAwardDialog(Award award) {
        // The base AsyncTask onPostExecute does nothing, so this call has no visible effect.
        super.onPostExecute(award);

        if (award != null) {
            String userId = UserSession.getInstance().getUserId();
            FanShareDialog.newInstance3(award.getAwardId(), userId, 0, false)
                    .setDismissListener(new AwardDismissListener(this))
                    .show(deck.getFragmentManager(), MyAwardsDialogFragment.dialogTag);

            // The sync is requested only when an award was found and its dialog shown.
            OnboardingSequence.requestSyncData(deck.getActivity());
        }
    }
}
