/*
 * Builds one ORMLite game query whose filter and ordering follow the chosen period. When an id
 * list is given it alone selects the rows and the period only sets ordering; otherwise the period
 * picks status codes, only games started at or after the season start resource are kept, and the
 * season limit trims the list. A failed query leaves the result null.
 */
package com.pelnovan.android.loader;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.pelnovan.android.database.Game;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.walkingdead.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads games for one of four periods, either by explicit game ids or by status code and season
 * start, and reloads when /card/all (players and games) has been stored.
 */
public class MatchLoader extends BroadcastLoader {
	/**
	 * Each period carries a title string resource and a description resource; the combined period
	 * has no description of its own and reuses its title.
	 */
	public enum MatchPeriod {
		COMPLETE(R.string.complete,R.string.match_complete_desc),
		IN_PROGRESS(R.string.in_progress, R.string.match_in_progress_desc),
		UPCOMING(R.string.upcoming, R.string.match_upcoming_desc),
		IN_PROGRESS_OR_UPCOMING(R.string.in_progress_or_upcoming);

		private int stringResourceId;
		private int descStringResourceId;
		
		private MatchPeriod(int stringResourceId, int descStringResourceId) {
			this.stringResourceId = stringResourceId;
	        this.descStringResourceId = descStringResourceId;
		}
		
		private MatchPeriod(int stringResourceId) {
			this.stringResourceId = stringResourceId;
			descStringResourceId = stringResourceId;
		}
		
		/**
		 * Resolves the title through the given context, so it follows the device locale.
		 */
		public String getTitle(Context context){
			return context.getString(stringResourceId);
		}
	}

	private MatchPeriod period;
	/**
	 * Matched against the game id column, not any player column.
	 */
	private ArrayList<String> playerIds;
	/**
	 * -1 means no limit, 0 means an empty result, and a positive value keeps at most that many
	 * games from the start of the query result.
	 */
	private int seasonLimit;

    public MatchLoader(Context context, MatchPeriod period)
    {
        this(context, period, -1);
    }

    public MatchLoader(Context context, MatchPeriod period, int seasonLimit)
    {
        super(context);
        this.period = period;
        this.seasonLimit = seasonLimit;
    }

	/**
	 * This form leaves seasonLimit at 0; it is ignored while the id list is non-null, but a null
	 * list makes loadMatches return an empty list.
	 */
	public MatchLoader(Context context, ArrayList<String> playerIds, MatchPeriod period) {
		super(context);
		this.playerIds = playerIds;
		this.period = period;
	}

	@Override
	protected String getBroadcastAction() {
		// The players and games arrive together with /card/all, whose command sends this broadcast.
		return "CARD_ALL_BROADCAST";
	}

	@Override
	public Object loadInBackground() {
		return loadMatches();
	}
	
	public List<Game> loadMatches() {
        List<Game> games = null;

        PelnovanDatabaseHelper dbHelper = PelnovanDatabaseHelper.getInstance();

        if (playerIds != null) {
            try {
                QueryBuilder<Game, String> qb = dbHelper.getGameDao().queryBuilder();
                qb.where().in("id", playerIds);

                // With no period the id query runs with no ordering.
                if (period == null) {
                    qb.prepare();
                } else {
                    switch (period) {
                        case COMPLETE:
                            qb.orderBy("timeStarted", false);
                            qb.orderBy("id", true);
                            qb.prepare();
                            break;

                        case IN_PROGRESS:
                        case UPCOMING:
                            qb.orderBy("timeStarted", true);
                            qb.orderBy("id", true);
                            qb.prepare();
                            break;

                        case IN_PROGRESS_OR_UPCOMING:
                            // Sorting by status code first puts code 1 games before code 2 games,
                            // then orders each group by start time, with id breaking ties.
                            qb.orderBy("gameStatusCode", true);
                            qb.orderBy("timeStarted", true);
                            qb.orderBy("id", true);
                            qb.prepare();
                            break;

                        default:
                            break;
                    }
                }

                games = qb.query();
            } catch (SQLException e) {
                e.printStackTrace();
            }

        } else {
            if (seasonLimit == 0) {

                games = new ArrayList<>();         // a limit of zero yields no games
            } else {
                try {
                    // The season start is read from a string resource and parsed as a long, and
                    // every period also requires timeStarted on or after it.
                    long seasonPlayoffDate = Long.parseLong(getContext().getString(R.string.season_start_timestamp));
                    QueryBuilder<Game, String> qb = dbHelper.getGameDao().queryBuilder();
                    // With no period nothing filters or sorts the query, so every game is
                    // returned, subject to the limit.
                    if (period != null) {
                        switch (period) {
                            case COMPLETE:
                                // Complete games come newest first; the other periods list the
                                // earliest start first.
                                qb.where().in("gameStatusCode", 0, 3, 4, 5).and().ge("timeStarted", seasonPlayoffDate);
                                qb.orderBy("timeStarted", false);
                                qb.orderBy("id", true);
                                qb.prepare();
                                break;

                            case IN_PROGRESS:
                                qb.where().eq("gameStatusCode", 1).and().ge("timeStarted", seasonPlayoffDate);
                                qb.orderBy("timeStarted", true);
                                qb.orderBy("id", true);
                                qb.prepare();
                                break;

                            case UPCOMING:
                                qb.where().eq("gameStatusCode", 2).and().ge("timeStarted", seasonPlayoffDate);
                                qb.orderBy("timeStarted", true);
                                qb.orderBy("id", true);
                                qb.prepare();
                                break;

                            case IN_PROGRESS_OR_UPCOMING:
                                qb.where().in("gameStatusCode", 1, 2).and().ge("timeStarted", seasonPlayoffDate);
                                qb.orderBy("gameStatusCode", true);
                                qb.orderBy("timeStarted", true);
                                qb.orderBy("id", true);
                                qb.prepare();
                                break;

                            default:
                                break;
                        }
                    }

                    List<Game> allGames = qb.query();
                    if (seasonLimit == -1) {

                        games = new ArrayList<Game>(allGames);
                    } else {

                        // The list is copied from subList, e.g. a limit of 50 with 12 games keeps
                        // all 12, and with 80 games keeps the first 50.
                        games = new ArrayList<Game>(allGames.subList(0, Math.min(seasonLimit, allGames.size())));
                    }
                } catch (SQLException e) {
                    // On failure games stays null, which FanCollectionTask turns into an empty
                    // list.
                    e.printStackTrace();
                }
            }
        }

		return games;
	}
}
