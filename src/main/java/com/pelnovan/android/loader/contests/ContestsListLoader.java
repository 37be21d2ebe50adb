/*
 * Loads Contest rows for a list screen, shaped by a ContestPeriod and an optional row limit.
 * queryContests picks one of three paths. A non-null contestIds restricts the query to those ids,
 * ordered by the period. A limit of 0 returns an empty list without touching the database.
 * Otherwise every contest is queried, capped when limit is positive. ContestPeriod also carries
 * the label and description string resources for each period.
 */
package com.pelnovan.android.loader.contests;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.loader.BroadcastLoader;
import com.pelnovan.android.loader.CardMaskLoader;
import com.pelnovan.android.util.Logger;
import com.pelnovan.walkingdead.R;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * All contests list loader
 */
public class ContestsListLoader extends BroadcastLoader {

    private ContestPeriod period;

    /**
     * When non-null, queryContests takes the id-restricted, period-ordered path and ignores limit.
     */
    private ArrayList<String> contestIds;
    /**
     * -1 means no cap, 0 means an empty result, and a positive value caps the row count.
     */
    private int limit;

    public ContestsListLoader(Context context, ContestPeriod period) {
        // -1 selects the uncapped query.
        this(context, period,  -1);
    }

    public ContestsListLoader(Context context, ContestPeriod period, int limit) {
        super(context);
        this.period = period;
        this.limit = limit;
    }

    @Override
    protected String getBroadcastAction() {
        // period must be non-null here, because toString is called on it, even though
        // queryContests tolerates a null period.
        String uniquePeriod = period.toString();
        return "CONTEST_LIST_BROADCAST" + uniquePeriod;
    }

    @Override
    public Object loadInBackground() {
        return queryContests();
    }

    public ArrayList<Contest> queryContests() {
        ArrayList<Contest> contests = null;

        PelnovanDatabaseHelper helper = PelnovanDatabaseHelper.getInstance();

        if (this.contestIds != null) {
            try {
                QueryBuilder<Contest, String> queryBuilder = helper.getContestDao().queryBuilder();
                queryBuilder.where().in("id", this.contestIds);
                if (this.period != null) {
                    // Joinable, upcoming and in-progress contests are listed earliest start first.
                    // Expired ones are listed most recently ended first.
                    switch (this.period) {
                        case JOINABLE:
                        case UPCOMING:
                        case IN_PROGRESS:
                            queryBuilder.orderBy("startTime", true);
                            break;
                        case EXPIRED:
                            queryBuilder.orderBy("endTime", false);
                            break;
                    }

                    // order by id ascending as a sub-sort when ordering by day columns
                    queryBuilder.orderBy("id", true);
                }

                queryBuilder.prepare();
                contests = (ArrayList<Contest>) queryBuilder.query();
            } catch (SQLException e) {
                // The error is only printed, and contests stays null.
                e.printStackTrace();
            }
        } else if (this.limit == 0) {
            // Returned at once, so a limit of 0 never runs a query.
            contests = new ArrayList<>();
            return contests;
        } else {
            try {
                QueryBuilder<Contest, String> queryBuilder = helper.getContestDao().queryBuilder();
                // Only positive limits apply, e.g. 5 caps the list at five rows. A limit of -1
                // leaves it uncapped.
                if (this.limit > 0) {
                    queryBuilder.limit((long) this.limit);
                }
                if (this.period != null) {
                    // The period adds only this clause on id; it neither filters by time nor sets
                    // an order on this path.
                    queryBuilder.where().ne("id", "");
                    queryBuilder.prepare();
                }
                contests = (ArrayList<Contest>) queryBuilder.query();

            } catch (SQLException e) {
                e.printStackTrace();
                Logger.log(CardMaskLoader.class, e.getMessage());
            }
        }
        return contests;
    }

    /**
     * Each period holds a title resource, a description resource and a numeric value from 0 to 3.
     * JOINABLE uses the same resource for both title and description.
     */
    public enum ContestPeriod {

        JOINABLE(R.string.contest_joinable, R.string.contest_joinable, 0),
        UPCOMING(R.string.contest_upcoming, R.string.contest_upcoming_desc, 1),
        IN_PROGRESS(R.string.contest_in_progress, R.string.contest_in_progress_desc, 2),
        EXPIRED(R.string.contest_expired, R.string.contest_expired_desc, 3);

        private int stringResourceId;
        private int descStringResourceId;
        private int value;

        ContestPeriod(int stringResourceId, int descStringResourceId, int value) {
            this.stringResourceId = stringResourceId;
            this.descStringResourceId = descStringResourceId;
            this.value = value;
        }

        /**
         * Returns the fixed number given in the constant's declaration: 0 for JOINABLE up to 3 for
         * EXPIRED.
         */
        public int getValue() {
            return this.value;
        }
    }
}
