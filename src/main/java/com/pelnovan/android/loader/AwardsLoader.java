/*
 * Loads the Player rows named in a comma-separated id string and marks each one with how many
 * cards of that player the signed-in fan holds. It reloads on the awards broadcast action, and any
 * SQLException is rethrown unchecked instead of yielding a partial list.
 */
package com.pelnovan.android.loader;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AwardsLoader extends BroadcastLoader {
	private String playerIdList;
	
	public AwardsLoader(Context context) {
		super(context);
	}

	public AwardsLoader(Context context, String playerIdList) {
		super(context);
		this.playerIdList = playerIdList;
	}

	@Override
	protected String getBroadcastAction() {
		return "AWARDS_BROADCAST";
	}

	@Override
	public Object loadInBackground() {
		return loadAwards();
	}	
	
	public List<Player> loadAwards() {
		try {
			ArrayList<Player> players = new ArrayList<Player>();
			// The regex trims whitespace around each comma, so "12, 7 ,12" gives "12", "7" and
			// "12"; a repeated id is looked up and added again.
			List<String> awardPlayers = Arrays.asList(playerIdList.split("\\s*,\\s*"));
			
			PelnovanDatabaseHelper dbHelper = PelnovanDatabaseHelper.getInstance();
            Dao<Player, String> playerDao = dbHelper.getPlayerDao();
            Dao<FanCard, Integer> fanCardDao = dbHelper.getFanCardDao();
			
			for (String playerId : awardPlayers) {
                Player player = playerDao.queryForId(playerId);
                // Ids with no Player row are skipped, so the list can be shorter than the input;
                // it keeps input order.
                if (player != null) {
					String fanId = UserSession.getInstance().getFanId();

                    QueryBuilder<FanCard, Integer> qb = fanCardDao.queryBuilder();
					qb.where().eq("player_id", player.getPlayerId()).and().eq("fan_id", fanId);

                    FanCard fanCard = qb.queryForFirst();
					// Only the first FanCard matching this player and the session's fan id counts,
					// and no matching row means a count of 0.
					player.setFanCardCount(fanCard == null ? 0 : fanCard.getCount());
                    players.add(player);
                }
            }
			
			return players;
		} catch (SQLException e) {
            throw new RuntimeException(e);
		}
	}
}
