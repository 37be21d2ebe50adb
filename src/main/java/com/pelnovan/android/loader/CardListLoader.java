/*
 * Loads card rows for a list of player ids, or for every player when the list is null, each joined
 * with the current fan's card count. The constructor fixes the sort column and the id list, and
 * queryCards builds the SQL, binds the fan id as the only parameter and turns each cursor row into
 * a CursorPlayerData. The shared select text left-joins a fan-filtered subquery of fan_card, so
 * players the fan owns none of still appear with a NULL count.
 */
package com.pelnovan.android.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class CardListLoader extends BroadcastLoader {
	@Override
	public Object loadInBackground() {
		return queryCards();
	}
	private ArrayList<String> playerIds;
	private String sortColumn;
	private final PelnovanDatabaseHelper database;
	public CardListLoader(Context context, ArrayList<String> playerIds, boolean sortByTeam) {
		super(context);
		this.playerIds=playerIds;
		if(sortByTeam){
			sortColumn="teamName";
		}
		else{
			// sortColumn is only appended when playerIds is null; the id-filtered query has no
			// ORDER BY.
			sortColumn="rarityId";
		}
		this.database = PelnovanDatabaseHelper.getInstance();
	}
	@Override
	protected String getBroadcastAction() {
		return "CARD_ALL_BROADCAST";
	}
	public List<PlayerData> queryCards(){
		// Only the list's starting capacity: 3000 for the unfiltered query, otherwise the number
		// of requested ids.
		int playersCount = (playerIds == null) ? 3000 : playerIds.size();
		SQLiteDatabase db = database.getReadableDatabase();
		
		  // Bound to the single ? inside the fan_card subquery; the IN list below is built into
		  // the SQL text instead.
		  String[] fanIdArgs = new String[]{String.valueOf(UserSession.getInstance().getFanId())};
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
		
		Cursor cursor = null;
		if(playerIds==null){
			cursor = db.rawQuery(playerCardsQueryStart+
							" order by "+sortColumn,fanIdArgs);
		}
		else{
			// The callers hand the ids in single quotes; each is unwrapped, then escaped and quoted
			// because the IN list is built into the SQL text; an empty list gives "in ()".
			String[] quotedIds = new String[playerIds.size()];
			for(int i = 0; i < quotedIds.length; i++){
				// For example 'abc' loses its outer quotes to abc, then sqlEscapeString turns it
				// back into 'abc'; an id without outer quotes is escaped as it stands.
				quotedIds[i] = DatabaseUtils.sqlEscapeString(String.valueOf(playerIds.get(i)).replaceAll("^'(.*)'$", "$1"));
			}
			cursor =db.rawQuery(playerCardsQueryStart+ 
							" where p.playerId in (" + TextUtils.join(",", quotedIds)+")",fanIdArgs);
		}
		List<PlayerData> allIds = new ArrayList<PlayerData>(playersCount);
		try{
			// The finally block closes the cursor even if building a CursorPlayerData throws
			// partway through.
			while(cursor.moveToNext()){
				allIds.add(new CursorPlayerData(cursor));
			}
		}
		finally{
			cursor.close();
		}
		return allIds;
	}
}
