package com.pelnovan.android.fragment.fanprofile;

/**
 * Must be implemented by the activity that hosts LeaderboardFragment.
 */
public interface LeaderboardListener {

    /**
     * Returns the leaderboard category to load
     */
    public String getLeaderboardCategory();

}
