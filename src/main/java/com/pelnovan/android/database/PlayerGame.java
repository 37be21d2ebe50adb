/*
 * Maps one game entry of a player to the player_game table through ORMLite, holding points, a box
 * value, game timing and status, and the two teams' names and scores. Each row belongs to one
 * Player through a foreign key. The three constructors fill different subsets of columns and leave
 * the rest at their defaults.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "player_game")
public class PlayerGame {
    /**
     * The database assigns this on insert, so it is 0 on an object that has not been saved.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int points;
    /**
     * Required link to the owning Player; ORMLite uses this column to fill that player's
     * playerGames collection.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    private Player player;
    @DatabaseField
    private String gameDate;
    /**
     * Set by the second and third constructors; the first leaves it at 0.
     */
    @DatabaseField
    private long gameStartTime;
    @DatabaseField
    private String box;
    @DatabaseField
    private String gameStatus;
    @DatabaseField
    private String location;
    @DatabaseField
    private int gameStatusCode;
    @DatabaseField
    private String team1Name;
    @DatabaseField
    private String team2Name;
    @DatabaseField
    private String team1Score;
    @DatabaseField
    private String team2Score;
    /**
     * Only the first constructor sets this; entries built with the other two keep it null, and
     * those are the entries that Player.getPlayerGamesForCardDetailDisplay selects.
     */
    @DatabaseField
    private String gameId;

    public PlayerGame() {
    }

    public PlayerGame(String gameId, String box, int points, Player player) {
        this.gameId = gameId;
        this.box = box;
        this.points = points;
        this.player = player;
    }

    public PlayerGame(String box, int points, Player player, String gameStatus, String gameDate, long gameStartTime, String location, int gameStatusCode, String team1Name, String team2Name, String team1Score, String team2Score) {
        this.box = box;
        this.points = points;
        this.player = player;
        this.gameStatus = gameStatus;
        this.gameDate = gameDate;
        this.gameStartTime = gameStartTime;
        this.location = location;
        this.gameStatusCode = gameStatusCode;
        this.team1Name = team1Name;
        this.team2Name = team2Name;
        this.team1Score = team1Score;
        this.team2Score = team2Score;
    }

    public PlayerGame(int points, Player player, String gameDate, long gameStartTime) {
        this.points = points;
        this.player = player;
        this.gameDate = gameDate;
        this.gameStartTime = gameStartTime;
    }

    public int getId() {
        return id;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameDate() {
        return gameDate;
    }

    public String getLocation() {
        return location;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    public String getTeam1Score() {
        return team1Score;
    }

    public String getTeam2Score() {
        return team2Score;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    public String getBox() {
        return box;
    }

    public int getPoints() {
        return points;
    }

    public Player getPlayer() {
        return player;
    }

    public long getGameStartTime() {
        return gameStartTime;
    }
}
