/*
 * Holds one match row: both team ids, their points, a status code and text, and the start time.
 * Games are kept in an in-memory map that only initMemoryMap fills. getSearchText reaches through
 * Team.getTeamById, so it can read the team table for teams that are not yet in memory. getScores
 * formats the two point totals in team order.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A match between two teams. Loaders query it by the columns id, timeStarted (epoch seconds) and
 * gameStatusCode (1 in progress, 2 upcoming, 0/3/4/5 complete).
 */
@DatabaseTable(tableName = "game")
public class Game {
    /**
     * The lookup is null, so MemoryMap.get answers from memory only and never reads the game
     * table; a game is known only after initMemoryMap has been given it.
     */
    private static final MemoryMap<Game> memoryMap = new MemoryMap<Game>(
            new MemoryMap.IdOf<Game>() {
                @Override
                public String idOf(Game item) {
                    return item.id;
                }
            }, null);

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String leagueId;
    @DatabaseField
    private String team1Id;
    @DatabaseField
    private String team2Id;
    @DatabaseField
    private int team1Points;
    @DatabaseField
    private int team2Points;
    @DatabaseField
    private int gameStatusCode;
    @DatabaseField
    private String gameStatus;
    @DatabaseField
    private long timeStarted;

    /**
     * No-argument constructor used by ORMLite.
     */
    public Game() {
    }

    public Game(String id, String leagueId, String team1Id, String team2Id, int team1Points, int team2Points,
                int gameStatusCode, String gameStatus, long timeStarted) {
        this.id = id;
        this.leagueId = leagueId;
        this.team1Id = team1Id;
        this.team2Id = team2Id;
        this.team1Points = team1Points;
        this.team2Points = team2Points;
        this.gameStatusCode = gameStatusCode;
        this.gameStatus = gameStatus;
        this.timeStarted = timeStarted;
    }

    public String getId() {
        return id;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getTeam1Id() {
        return team1Id;
    }

    public String getTeam2Id() {
        return team2Id;
    }

    public int getTeam1Points() {
        return team1Points;
    }

    public int getTeam2Points() {
        return team2Points;
    }

    public int getGameStatusCode() {
        return gameStatusCode;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    /**
     * Start time in epoch seconds.
     */
    public long getTimeStarted() {
        return timeStarted;
    }

    /**
     * Both scores put into the given format as strings (team 1 first), e.g. "%1$s - %2$s".
     */
    public String getScores(String separatorFormat) {
        // Each score is turned into a string before formatting, so the format must use %s-style
        // conversions. For example, 3 and 1 with "%1$s - %2$s" give "3 - 1".
        return String.format(separatorFormat, String.valueOf(team1Points), String.valueOf(team2Points));
    }

    /**
     * Names and aliases of both teams, upper-cased, for the match search.
     */
    public String getSearchText() {
        // Team 1 is appended before team 2, and each team adds three words followed by a space.
        // For example, a team named "Hawks" with no nickname and alias "HWK" gives "HAWKS HAWKS
        // HWK ", because getNicknameOrName falls back to the name.
        StringBuilder text = new StringBuilder();
        appendTeam(text, Team.getTeamById(team1Id));
        appendTeam(text, Team.getTeamById(team2Id));
        return text.toString().toUpperCase();
    }

    private static void appendTeam(StringBuilder text, Team team) {
        // An unknown team id adds nothing, so a game whose teams are both unknown gives an empty
        // string.
        if (team == null) {
            return;
        }
        text.append(team.getName()).append(' ')
                .append(team.getNicknameOrName()).append(' ')
                .append(team.getAlias()).append(' ');
    }

    /**
     * Replaces the in-memory map with the given games.
     */
    public static void initMemoryMap(List<Game> games) {
        // This also clears the remembered misses, and games not in the list are dropped.
        memoryMap.replaceAll(games);
    }
}
