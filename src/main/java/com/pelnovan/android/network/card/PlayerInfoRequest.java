/*
 * Fetches one player's card data from "/card/info" and caches it in the local database.
 * parseResponse takes the first entry of "cards", builds a Player and its PlayerGame list from the
 * "pts" array, and starts a sound download when SoundCache has none for that player.
 * onDatabaseUpdate then upserts the player and replaces this player's stored stat rows with the
 * parsed ones.
 */
package com.pelnovan.android.network.card;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.PlayerGame;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.database.YearStat;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.json.JsonDataParser;
import com.pelnovan.android.util.sound.SoundCache;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for all information about a player
 *
 */
public class PlayerInfoRequest extends BasicHttpRequest {

    Player player;
    ArrayList<YearStat> yearStats;
    ArrayList<PlayerGame> playerGames;
    String playerId;

    public PlayerInfoRequest(Context context, String playerIdIn) {
        super(context);
        playerId = playerIdIn;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        // "mod" is always "0" here, whereas ContestListRequest sends its stored timestamp in the
        // same parameter.
        params.put("cid", playerId);
        params.put("mod", "0");
        Log.d("devLog", "PlayerInfoRequest with player_id: " + playerId);

        return params;
    }

    @Override
    protected String getPath() {
        return "/card/info";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONObject responseJson = new JSONObject(response.getBodyAsString());
        JSONArray cards = responseJson.getJSONArray("cards");
        // Only the first card is used. An empty "cards" array makes getJSONObject(0) throw
        // JSONException.
        JSONObject card = cards.getJSONObject(0);
        player = JsonDataParser.parsePlayer(card);
        // optJSONArray returns null when "pts" is absent, and that null is passed on unchanged.
        JSONArray jsonPacData = card.optJSONArray("pts");

        playerGames = JsonDataParser.parsePlayerEvents(player, jsonPacData);

        SoundCache cache = SoundCache.getInstance();
        // The download is started while parsing, before any database write, and only when no
        // cached sound exists.
        if (!cache.hasCachedSound(player)) {
            cache.downloadFor(player);
        }
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper databaseHelper) throws SQLException {
        databaseHelper.getPlayerDao().createOrUpdate(player);

        // YearStats
        if (yearStats != null) {
            Dao<YearStat, Integer> yearStatDao = databaseHelper.getYearStatsDao();
            PreparedDelete<YearStat> yearStatDeleteQuery = (PreparedDelete<YearStat>) yearStatDao.deleteBuilder().where().eq("player_id", playerId).prepare();
            yearStatDao.delete(yearStatDeleteQuery);

            for (YearStat yearStat : yearStats) {
                yearStatDao.create(yearStat);
            }
        }

        // Player games
        if (playerGames != null) {
            Dao<PlayerGame, Integer> playerGameStatDao = databaseHelper.getPlayerGameDao();
            // Only this player's games with a null gameId are deleted. Rows that have a gameId
            // stay, and the parsed games are then inserted with create.
            PreparedDelete<PlayerGame> playerGameDeleteQuery = (PreparedDelete<PlayerGame>) playerGameStatDao.deleteBuilder().where().eq("player_id", playerId).and().isNull("gameId").prepare();
            playerGameStatDao.delete(playerGameDeleteQuery);

            for (PlayerGame playerGameStat : playerGames) {
                playerGameStatDao.create(playerGameStat);
            }
        }
    }
}
