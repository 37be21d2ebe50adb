/*
 * Fetches all leaderboards from /leaderboard/all, replaces the local LeaderboardRow table with the
 * result and records the distinct period and board names in UserSession. parseResponse fills
 * leaderboardRows from the "fans" object, and onDatabaseUpdate reads that list, so it needs
 * parseResponse to have run first. After storing the rows it sends a leaderboard broadcast.
 */
package com.pelnovan.android.b.social;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.LeaderboardRow;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardRequest extends BasicHttpRequest {
  ArrayList<LeaderboardRow> leaderboardRows = null;

	public LeaderboardRequest(Context context) {
	  super(context);
	}

	@Override
	protected ParameterMap buildParams() {
	  // With no fan name in the session, null is returned instead of parameters. Otherwise the
	  // favourite team is sent along with the name.
	  ParameterMap params = null;
		String fanName = UserSession.getInstance().getFanName();
	  if (fanName != null) {
	    params = new ParameterMap();
	    params.put("fan_name", fanName);
	    params.put("fav_team", UserSession.getInstance().getFavoriteTeam());
		}
	  return params;
	}

	@Override
	protected String getPath() {
		return "/leaderboard/all";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
	  JSONObject object = new JSONObject(response.getBodyAsString());
	  JSONObject fans = object.getJSONObject("fans");
	  leaderboardRows = JsonDataParser.parseLeaderboardRows(fans);
	}

  @Override
  protected boolean isTransactional() {
    return true;
  }

  @Override
  protected void onDatabaseUpdate(PelnovanDatabaseHelper helper) throws SQLException {
    super.onDatabaseUpdate(helper);
    Dao<LeaderboardRow, Integer> leaderboardRowDao = helper.getLeaderboardRowDao();
    // The delete builder has no where clause, so it removes every existing row and boards missing
    // from the new reply disappear.
    leaderboardRowDao.delete(leaderboardRowDao.deleteBuilder().prepare());
    // LinkedHashSet keeps each value once, in first-seen order. Rows with the periods week, week
    // and season are saved as "week,season".
    LinkedHashSet<String> leaderboardPeriods = new LinkedHashSet<String>();
    LinkedHashSet<String> leaderboardNames = new LinkedHashSet<String>();
    for (LeaderboardRow row : leaderboardRows) {
      leaderboardRowDao.createOrUpdate(row);
      leaderboardPeriods.add(row.leaderboardPeriod);
      leaderboardNames.add(row.leaderboardName);
    }
    UserSession session = UserSession.getInstance();
    session.setLeaderboardPeriods(TextUtils.join(",", leaderboardPeriods));
    session.setLeaderboardNames(TextUtils.join(",", leaderboardNames));
    BroadcastSender.sendLeaderboardBroadcast();
    
  }
}
