/*
 * Runs one raw SQL join of player and fan_card rows for a fan, optionally limited to a set of
 * player ids, and turns each row into a FanCardRow sorted by last name. The broadcast action
 * includes the fan id, so loaders for different fans listen on different actions.
 */
package com.pelnovan.android.loader;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.BroadcastSender;

import java.util.ArrayList;
import java.util.List;

public class FanCardsLoader extends BroadcastLoader {
	String fanId;
	String playerFilter = "";
	private final PelnovanDatabaseHelper database;
	
	public FanCardsLoader(String fanId) {
        this(fanId, null);
	}

    public FanCardsLoader(String fanId, ArrayList<String> players)
    {
        super(PelnovanApplication.appContext);
        // A null fan id becomes an empty string, so the broadcast action and the escaped WHERE
        // value are built from "" rather than null.
        this.fanId = (fanId == null) ? "" : fanId;
        database = PelnovanDatabaseHelper.getInstance();

        buildPlayerFilter(players);
    }

    /**
     * A null list means no filter; an empty list gives " AND p.playerId IN ()", which SQLite
     * treats as matching no row; otherwise each id is quoted with sqlEscapeString, so ["a","b"]
     * gives " AND p.playerId IN ('a','b')".
     */
    private void buildPlayerFilter(ArrayList<String> players) {
        if (players == null) {
            playerFilter = "";
        } else {
            if (players.size() == 0) {
                playerFilter = " AND p.playerId IN ()";
            } else {
                playerFilter = "";
                for (String playerId : players) {
                    if (playerFilter.length() == 0) {
                        playerFilter = " AND p.playerId IN (";
                    } else {
                        playerFilter += ",";
                    }
                    playerFilter += DatabaseUtils.sqlEscapeString(String.valueOf(playerId));
                }

                playerFilter += ")";
            }
        }
    }

    /**
     * A null list leaves the current filter in place; otherwise the filter is rebuilt and the
     * fan-cards broadcast for this fan id is sent, and the new filter applies from the next
     * loadFanCards call.
     */
    public void updatePlayerFilter(ArrayList<String> players) {
        if (players != null) {
            buildPlayerFilter(players);
            BroadcastSender.sendFanCardsLoaderBroadcast(fanId);
        }
    }

	@Override
	protected String getBroadcastAction() {
		return "FAN_CARDS_LOADER" + fanId;
	}

	@Override
	public Object loadInBackground() {
		return loadFanCards();
	}
	
	public List<CardInfo> loadFanCards() {
		SQLiteDatabase db = database.getReadableDatabase();

		String sql = 
		"SELECT p.playerId, p.heatId, p.heatRank, p.yearsPrinted, p.cardCount, p.seasonPoints, p.positionId, p.teamId, " +
		"p.lastName, p.firstName, p.playingNow, p.keywords, p.frontTemplate, p.whiteName, p.ifn, p.backTemplate, p.rarityId, " + 
		"p.lastGamePoints, p.recentGameScores, p.lifecycleStatus, p.playerNumber, p.boost, p.year, p.cardAnimation, p.cardMaskTemplateId, p.classificationId," +
		"p.nickname, p.title, p.ptsMin, p.ptsMax, p.destinyCardDictionary, p.detail, p.avgPtsPerGame, p.meldable, " + 
		"fc.count, fc.timestamp, fc.starting " + 
		"FROM player p JOIN fan_card fc " +
		"ON p.playerId = fc.player_id " +
		"WHERE fc.fan_id = " + DatabaseUtils.sqlEscapeString(fanId);
		
		// The filter goes in before ORDER BY because it extends the WHERE clause.
		String sqlCmd = TextUtils.isEmpty(playerFilter)
            ? sql
            : sql + playerFilter;
		sqlCmd += " ORDER BY p.lastName";
		
		// The cursor is closed once the rows are read.
		Cursor c = db.rawQuery(sqlCmd, null);
		List<CardInfo> cardList = new ArrayList<CardInfo>();
		
		try {
			while (c.moveToNext()) {
				cardList.add(new FanCardRow(c));
			}
		} finally {
			c.close();
		}
		
		return cardList;
	}
}
