/*
 * Loads all bulletins through Bulletin.getAll with the loader's context and reloads on the
 * bulletin broadcast action; a SQLException is rethrown unchecked instead of returning an empty
 * list.
 */
package com.pelnovan.android.loader;

import android.content.Context;

import com.pelnovan.android.database.Bulletin;

import java.sql.SQLException;
import java.util.List;

public class BulletinLoader extends BroadcastLoader {
	public BulletinLoader(Context context) {
		super(context);
	}

	@Override
	protected String getBroadcastAction() {
		return "BULLETIN_BROADCAST";
	}

	@Override
	public Object loadInBackground() {
		return loadBulletins();
	}
	
	public List<Bulletin> loadBulletins() {
        try {
            return Bulletin.getAll(getContext());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
	}
}
