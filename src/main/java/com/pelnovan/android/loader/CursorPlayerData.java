/*
 * Turns one row of a player query into a PlayerData. The constructor copies 35 columns by position
 * into private fields, and no method changes them afterwards. The getters either return those
 * fields or derive values from them on every call. Ids are resolved through the SportPosition,
 * Rarity, Heat and Team lookups, image paths are built from ifn, and lists are parsed from
 * comma-separated strings. Nothing derived is cached, so team names and colours reflect the Team
 * lookup at the moment of the call.
 */
package com.pelnovan.android.loader;

import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;

import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.android.util.SportPosition;

import java.util.ArrayList;

/**
 * Lightweight player card read from one row of a database cursor
 *
 */
public class CursorPlayerData implements PlayerData{
	/**
	 * Reads one row of the player select used by the card loaders; column positions in the
	 * constructor must match that select's order.
	 */
	@Override
	public float getBoost() {
		return boost;
	}
	@Override
	public int getYear() {
		return year;
	}
	@Override
	public String getPlayerId() {
		return playerId;
	}
	@Override
	public String getIFN() {
		return ifn;
	}
	@Override
	public int getPlayerNumber(){
		return playerNumber;
	}
	@Override
	public String getYearPrinted() {
		// Returns the first entry of the comma-separated years, e.g. "2014,2015" gives "2014".
		if(TextUtils.isEmpty(yearsPrinted)) return "";
		return yearsPrinted.split(",")[0];
	}
	@Override
	public int getHeatRank() {
		return heatRank;
	}
	@Override
	public int getCardCount() {
		return cardCount;
	}
	@Override
	public int getSeasonPoints() {
		return seasonPoints;
	}
	@Override
	public SportPosition getPosition() {
		// The id is kept as a string and resolved on every call; getRarity and getHeat follow the
		// same pattern.
		return SportPosition.getPositionById(positionId);
	}
	@Override
	public Rarity getRarity() {
		return Rarity.getRarityById(rarityId);
	}
	@Override
	public Heat getHeat() {
		return Heat.getHeatById(heatId);
	}
	@Override
	public String getTeamName() {
		Team team = Team.getTeamById(teamId);
		// Returns null when teamId matches no team.
		return (team == null) ? null : team.getName();
	}
	@Override
	public String getLastName() {
		return this.lastName;
	}
	@Override
	public String getFirstName() {
		return this.firstName;
	}
	@Override
	public boolean wasPrintedInYear(String year) {
		// A substring test, so "201" also matches "2014".
		return this.yearsPrinted != null && this.yearsPrinted.contains(year);
	}
	@Override
	public boolean isPlayingNow() {
		// Only the exact string "yes" counts as playing now; null counts as no.
		return "yes".equals(this.playingNow);
	}
	@Override
	public String getFullName() {
		// String concatenation writes a null part as the text null, e.g. a null first name with
		// last name Smith gives "null Smith".
		return this.firstName + " " + this.lastName;
	}
	@Override
	public String getTeamAlias() {
		Team team = Team.getTeamById(teamId);
		// Returns null when the team is missing or its alias is empty, so callers never receive an
		// empty alias.
		return (team != null && !TextUtils.isEmpty(team.getAlias())) ? Team.getTeamById(teamId).getAlias() : null;
	}
	@Override
	public String getKeywords() {
		return this.keywords;
	}
	@Override
	public int getFrontTemplate() {
		return this.frontTemplate;
	}
	@Override
	public boolean useWhiteName() {
		return this.whiteName;
	}
	@Override
	public int getTeamColor() {
		Team team = Team.getTeamById(teamId);
		// Opaque white is the result when no team is found and no favourite-eligible team exists.
		int color = 0xffffffff;
		if(team == null) {
			// use some default
			ArrayList<Team> teams = Team.getAllTeamsThatAreAllowedToBeFavorites();
			if(teams.size() > 0) {
				// The first favourite-eligible team stands in for a missing one, so the fallback
				// colour depends on the order of that list.
				team = teams.get(0);
				color = Color.rgb(team.getColorRed(), team.getColorGreen(), team.getColorBlue());
			}
		}
		else {
			color = Color.rgb(team.getColorRed(), team.getColorGreen(), team.getColorBlue());
		}
		return color;
	}
	@Override
	public String makeS3FilePathFrontSmall() {
		// Image paths all start from ifn, e.g. ifn 123 gives images/players/123_head.jpg here and
		// images/players/123_head_b.jpg for the back.
		return "images/players/" + this.ifn + "_head.jpg";
	}
	@Override
	public String makeS3FilePathBackSmall() {
		return "images/players/" + this.ifn + "_head_b.jpg";
	}
	@Override
	public String makeS3FilePathBackSmall(String teamOrRarityId) {
		// The id is appended before the extension, e.g. ifn 123 with id 7 gives
		// images/players/123_head_b_7.jpg.
		return "images/players/" + this.ifn + "_head_b_" + teamOrRarityId + ".jpg";
	}
	@Override
	public int getBackTemplate() {
		return this.backTemplate;
	}
	@Override
	public int getModifiedTeamColorBrightness(float changeBy) {
		// A missing team uses the same fallback as getTeamColor.
		Team team = Team.getTeamById(teamId);
		float[] hsv = new float[3];
		if(team == null) {
			Color.colorToHSV(getTeamColor(), hsv);
		}
		else {
			Color.RGBToHSV(team.getColorRed(), team.getColorGreen(), team.getColorBlue(), hsv);
		}
		// Adds changeBy to the HSV value and clamps to 0..1, e.g. 0.8 + 0.3 gives 1.
		float newValue = hsv[2] + changeBy;
		if(newValue > 1) {
			newValue = 1;
		}
		else if(newValue < 0) {
			newValue = 0;
		}
		// Only the brightness component changes; hue and saturation are kept, so a negative
		// changeBy gives a darker shade of the same colour.
		hsv[2] = newValue;
		return Color.HSVToColor(hsv);
	}
	@Override
	public int getLastGamePoints() {
		return lastGamePoints;
	}

