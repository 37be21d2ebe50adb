/*
 * Loads the rows of one leaderboard through the ORMLite DAO, matched on period and name. Results
 * are sorted by periodSortOrder and then by standing, both ascending. When either key is missing,
 * or the query throws, an empty list is returned instead of an error.
 */
package com.pelnovan.android.loader;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.stmt.QueryBuilder;
import com.pelnovan.android.database.LeaderboardRow;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LeaderboardLoader extends BroadcastLoader{
	String leaderboardPeriod;
	String leaderboardName;
	@Override
	public Object loadInBackground() {
		return queryLeaderboardRows();
	}
	public LeaderboardLoader(Context context, String period, String leaderboardName) {
		super(context);
		this.leaderboardPeriod = period;
		this.leaderboardName = leaderboardName;
	}
	@Override
	protected String getBroadcastAction() {
		return "LEADERBOARD_BROADCAST";
	}
	public List<LeaderboardRow> queryLeaderboardRows(){
		List<LeaderboardRow> result = new ArrayList<LeaderboardRow>();
		// If either period or name is null or empty, no query runs and the empty list from above
		// is returned.
		if(!TextUtils.isEmpty(leaderboardPeriod) && !TextUtils.isEmpty(leaderboardName)){
			try {
				QueryBuilder<LeaderboardRow, Integer> query = PelnovanDatabaseHelper.getInstance().getLeaderboardRowDao().queryBuilder();
				query.where().eq("leaderboardPeriod", leaderboardPeriod).and().eq("leaderboardName", leaderboardName);
				query.orderBy("periodSortOrder", true).orderBy("standing", true);
				query.prepare();
				result = query.query();
			} catch (SQLException e) {
				Logger.log(getClass(), e.toString());
			}
			
		}
		return result;
	}
}
