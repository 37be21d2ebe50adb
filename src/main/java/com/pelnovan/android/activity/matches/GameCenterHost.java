/*
 * Lets match rows ask their host to refresh or report its period.
 */
package com.pelnovan.android.activity.matches;

import com.pelnovan.android.loader.MatchLoader;

public interface GameCenterHost {
    void refreshMatches();

    MatchLoader.MatchPeriod getMatchPeriod();
}
