/*
 * Wraps one row of the FanCardsLoader join: the player columns feed a CursorPlayerData built from
 * the same cursor, and the three fan_card columns are read by fixed index.
 */
package com.pelnovan.android.loader;

import android.database.Cursor;

import com.pelnovan.android.database.CardInfo;
import com.pelnovan.android.database.PlayerData;

public class FanCardRow implements CardInfo {
	private CursorPlayerData player;
	private int count;
	private long timestamp;
	private int startingCount;
	
	public FanCardRow(Cursor c) {
		player = new CursorPlayerData(c);
		
		// Indexes 34 to 36 are fc.count, fc.timestamp and fc.starting because the select lists
		// exactly 34 player columns first; changing that list shifts them.
		count = c.getInt(34);
		timestamp = c.getLong(35);
		startingCount = c.getInt(36);
	}
	@Override
	public PlayerData getPlayer() {
		return player;
	}
	
	@Override
	public void decrementStartingCount() {
		startingCount--;
	}
	@Override
	public int getStartingCount() {
		return startingCount;
	}
	@Override
	public void incrementStartingCount() {
		startingCount++;	
	}
	
	@Override
	public int getCount() {
		return count;
	}
	@Override
	public long getTimestamp() {
		return timestamp;
	}
}
