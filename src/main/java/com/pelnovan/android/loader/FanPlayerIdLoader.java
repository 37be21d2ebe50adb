/*
 * Returns the player ids on a fan's cards from fan_card, ordered by timestamp ascending and
 * optionally capped by a row limit. The constructor takes the fan id and limit, and queryPlayerIds
 * reads them with a bound fan id parameter.
 */
package com.pelnovan.android.loader;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.database.PelnovanDatabaseHelper;

import java.util.ArrayList;

public class FanPlayerIdLoader extends BroadcastLoader{
	@Override
	public Object loadInBackground() {
		return queryPlayerIds();
	}
	private final PelnovanDatabaseHelper database;
	private String fanId;
	/**
	 * Zero or any negative value means no LIMIT clause; the constructor always overwrites the -1.
	 */
	private int limit=-1;
	public FanPlayerIdLoader(String fanId, int limit) {
		super(PelnovanApplication.appContext);
		this.fanId=fanId;
		this.database = PelnovanDatabaseHelper.getInstance();
		this.limit=limit;
	}
	@Override
	protected String getBroadcastAction() {
		return "";
	}
	public ArrayList<String> queryPlayerIds(){
		// A null or empty fan id returns an empty list without opening the database.
		if(TextUtils.isEmpty(fanId)){
			return new ArrayList<String>();
		}
		SQLiteDatabase db = database.getReadableDatabase();
		
		String query = "SELECT fc.player_id FROM fan_card fc WHERE fc.fan_id = ?";
		String playersBySeasonPointsQueryEnd = query+" ORDER BY fc.timestamp";
		// With limit 5 the SQL ends in "ORDER BY fc.timestamp LIMIT 5"; with 0 or -1 every
		// matching row is returned.
		if(limit>0) playersBySeasonPointsQueryEnd+=" LIMIT " + limit;
		
		Cursor cursor = db.rawQuery(playersBySeasonPointsQueryEnd,new String[]{fanId});
		ArrayList<String> allIds = new ArrayList<String>();
		try{
			while(cursor.moveToNext()){
				allIds.add(cursor.getString(0));
			}
		}finally{
			cursor.close();
		}
		return allIds;
	}
}
