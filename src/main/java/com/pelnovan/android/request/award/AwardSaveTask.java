/*
 * Writes the awards parsed by an AwardListRequest through the given DAO, creating or updating each
 * row.
 */
package com.pelnovan.android.request.award;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Award;

import java.sql.SQLException;
import java.util.concurrent.Callable;

class AwardSaveTask
        implements Callable {
    final AwardListRequest owner;
    final Dao dao;

    AwardSaveTask(AwardListRequest owner, Dao dao) {
        this.owner = owner;
        this.dao = dao;
    }

    @Override
    public Object call()
            throws SQLException {
        return saveAwards();
    }

    public Void saveAwards() throws SQLException {
        for (Award award : owner.awards) {
            // The viewed flag comes from the stored row rather than the server, so re-fetched
            // awards keep it, and new awards start unviewed.
            boolean isViewed = dao.idExists(award.getAwardId()) &&
                    ((Award) dao.queryForId(award.getAwardId())).isViewed();
            award.setIsViewed(isViewed);
            dao.createOrUpdate(award);
        }

        return null;
    }
}
