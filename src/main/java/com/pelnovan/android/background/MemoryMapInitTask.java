/*
 * Loads the team, heat, sport position, rarity and game tables, in that order, and passes each
 * full list to that class's initMemoryMap. It then counts players, recording every step on one
 * timer. All DAOs come from the database helper singleton. A database error ends and logs the
 * timer and is rethrown unchecked, so the maps after the failing table are not initialised.
 */
package com.pelnovan.android.background;

import android.os.AsyncTask;

import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.database.Game;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.util.ActionTimer;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.android.util.SportPosition;

import java.sql.SQLException;
import java.util.List;

public class MemoryMapInitTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        PelnovanDatabaseHelper oh = PelnovanDatabaseHelper.getInstance();

        ActionTimer actionTimer = new ActionTimer("IO Timer").start();

        try {
            List<Team> all = oh.getTeamDao().queryForAll();
            Team.initMemoryMap(all);
            Logger.log(MemoryMapInitTask.class, "Init Team Map");
            actionTimer.addStop("Init Team Map: " + all.size());
            List<Heat> heatList = oh.getHeatDao().queryForAll();
            Heat.initMemoryMap(heatList);
            Logger.log(MemoryMapInitTask.class, "Init Heat Map");
            actionTimer.addStop("Init Heat Map: " + heatList.size());
            List<SportPosition> sportPositions = oh.getSportPositionDao().queryForAll();
            SportPosition.initMemoryMap(sportPositions);
            Logger.log(MemoryMapInitTask.class, "Init SportPosition Map");
            actionTimer.addStop("Init SportPosition Map: " + sportPositions.size());
            List<Rarity> rarityList = oh.getRarityDao().queryForAll();
            Rarity.initMemoryMap(rarityList);
            Logger.log(MemoryMapInitTask.class, "Init Rarity Map");
            actionTimer.addStop("Init Rarity Map: " + rarityList.size());
            List<Game> gameList = oh.getGameDao().queryForAll();
            Game.initMemoryMap(gameList);
            Logger.log(MemoryMapInitTask.class, "Init Game Map");
            actionTimer.addStop("Init Game Map: " + gameList.size());
            // countOf runs a count query instead of loading player rows; the number feeds only the
            // timer log.
            long l = oh.getPlayerDao().countOf();
            actionTimer.addStop("Init Player Count: " + l);
            actionTimer.end().log();
        } catch (SQLException e) {
            // The timer is ended and logged before rethrowing, so the timings for the maps already
            // built are still recorded.
            actionTimer.end().log();
            throw new RuntimeException(e);
        }

        return null;
    }
}