	// pads the list with leading zeros up to ten scores
	private void padGameScores(ArrayList<Integer> list) {
		// Each call inserts one zero at the front and recurses, so [3, 5] becomes eight zeros
		// followed by 3 and 5. Lists of ten or more entries are left as they are, not cut.
		if(list != null && list.size() < 10) {
			list.add(0, 0);
			padGameScores(list);
		}
	}

	@Override
	public ArrayList<Integer> getRecentGameScores() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		if(this.recentGameScores != null) {
			// Entries that fail to parse are dropped, e.g. "3,x,5" gives 3 and 5 before padding.
			for(String s : this.recentGameScores.split(",")) {
				try {
					list.add(Integer.parseInt(s));
				}
				catch(Exception e) {
					//do nothing
				}
			}
			// Padding only runs when the stored string is not null; null gives an empty list.
			padGameScores(list);
		}
		return list;
	}
	@Override
	public String getLifecycleStatus() {
		return lifecycleStatus;
	}
	@Override
	public String getTeamId() {
		return teamId;
	}
	@Override
	public int getFanCardCount() {
		return fanCardCount;
	}
	@Override
	public int getCardAnimation() {
		return cardAnimation;
	}
	@Override
	public String getS3FilePathPrefix() {
		// This is the same prefix that the makeS3FilePath methods extend, e.g. images/players/123.
		return "images/players/" + ifn;
	}
	@Override
	public int getCardMaskTemplateId() {
		return cardMaskTemplateId;
	}
	@Override
	public String getClassificationId() {
		return classificationId;
	}
	@Override
	public String getDisplayName() {
		// An empty or null nickname falls back to the full name.
		return TextUtils.isEmpty(this.nickname) ? getFullName() : this.nickname;
	}
	@Override
	public String getTitle() {
		return this.title;
	}
	@Override
	public int getMinPts() {
		return this.minPts;
	}
	@Override
	public int getMaxPts() {
		return this.maxPts;
	}
	@Override
	public String getDestinyDictionary() {
		return this.destinyCardDictionary;
	}
	@Override
	public String getDetail() {
		return this.detail;
	}



	@Override
	public int getAvgPtsPerGame() {
		return this.avgPtsPerGame;
	}

	@Override
	public boolean isMeldable() {
		return this.meldable;
	}


	/**
	 * Column indices follow the select in the card loaders: index 34 is fc.count, read as 0 when
	 * the fan owns no card.
	 */
	public CursorPlayerData(Cursor cursor){
		// Reads only the row the cursor currently points at and never moves the cursor, so the
		// caller must position it first.
		this.playerId = cursor.getString(0);
		this.heatId = cursor.getString(1);
		this.heatRank = cursor.getInt(2);
		this.yearsPrinted = cursor.getString(3);
		this.cardCount = cursor.getInt(4);
		this.seasonPoints = cursor.getInt(5);
		this.positionId = cursor.getString(6);
		this.teamId = cursor.getString(7);
		this.lastName = cursor.getString(8);
		this.firstName = cursor.getString(9);
		this.playingNow = cursor.getString(10);
		this.keywords = cursor.getString(11);
		this.frontTemplate = cursor.getInt(12);
		// Integer flags are stored as numbers; any non-zero value means true.
		this.whiteName = cursor.getShort(13) != 0;
		this.ifn = cursor.getString(14);
		this.backTemplate = cursor.getInt(15);
		this.rarityId = cursor.getString(16);
		this.lastGamePoints = cursor.getInt(17);
		this.recentGameScores = cursor.getString(18);
		this.lifecycleStatus = cursor.getString(19);
		this.playerNumber = cursor.getInt(20);
		this.boost = cursor.getFloat(21);
		this.year = cursor.getInt(22);
		this.cardAnimation = cursor.getInt(23);
		this.cardMaskTemplateId = cursor.getInt(24);
		this.classificationId = cursor.getString(25);
		this.nickname = cursor.getString(26);
		this.title = cursor.getString(27);
		this.minPts = cursor.getInt(28);
		this.maxPts = cursor.getInt(29);
		this.destinyCardDictionary = cursor.getString(30);
		this.detail = cursor.getString(31);
		this.avgPtsPerGame = cursor.getInt(32);
		this.meldable = cursor.getShort(33) != 0;
		this.fanCardCount = cursor.getInt(34);
	}

	private String playerId;
	private String heatId;
	private int heatRank = 0;
	/**
	 * Initial values are overwritten by the constructor, so a null column still leaves these
	 * fields null.
	 */
	private String yearsPrinted = "";
	private int cardCount;
	private int seasonPoints = 0;
	private String positionId;
	/**
	 * Assigned once in the constructor; every team getter looks the team up again from this id.
	 */
	private final String teamId;
	private String lastName;
	private String firstName;
	private String playingNow = "no";
	private String keywords;
	private int frontTemplate;
	private boolean whiteName = false;
	private String ifn;
	private int backTemplate;
	private String rarityId;
	private int lastGamePoints = 0;
	private String recentGameScores = "";
	private String lifecycleStatus;
	private int playerNumber;
	private float boost = 0;
	private int year = 2015;
	private int cardAnimation;
	private int cardMaskTemplateId;
	private String classificationId;
	private String nickname;
	private String title;
	private String destinyCardDictionary;
	private String detail;
	private int minPts;
	private int maxPts;
	private int fanCardCount;
	private int avgPtsPerGame;
	private boolean meldable;
}
