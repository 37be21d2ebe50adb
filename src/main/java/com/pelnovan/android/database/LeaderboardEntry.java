/*
 * Holds one parsed leaderboard row (name, rank, points, image) with its contest, as built by
 * Contest.getLeaderboardSummary.
 */
package com.pelnovan.android.database;

/**
 * Helper for leaderboard information
 */
public class LeaderboardEntry {

	final Contest contest;

	public String name;

	public int rank;

	public int points;

	public String image;

	public LeaderboardEntry(final Contest contest, final String name,
			final int rank, final int points, final String image2) {
		this.contest = contest;
		this.name = name;
		this.rank = rank;
		this.points = points;
		this.image = image2;
	}

}
