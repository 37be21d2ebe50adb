/*
 * Loads one player's card data using the same select and fan_card left join as CardListLoader,
 * narrowed to a single playerId. The fan id and player id are both bound as query parameters, and
 * the matching row becomes a CursorPlayerData. The result is null when no row matches.
 */
package com.pelnovan.android.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.UserSession;

public class SingleCardLoader extends BroadcastLoader {
	@Override
	public Object loadInBackground() {
		return queryCard();
	}
	private String playerId;
	private String sortColumn;
	private final PelnovanDatabaseHelper database;
	public SingleCardLoader(Context context, String playerId, boolean sortByTeam) {
		super(context);
		this.playerId=playerId;
		if(sortByTeam){
			sortColumn="teamName";
		}
		else{
			sortColumn="rarityId";
		}
		this.database = PelnovanDatabaseHelper.getInstance();
	}
	@Override
	protected String getBroadcastAction() {
		// Uses the same action string as CardListLoader.
		return "CARD_ALL_BROADCAST";
	}
	public PlayerData queryCard(){
		SQLiteDatabase db = database.getReadableDatabase();
		
		String playerCardsQueryStart =
				"select p.playerId, p.heatId, p.heatRank, p.yearsPrinted, p.cardCount, " +
				"p.seasonPoints, p.positionId, p.teamId, p.lastName, p.firstName, " +
				"p.playingNow, p.keywords, p.frontTemplate, p.whiteName, p.ifn, " +
				"p.backTemplate, p.rarityId, p.lastGamePoints, p.recentGameScores, " +
				"p.lifecycleStatus, p.playerNumber, p.boost, p.year, p.cardAnimation, p.cardMaskTemplateId, " +
				"p.classificationId, p.nickname, p.title, p.ptsMin, p.ptsMax, " +
				"p.destinyCardDictionary, p.detail, p.avgPtsPerGame, p.meldable, fc.count from player p " +
				"left join " +
				"(select * from fan_card fcinner where fcinner.fan_id = ?) fc " +
				"on p.playerId = fc.player_id ";
		
		// Parameters bind in textual order: the fan id fills the ? in the fan_card subquery, and
		// the player id fills the ? in the WHERE clause.
		Cursor cursor = db.rawQuery(playerCardsQueryStart+ " where p.playerId = ?",
				new String[]{String.valueOf(UserSession.getInstance().getFanId()), String.valueOf(playerId)});
		CursorPlayerData player = null;
		try {
			// Each row overwrites player, so if several rows match the last one is returned; with
			// no rows the result stays null.
			while(cursor.moveToNext()){
				player = new CursorPlayerData(cursor);
			}
		} finally {
			cursor.close();
		}
		return player;
	}
}
