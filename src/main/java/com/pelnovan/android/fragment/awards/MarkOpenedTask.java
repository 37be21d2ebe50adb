/*
 * Runs off the main thread: loads the MyAward row for holder.awardId through its ORMLite DAO, sets
 * opened to "yes" and saves it with createOrUpdate.
 */
package com.pelnovan.android.fragment.awards;

import android.os.AsyncTask;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.database.PelnovanDatabaseHelper;

import java.sql.SQLException;

// Mark the award as opened in the database
class MarkOpenedTask extends AsyncTask<Void, Void, Boolean> {
	final AwardHolderFragment holder;


	MarkOpenedTask(AwardHolderFragment holder) {
		this.holder = holder;
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		return markOpened(voids);
	}

	protected Boolean markOpened(Void... voids) {
		try {
			Dao<MyAward, String> myAwardDao = PelnovanDatabaseHelper.getInstance().getMyAwardDao();
			MyAward theAward = myAwardDao.queryForId(holder.awardId);
			theAward.setOpened("yes");
			myAwardDao.createOrUpdate(theAward);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		return true;
	}

}
