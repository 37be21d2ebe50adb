package com.pelnovan.android.activity.contests;

import com.pelnovan.android.loader.contests.ContestsListLoader;

/**
 * Implemented by screens that show contest lists; told which contest period a list page shows, so
 * the host can fetch that period's contests.
 */
public interface ContestPeriodListener {
    void onContestPeriodChanged(ContestsListLoader.ContestPeriod period);
}
