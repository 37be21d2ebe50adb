/*
 * Loads one Player by id through the ORMLite DAO and fills in the current fan's card count from
 * fan_card. It then refreshes the player's team and requests a sound download if none is cached
 * for that player. The broadcast action appends the player id, so each player gets its own action
 * string.
 */
package com.pelnovan.android.loader;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.UserSession;

import java.sql.SQLException;

public class PlayerInfoLoader extends BroadcastLoader{
	@Override
	public Object loadInBackground() {
		return queryPlayer();
	}
	String playerId;
	public PlayerInfoLoader(Context context, String playerId) {
		super(context);
		this.playerId = playerId;
	}
	@Override
	protected String getBroadcastAction() {
		return "PLAYER_INFO_BROADCAST" + this.playerId;
	}
	public Player queryPlayer(){
		try {
			PelnovanDatabaseHelper database = PelnovanDatabaseHelper.getInstance();
			// queryForId returns null for an unknown id; the null is returned as is, with no
			// count, team or sound work.
			Player player = database.getPlayerDao().queryForId(playerId);
			// get fan card count
			if(player != null) {
				Dao<FanCard, Integer> fanCardDao = database.getFanCardDao();
				String fanId = UserSession.getInstance().getFanId();
				FanCard fanCard = fanCardDao.queryBuilder().where().eq("player_id", player.getPlayerId()).and().eq("fan_id", fanId).queryForFirst();
				// No fan_card row for this player and fan means the fan owns none, so the count is
				// set to 0.
				player.setFanCardCount(fanCard == null ? 0 : fanCard.getCount());
				player.refreshTeamFromTeams();

				com.pelnovan.android.util.sound.SoundCache cache = com.pelnovan.android.util.sound.SoundCache.getInstance();
				// The download is only started when the cache reports nothing stored for this
				// player.
				if(!cache.hasCachedSound(player)) {
					cache.downloadFor(player);
				}
			}
			return player;
		} 
		catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}
}
