/*
 * Lists the awards the current fan has not yet earned whose status is one of three listed values.
 * When a filter name is given, results are limited to awards whose playerIds text contains it.
 * Each returned award is then annotated with how many of its listed players the fan holds fan
 * cards for. The fan's earned awards are loaded first so their ids can be excluded from the award
 * query.
 */
package com.pelnovan.android.loader.awards;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelnovan.android.database.Award;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.fragment.awards.FanNameProvider;
import com.pelnovan.android.loader.BroadcastLoader;
import com.pelnovan.android.util.UserSession;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AwardsLoader extends BroadcastLoader {

	/**
	 * A null filter means no player restriction. A filter that returns an empty name has the same
	 * effect.
	 */
	private FanNameProvider filter = null;

	public AwardsLoader(Context context) {
		super(context);
	}
	
	public AwardsLoader(Context context, FanNameProvider filter) {
		super(context);
		this.filter = filter;
	}
	
	@Override
	public Object loadInBackground(){
		return loadAwards();
	}

	public List<Award> loadAwards() {
		try {		
			PelnovanDatabaseHelper helper = PelnovanDatabaseHelper.getInstance();
			
			String fanName = UserSession.getInstance().getFanName();

			HashMap<String, MyAward> myawardsDict = new HashMap<String, MyAward>();
			Dao<MyAward, String> myawardDao = helper.getMyAwardDao();
			// The fan's earned awards, keyed by id. Only the key set is used, to exclude them with
			// notIn.
			List<MyAward> myawards = myawardDao.queryForEq("fanName", fanName);
			for (MyAward a : myawards) {
				myawardsDict.put(a.getId(), a);
			}

			List<String> statuses = Arrays.asList("Available", "Coming Soon",
					"Going Fast");

			Dao<Award, String> dao = helper.getAwardDao();
			QueryBuilder<Award, String> builder = dao.queryBuilder();
			Where<Award, String> cond = builder.where();
			String playerToFilter = filter == null ? "" : filter.getFanName();
			if (playerToFilter.isEmpty()) {
				cond.in("status", statuses).and()
						.notIn("id", myawardsDict.keySet());
			} else {
				// LIKE with % on both sides matches the name anywhere inside the playerIds text.
				cond.in("status", statuses).and()
						.like("playerIds", "%" + playerToFilter + "%")
						.and().notIn("id", myawardsDict.keySet());
			}
			PreparedQuery<Award> sq = builder.prepare();

			List<Award> awards = builder.query();
			
			Dao<FanCard, Integer> fanCardDao = helper.getFanCardDao();
			QueryBuilder<FanCard, Integer> fanCardBuilder = fanCardDao
					.queryBuilder();
			Where<FanCard, Integer> where = fanCardBuilder.where();

			// Collects the ids of players for whom the fan has a FanCard row, so each award can be
			// checked against this set.
			List<FanCard> fancards = fanCardDao.query(where.eq("fan_id",
					fanName).prepare());
			Set<String> playersSet = new HashSet<String>();
			for (FanCard card : fancards) {
				playersSet.add(card.getPlayer().getId());
			}
			
			for(Award a : awards) {
				// The split tolerates spaces around commas, so "a, b ,c" gives a, b and c. For
				// example, if the fan owns a and c, numPlayersOwned is 2. An id listed twice is
				// counted twice.
				String[] ids = a.getPlayerIds().split("\\s*,\\s*");
				int numPlayersOwned = 0;
				for(String id: ids) {					
					if(playersSet.contains(id)) {
						numPlayersOwned++;
					}
				}
				a.setNumPlayersOwned(numPlayersOwned);
			}

			return awards;
		} catch (SQLException exception) {
			throw new RuntimeException(exception);
		}
	}

	@Override
	protected String getBroadcastAction() {
		// Uses the same action string as MyAwardsLoader.
		return "AWARDS_BROADCAST";
	}
}
