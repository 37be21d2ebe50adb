/*
 * Counts, on a background thread, the awards the current fan has not viewed and shows that count
 * as a badge on the profile's awards row. doInBackground delegates to countUnviewedAwards and
 * onPostExecute to showAwardsBadge. The AsyncTask is raw, so both results pass through casts.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

class UnviewedAwardsTask extends AsyncTask {
    final FanLoaderCallbacks callbacks;

    UnviewedAwardsTask(FanLoaderCallbacks callbacks) {
        super();
        this.callbacks = callbacks;
    }

    @Override
    protected Object doInBackground(Object[] objs) {
        return countUnviewedAwards((Void[]) objs);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showAwardsBadge((Integer) obj);
    }

    protected Integer countUnviewedAwards(Void... avoid) {
        try {
            final PelnovanDatabaseHelper helper = PelnovanDatabaseHelper.getInstance();
            final String username = UserSession.getInstance().getFanName();

            // The fan's own award ids are collected as map keys, and the key set is then excluded
            // in the count query.
            List<MyAward> myAwards = helper.getMyAwardDao().queryForEq("fanName", username);
            HashMap<Object, MyAward> lookup = new HashMap<Object, MyAward>();
            for (MyAward myAward : myAwards) {
                lookup.put(myAward.getId(), myAward);
            }

            // Status, exclusion of those ids and isViewed are combined through chained and()/or()
            // calls; countOf's long is narrowed to int.
            return (int) PelnovanDatabaseHelper.getInstance().getAwardDao().queryBuilder().where().eq("status", "Available").and().notIn("id", lookup.keySet()).and()
                    .eq("isViewed", false).or().eq("status", "Going Fast").and().notIn("id", lookup.keySet()).and().eq("isViewed", false).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    protected void showAwardsBadge(Integer result) {
        super.onPostExecute(result);
        // A null result counts as zero.
        int unviewedAwards = (result == null ? 0 : result);
        // awardsRow is null once the fragment is destroyed, so a late result is ignored.
        if (callbacks.fragment.awardsRow != null) {
            TextView awardsAlert = (TextView) callbacks.fragment.awardsRow.findViewById(R.id.home_row_left_alert);
            if (awardsAlert != null) {
                // A count of 3 shows "3" on the badge; zero removes the badge from the layout.
                if (unviewedAwards > 0) {
                    awardsAlert.setText(Integer.toString(unviewedAwards));
                    awardsAlert.setVisibility(View.VISIBLE);
                } else {
                    awardsAlert.setVisibility(View.GONE);
                }
            }
        }
    }
}
