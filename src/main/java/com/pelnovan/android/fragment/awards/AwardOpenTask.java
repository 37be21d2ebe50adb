package com.pelnovan.android.fragment.awards;

import android.os.AsyncTask;

import com.pelnovan.android.database.PelnovanDatabaseHelper;

import java.sql.SQLException;

/**
 * Background task that reloads the my_awards and award rows for the owner's award id, then rebinds
 * the owner on the UI thread.
 */
class AwardOpenTask extends AsyncTask<Void, Void, Boolean> {
    AwardOpenTask(AwardHolderFragment owner) {
        this.owner = owner;
    }

    private final AwardHolderFragment owner;

    @Override
    protected Boolean doInBackground(Void... voids) {
        return markAwardOpened(voids);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        refreshList(result);
    }

    /**
     * Returns false only when either row is missing; a SQLException is logged and still reports
     * true, so the result never tells failure apart from success.
     */
    protected Boolean markAwardOpened(Void... params) {
        try {
            // Get the my_awards info for this award
            owner.myAward = PelnovanDatabaseHelper.getInstance().getMyAwardDao().queryForId(owner.awardId);

            // If there is no my_award info, we're screwed.  Leave.
            if (owner.myAward == null) {
                return false;
            }

            // Get the current status of the award
            String opened = owner.myAward.getOpened();

            // The award row's own opened value is replaced by the one read from my_awards above.
            owner.award = PelnovanDatabaseHelper.getInstance().getAwardDao().queryForId(owner.awardId);

            // If there is no award info, we're screwed.  Leave.
            if (owner.award == null) {
                return false;
            }

            owner.award.setOpened(opened);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // And we're good
        return true;
    }

    /**
     * Rebinds whether or not the load succeeded; the result is ignored.
     */
    protected void refreshList(Boolean results) {
        owner.bindAward();
    }
}
