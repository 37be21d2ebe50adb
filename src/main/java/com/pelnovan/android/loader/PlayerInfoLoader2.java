/*
 * Loads one player by id on the loader's background thread and attaches how many cards the current
 * fan holds for that player. Before returning, it refreshes the player's team and starts a sound
 * download if none is cached. The result is always an OwnedPlayer, even when no player row exists.
 * The broadcast action is keyed by player id.
 */
package com.pelnovan.android.loader;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.pelnovan.android.database.OwnedPlayer;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.sound.SoundCache;

import java.sql.SQLException;

public class PlayerInfoLoader2 extends BroadcastLoader {
	String playerId;
	public PlayerInfoLoader2(Context context, String playerId) {
		super(context);
		this.playerId = playerId;
	}
	
	@Override
	public Object loadInBackground(){
		return loadPlayer();
	}

	/**
	 * If the id matches no row, returns an OwnedPlayer wrapping null with count 0. SQLException is
	 * rethrown unchecked.
	 */
	public OwnedPlayer loadPlayer() {
		try {
			Player player = null;

			int count = 0;

			PelnovanDatabaseHelper helper = PelnovanDatabaseHelper.getInstance();
			Dao<Player, String> playerDao = helper.getPlayerDao();

			player = playerDao.queryForId(playerId);

			if (player != null) {
				Dao<FanCard, Integer> fanCardDao = helper.getFanCardDao();
				QueryBuilder<FanCard, Integer> fanCardQuery = fanCardDao
						.queryBuilder();
				Where<FanCard, Integer> where = fanCardQuery.where();

				String fanName = UserSession.getInstance().getFanName();

				// Takes only the first FanCard row for this player and fan. A missing row means a
				// count of 0.
				FanCard card = where.eq("player_id", player.getPlayerId())
						.and().eq("fan_id", fanName).queryForFirst();
				count = card == null ? 0 : card.getCount();
				player.setFanCardCount(count);
				player.refreshTeamFromTeams();

				SoundCache cache = SoundCache.getInstance();
				if(cache.hasCachedSound(player)){
					//positive on existing sound
				}else{
					cache.downloadFor(player);
				}
			}

			return new OwnedPlayer(player, count);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}

	}

	@Override
	protected String getBroadcastAction() {
		// Appends the player id, so each loader gets its own action, e.g.
		// "PLAYER_INFO_BROADCAST42".
		return "PLAYER_INFO_BROADCAST"+playerId;
	}
}
