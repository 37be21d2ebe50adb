/*
 * Loads the full Award rows for the awards a given fan has earned and copies each MyAward's opened
 * flag onto the matching Award. The fan's MyAward rows are fetched first and keyed by id, then
 * Awards are queried with an IN on those keys.
 */
package com.pelnovan.android.loader.awards;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Award;
import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.loader.BroadcastLoader;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class MyAwardsLoader extends BroadcastLoader {
	private String fanName;
	public MyAwardsLoader(Context context, String fanName) {
		super(context);
		this.fanName = fanName;
	}
	
	@Override
	public Object loadInBackground(){
		return loadMyAwards();
	}
	
	public List<Award> loadMyAwards() {
		try {
			PelnovanDatabaseHelper helper = PelnovanDatabaseHelper.getInstance();
			Dao<MyAward, String> myawardDao = helper.getMyAwardDao();
			HashMap<String, MyAward> myAwards = new HashMap<String, MyAward>();
			// Keyed by MyAward id, so both the IN query and the later lookup use these keys.
			List<MyAward> awards = myawardDao.queryForEq("fanName", fanName);

			for (MyAward a : awards) {
				myAwards.put(a.getId(), a);
			}

			Dao<Award, String> awardsDao = helper.getAwardDao();
			List<Award> myawards = awardsDao.queryBuilder().where()
					.in("id", myAwards.keySet().toArray()).query();

			for (Award aw : myawards) {
				// The lookup uses the Award's award id as the key, so it depends on that value
				// equalling the MyAward id used above.
				MyAward ma = myAwards.get(aw.getAwardId());
				aw.setOpened(ma.getOpened());			
			}

			return myawards;
		} catch (SQLException exception) {
			throw new RuntimeException(exception);
		}
	}

	@Override
	protected String getBroadcastAction() {
		// Shares the action string with AwardsLoader.
		return "AWARDS_BROADCAST";
	}
}
