/*
 * Reads the card catalogue response as a stream with Gson's JsonReader, one top-level key at a
 * time. Cards are written to the database as each is read, with a sound download started for any
 * player lacking one; smaller sections are turned into org.json trees by readArray and readObject
 * and handed to JsonDataParser helpers. After the stream ends it installs one fixed league, stores
 * teams in the database and the memory maps, and returns the collected CardAllData.
 */
package com.pelnovan.android.util.json;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.database.CardAllData;
import com.pelnovan.android.database.Game;
import com.pelnovan.android.database.League;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.sound.SoundCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works similarly with the old parser, but uses streams to read json, so it is much more 
 * memory efficient when parsing large json documents.
 * 
 */
public class JsonDataParser2 {
    private static boolean initialized = false; 
    private static Dao<Player, String> playerDao = null;

    /**
     * Parses a json inputstream containing the set of all cards and rarities.
     * 
     * @param in the inputstream containing the json data
     * @param databaseHelper the database helper, used to insert/update players and teams
     * @return the parsed card data
     */
    public static CardAllData parseResponse(InputStream in, PelnovanDatabaseHelper databaseHelper) throws java.sql.SQLException, JSONException {
        // IOException from reading is rethrown unchecked through sneakyThrow, so the method does
        // not declare it.
        try {
            CardAllData result = new CardAllData();
            // Set only by a "groups" key; it is checked after the loop.
            ArrayList<Team> teams = null;
            
            JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Keys may come in any order, but each branch must consume exactly its own value,
                // or the next nextName call fails.
                if (name.equals("timestamp")) {
                    long timestamp = reader.nextLong();
                    result.setTimestamp(timestamp);
                } else if (name.equals("status_code")) {
                    // Gson's nextString also accepts a number token and returns its text, so a
                    // numeric status code is logged too.
                    Logger.log(JsonDataParser2.class, "Top level tag: " + name + " value: " + reader.nextString());
                } else if (name.equals("status_msg")) {
                    Logger.log(JsonDataParser2.class, "Top level tag: " + name + " value: " + reader.nextString());
                } else if (name.equals("cards")) {
                    // Cards are handled one at a time, so the whole card array is never held in
                    // memory.
                    parsePlayers(reader, databaseHelper);
                } else if (name.equals("parallels") || name.equals("rarities")) {
                    JsonDataParser.addRarities(readArray(reader), result);
                } else if (name.equals("sets")) {
                    JsonDataParser.addCardSets(readArray(reader), result);
                } else if (name.equals("heats")) {
                    JsonDataParser.addHeats(readArray(reader), result);
                } else if (name.equals("groups")) {
                    JSONArray groups = readArray(reader);
                    teams = JsonDataParser.parseTeams(groups, result);
                    Team.addTeams(teams);
                } else if (name.equals("games")) {
                    // Games are fully read into a JSONArray first, because parseGames works on
                    // org.json objects.
                    parseGames(readArray(reader), databaseHelper);
                } else {
                    Logger.log(JsonDataParser2.class, "Top level tag: " + name);
                    // skipValue consumes the whole value, nested content included, keeping the
                    // reader aligned on the next key.
                    reader.skipValue();
                }
            }
            reader.endObject();
            reader.close();
                    
            //hardcode the league
            League league = new League("sw", "Star Wars", "sw", "sw", 0);
            ArrayList<League> league_list = new ArrayList<League>();
            league_list.add(league);

            // The league memory map is replaced by this single league on each call.
            League.initMemoryMap(league_list);
            
            boolean preloadImages = UserSession.getInstance().shouldPreloadImages();
            //persist teams to db and pass their logo urls to the image cache
            Dao<Team, String> team_dao = databaseHelper.getTeamDao();
            // teams is still null here when the response had no "groups" key; the teams known so
            // far then stay as they are.
            if (teams == null) {
                // This early return leaves the preload flag set and the team memory map unchanged.
                return result;
            }
            for(Team team:teams) {
                team.setLeague(league);
                team_dao.createOrUpdate(team);
                if (preloadImages) {
                    // The cached color logo of each team is removed from the disk cache, so the
                    // image loader fetches it again on next use.
                    com.nostra13.universalimageloader.utils.DiskCacheUtils.removeFromCache(UrlHelper.teamLogoColorUrl(team.getIfn()), ImageLoader.getInstance().getDiskCache());
                }
            }
            
            // Cleared only after the teams were processed, so later parses keep cached logos.
            UserSession.getInstance().setPreloadImages(false);

            Team.initMemoryMap(teams);
                
            return result;
        } catch (IOException e) {
            // The call itself throws; its RuntimeException return type only lets the throw
            // statement compile.
            throw sneakyThrow(e);
        }
    }
    
    
    /**
     * Stores the matches of the game center: "id", league "lg", teams "t1"/"t2", scores "s1"/"s2",
     * status code "st", status text "gs" and start "ts" (epoch seconds).
     */
    public static void parseGames(JSONArray json, PelnovanDatabaseHelper databaseHelper) throws java.sql.SQLException, JSONException {
        Dao<Game, String> dao = databaseHelper.getGameDao();
        ArrayList<Game> games = new ArrayList<Game>();
        // getString, getInt and getLong throw JSONException when "id", "t1", "t2", "st" or "ts" is
        // missing; for {"id":"g1","t1":"a","t2":"b","st":2,"ts":100} the game gets league "sw",
        // scores 0 and 0, and status text "".
        for (int i = 0; i < json.length(); i++) {
            JSONObject jo = json.getJSONObject(i);
            Game game = new Game(jo.getString("id"), jo.optString("lg", "sw"), jo.getString("t1"), jo.getString("t2"),
                    jo.optInt("s1"), jo.optInt("s2"), jo.getInt("st"), jo.optString("gs", ""), jo.getLong("ts"));
            // Games are saved one by one, so a failure midway keeps the earlier ones in the
            // database while the memory map stays as it was.
            dao.createOrUpdate(game);
            games.add(game);
        }
        // The memory map then holds only the games of this response.
        Game.initMemoryMap(games);
    }

    public static void parsePlayers(JsonReader reader, PelnovanDatabaseHelper databaseHelper) throws IOException, java.sql.SQLException, JSONException {
        Dao<Player, String> dao = databaseHelper.getPlayerDao();
        reader.beginArray();
        SoundCache cache= SoundCache.getInstance();
        while(reader.hasNext()) {
            // Each card becomes its own small JSONObject, so only one card is held at a time.
            JSONObject json = readObject(reader);
            Player player = JsonDataParser.parsePlayer(json);
            dao.createOrUpdate(player);
            if(!cache.hasCachedSound(player)) {
                cache.downloadFor(player);
            }
            
        }
        reader.endArray();
    }
    
    public static JSONObject readObject(JsonReader reader) throws IOException, JSONException {
        JSONObject result = new JSONObject();
        reader.beginObject();
        // The loop ends when hasNext reports the closing brace, leaving it for endObject below.
        readInto(reader, result);
        reader.endObject();
        return result;
    }
       
    public static JSONArray readArray(JsonReader reader) throws IOException, JSONException {
        JSONArray result = new JSONArray();
        reader.beginArray();
        readInto(reader, result);
        reader.endArray();
        return result;
    }
    
    private static void readInto(JsonReader reader, Object root) throws IOException, JSONException {
        // Holds the last key read; inside arrays it stays null, which putValue treats as an
        // append.
        String name = null;
        while (reader.hasNext()) {
            JsonToken token = reader.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    // Nested arrays and objects recurse, so the call depth follows the JSON
                    // nesting depth.
                    JSONArray array = readArray(reader);
                    putValue(root, name, array);
                    break;
                case BEGIN_OBJECT:
                    JSONObject object = readObject(reader);
                    putValue(root, name, object);
                    break;
                case BOOLEAN:
                    putValue(root, name, reader.nextBoolean());
                    break;
                case END_ARRAY:
                    return;
                case END_OBJECT:
                    break;
                case NAME:
                    name = reader.nextName();
                    break;
                case NULL:
                    // Android's JSONObject.put with a null value removes the key, so null fields
                    // end up absent, while in arrays a null element is appended.
                    putValue(root, name, null);
                    break;
                case NUMBER:
                    // Every number is read as a double, so 3 becomes 3.0 and integers above 2^53
                    // lose precision; getInt and getLong later convert back.
                    putValue(root, name, reader.nextDouble());
                    break;
                case STRING:
                    putValue(root, name, reader.nextString());
                    break;
                case END_DOCUMENT:
                    break;
                default:
                    Logger.log(JsonDataParser2.class, "Unrecognized JsonToken: " + token);
                    break;
            }
        }
    }
    
    private static void putValue(Object target, String name, Object value) throws JSONException {
        // An object needs a key to store under, while an array ignores the name.
        if (target instanceof JSONObject && name != null) {
            ((JSONObject)target).put(name, value);
        } else if (target instanceof JSONArray) {
            ((JSONArray)target).put(value);
        } else {
            // The value is dropped here, with only a log entry.
            Logger.log(JsonDataParser2.class, "Something is wrong with the parser: either the object is not a JSON object, or the name token is missing");
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the checked exception leaves unwrapped.
        throw (T) thrown;
    }

}
