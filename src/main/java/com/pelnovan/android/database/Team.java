/*
 * Stores one team row, including colour channels, a league link and a snapshot of its current
 * game. Static finders put an in-memory map in front of the team table: getTeamById tries memory
 * and then one table row, while addTeams and initMemoryMap fill the map.
 * getAllTeamsThatAreAllowedToBeFavorites reads the table directly and uses memory only when that
 * read fails. The colour methods turn the stored RGB channels into Android colour ints.
 */
package com.pelnovan.android.database;

import android.graphics.Color;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelnovan.android.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A team (a "group" of /card/all: "id", name "n", nickname "nn", order "o", "abbr", "active",
 * "ifn", "ofn", colour "c"), kept in the team table and in an in-memory map keyed by id. The cg_
 * fields describe the team's current game.
 */
@DatabaseTable(tableName = "team")
public class Team {
    /**
     * A miss in memory reads one row through the team DAO. The result is cached, and so is a null,
     * so an unknown id queries the table only once until initMemoryMap runs.
     */
    private static final MemoryMap<Team> memoryMap = new MemoryMap<Team>(
            new MemoryMap.IdOf<Team>() {
                @Override
                public String idOf(Team item) {
                    return item.id;
                }
            },
            new MemoryMap.Lookup<Team>() {
                @Override
                public Team find(String id) throws SQLException {
                    return PelnovanDatabaseHelper.getInstance().getTeamDao().queryForId(id);
                }
            });

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String alias;
    @DatabaseField
    private String city;
    @DatabaseField
    private int colorRed;
    @DatabaseField
    private int colorGreen;
    @DatabaseField
    private int colorBlue;
    @DatabaseField
    private String name;
    @DatabaseField
    private String nickname;
    @DatabaseField
    private String conference;
    /**
     * Only the league's id is stored in the team row. A team read from the table has a League with
     * just its id filled, unless something refreshes it.
     */
    @DatabaseField(foreign = true)
    private League league;
    /**
     * The group's "active" flag: whether fans may pick the team as favourite.
     */
    @DatabaseField
    private boolean canBeFavTeam;
    @DatabaseField
    private String ifn;
    @DatabaseField
    private String ofn;
    @DatabaseField
    private int sortOrder;
    @DatabaseField
    private String currentGameId;
    @DatabaseField
    private String cg_opponentTeamId;
    @DatabaseField
    private int cg_myTeamPoints;
    /**
     * This is a Long rather than a long, so it can be null. The constructor does not set it or
     * cg_isHomeTeam, so a team built in code has null and false here until they are read from the
     * table.
     */
    @DatabaseField
    private Long cg_startTime;
    @DatabaseField
    private boolean cg_isHomeTeam;

    /**
     * No-argument constructor used by ORMLite.
     */
    public Team() {
    }

    public Team(String alias, String city, int colorRed, int colorGreen, int colorBlue, String id,
            String currentGameId, String cg_opponentTeamId, String name, String nickname, String conference,
            int cg_myTeamPoints, League league, boolean canBeFavTeam, String ifn, String ofn, int sortOrder) {
        this.alias = alias;
        this.city = city;
        this.colorRed = colorRed;
        this.colorGreen = colorGreen;
        this.colorBlue = colorBlue;
        // The id is the key in both the table and the in-memory map, so a team built with a null
        // id is skipped by MemoryMap.put.
        this.id = id;
        this.currentGameId = currentGameId;
        this.cg_opponentTeamId = cg_opponentTeamId;
        this.name = name;
        this.nickname = nickname;
        this.conference = conference;
        this.cg_myTeamPoints = cg_myTeamPoints;
        this.league = league;
        this.canBeFavTeam = canBeFavTeam;
        this.ifn = ifn;
        this.ofn = ofn;
        this.sortOrder = sortOrder;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * The nickname, or the name when there is no nickname.
     */
    public String getNicknameOrName() {
        // TextUtils.isEmpty treats both null and "" as missing, so either one gives the name.
        return TextUtils.isEmpty(nickname) ? name : nickname;
    }

    public String getIfn() {
        return ifn;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean getCanBeFavTeam() {
        return canBeFavTeam;
    }

    public void setLeague(League league) {
        this.league = league;
    }

    public int getColorRed() {
        return colorRed;
    }

    public int getColorGreen() {
        return colorGreen;
    }

    public int getColorBlue() {
        return colorBlue;
    }

    /**
     * The team colour as an opaque ARGB int.
     */
    public int getColor() {
        // Color.rgb always sets alpha to 255; for example, channels 255, 0, 0 give 0xFFFF0000.
        return Color.rgb(colorRed, colorGreen, colorBlue);
    }

    /**
     * The team colour with its HSV value shifted by the given amount, clamped to 0..1.
     */
    public int getModifiedColorBrightness(float amount) {
        float[] hsv = new float[3];
        // Only the value (brightness) component is changed, so hue and saturation stay as they
        // were.
        Color.RGBToHSV(colorRed, colorGreen, colorBlue, hsv);
        // For colour 200, 100, 0 the value is 200/255 ≈ 0.78. An amount of -0.3 gives about 0.48,
        // while +0.5 would give 1.28 and is clamped to 1.
        hsv[2] = Math.max(0f, Math.min(1f, hsv[2] + amount));
        // HSVToColor without an alpha argument returns an opaque colour.
        return Color.HSVToColor(hsv);
    }

    public String getCurrentGameId() {
        return currentGameId;
    }

    public String getCg_opponentTeamId() {
        return cg_opponentTeamId;
    }

    public int getCg_myTeamPoints() {
        return cg_myTeamPoints;
    }

    public Long getCg_startTime() {
        return cg_startTime;
    }

    public boolean isCg_isHomeTeam() {
        return cg_isHomeTeam;
    }

    /**
     * Looks the id up in the in-memory map, then in the team table; null when unknown.
     */
    public static Team getTeamById(String id) {
        return memoryMap.get(id);
    }

    /**
     * Puts the given teams in the in-memory map, keeping the others.
     */
    public static void addTeams(List<Team> teams) {
        // Teams with an id already in the map replace the old entry, and storing a team also
        // clears any remembered miss for its id.
        memoryMap.addAll(teams);
    }

    /**
     * Replaces the in-memory map with the given teams.
     */
    public static void initMemoryMap(List<Team> teams) {
        // This empties both the map and the miss set before adding, so teams not in the list are
        // dropped and earlier misses are retried.
        memoryMap.replaceAll(teams);
    }

    /**
     * The teams fans may pick as favourite, in sort order.
     */
    public static ArrayList<Team> getAllTeamsThatAreAllowedToBeFavorites() {
        List<Team> all;
        try {
            // The table is the first source here, not memory, so teams held only in memory are
            // left out while the read works.
            all = PelnovanDatabaseHelper.getInstance().getTeamDao().queryForAll();
        } catch (SQLException e) {
            Logger.log(Team.class, e.toString());
            // On failure the list falls back to a copy of whatever memory holds, which may be only
            // the teams loaded so far.
            all = memoryMap.values();
        }
        ArrayList<Team> result = new ArrayList<Team>();
        for (Team team : all) {
            if (team.canBeFavTeam) {
                result.add(team);
            }
        }
        // Ascending sortOrder, and Collections.sort is stable, so teams with equal sortOrder keep
        // their table or memory order.
        Collections.sort(result, new Comparator<Team>() {
            @Override
            public int compare(Team a, Team b) {
                return a.sortOrder < b.sortOrder ? -1 : (a.sortOrder == b.sortOrder ? 0 : 1);
            }
        });
        return result;
    }
}
