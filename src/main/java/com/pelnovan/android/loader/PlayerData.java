/*
 * Wraps one database cursor row as a read-only player record: the constructor copies every column
 * by position into fields, and the getters serve them afterwards without keeping the cursor. Some
 * getters derive values instead of returning fields. The first printed year comes from a comma
 * list, recent scores are parsed and left-padded to ten, and the display name falls back to the
 * full name. Team name, alias and colours are looked up through Team by the stored team id on each
 * call, and image paths are built from the ifn field.
 */
package com.pelnovan.android.loader;

import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;

import com.pelnovan.android.database.Team;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.android.util.SportPosition;

import java.util.ArrayList;

public class PlayerData implements com.pelnovan.android.database.PlayerData {
	
	private final String teamId;
	
	private int heatRank=0;
	private String yearsPrinted="";
	private String playerId, heatId;
	private String positionId, rarityId, lastName, firstName, playingStatus, keywords,
					ifn,detail, recentScores, lifecycleStatus, classificationId, destinyDictionary, displayname, title;
	private int year,cardCount, seasonPoints,fanCardCount, lastGamePoints, playerNumber, frontTemplate, backTemplate, avgPtsPerGame, cardAnimation, cardMaskTemplateId, minPts, maxPts;
	private boolean whiteName=false,meldable;
	private float boost;

	
	/**
	 * Reads columns 0 to 34 by index, so the query that fills the cursor must return them in
	 * exactly this order, and the cursor must already be on a row. The defaults set first are all
	 * overwritten by the reads that follow. Column 33 is read as a short for the meldable flag,
	 * where any non-zero value means true.
	 */
	public PlayerData(Cursor c){
		lastGamePoints = 0;
		recentScores = "";
		playingStatus = "no";
		boost = 0;
		year=2015;

		
		playerId = c.getString(0);
		heatId = c.getString(1);
		heatRank = c.getInt(2);
		yearsPrinted = c.getString(3);
		cardCount = c.getInt(4);
		seasonPoints = c.getInt(5);
		positionId = c.getString(6);
		teamId = c.getString(7);
		lastName = c.getString(8);
		firstName = c.getString(9);
		playingStatus = c.getString(10);
		keywords = c.getString(11);
		frontTemplate = c.getInt(12);
		whiteName = c.getShort(13) != 0;
		ifn = c.getString(14);
		backTemplate = c.getInt(15);
		rarityId = c.getString(16);
		lastGamePoints = c.getInt(17);
		recentScores = c.getString(18);
		lifecycleStatus = c.getString(19);
		playerNumber = c.getInt(20);
		boost = c.getFloat(21);
		year = c.getInt(22);
		cardAnimation = c.getInt(23);
		cardMaskTemplateId = c.getInt(24);
		classificationId = c.getString(25);
		displayname = c.getString(26);
		title = c.getString(27);
		minPts = c.getInt(28);
		maxPts = c.getInt(29);
		destinyDictionary = c.getString(30);
		detail = c.getString(31);
		avgPtsPerGame = c.getInt(32);
		meldable = c.getShort(33) !=0;
		
		int tempMel = c.getInt(33);

		fanCardCount = c.getInt(34);
		
	}
	
	@Override
	public String getPlayerId(){
		return playerId;
	}
	
	@Override
	public String getYearPrinted(){
		// Returns only the first entry of the comma list, e.g. "2014,2015" gives "2014". An empty
		// list gives "".
		return (yearsPrinted.length()==0) ? "" : yearsPrinted.split(",")[0]; 
	}
	
	@Override
	public int getHeatRank(){
		return heatRank;
	}
	
	@Override
	public int getCardCount(){
		return cardCount;
	}
	
	@Override
	public int getSeasonPoints(){
		return seasonPoints;
	}

	@Override
	public SportPosition getPosition() {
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
		Team t = Team.getTeamById(teamId);
		return t.getName();
	}

	@Override
	public String getLastName() {
		return lastName;
	}

	@Override
	public String getFirstName() {
		return firstName;
	}

	@Override
	public boolean wasPrintedInYear(String year) {
		// Tests for a substring of the raw comma list rather than comparing whole entries, so
		// "2015" matches "2014,2015".
		return yearsPrinted.contains(year);
	}

	@Override
	public boolean isPlayingNow() {
		// Only the exact string "yes" counts as playing. A null or any other status gives false.
		return "yes".equals(playingStatus);
	}

	@Override
	public String getFullName() {
		return firstName + " "+lastName;
	}
	
	@Override
	public String getTeamAlias(){
		return Team.getTeamById(teamId).getAlias();
	}

	@Override
	public String getKeywords() {
		return keywords;
	}

	@Override
	public int getFrontTemplate() {
		return frontTemplate;
	}

	@Override
	public boolean useWhiteName() {
		return whiteName;
	}

	/**
	 * When the team id has no Team, uses the colour of the first team allowed as a favourite. If
	 * there are none, returns white.
	 */
	@Override
	public int getTeamColor() {
		Team t = Team.getTeamById(teamId);
		if(t == null) {
			ArrayList<Team> teamsList = Team.getAllTeamsThatAreAllowedToBeFavorites();
			if(teamsList.size() > 0){
				t = teamsList.get(0);
				return Color.rgb(t.getColorRed(), t.getColorGreen(), t.getColorBlue());
			}
			return Color.WHITE;
		}
		return Color.rgb(t.getColorRed(), t.getColorGreen(), t.getColorBlue());
	}

	@Override
	public String makeS3FilePathFrontSmall() {
		// Builds the image path from ifn, e.g. ifn "abc" gives "images/players/abc_head.jpg".
		return "images/players/" + ifn + "_head.jpg";
	}

	@Override
	public String makeS3FilePathBackSmall() {
		return "images/players/" + ifn + "_head_b.jpg";
	}
	
	@Override
	public String makeS3FilePathBackSmall(String playerFirstLastName) {
		// Appends the given name after "_head_b_", e.g. "abc" and "Jo" give
		// "images/players/abc_head_b_Jo.jpg".
		return "images/players/" + ifn + "_head_b_" + playerFirstLastName+ ".jpg";
	}

	@Override
	public int getBackTemplate() {
		return backTemplate;
	}

	@Override
	public int getModifiedTeamColorBrightness(float d) {
		Team t = Team.getTeamById(teamId);
		float[] hsv = new float[3];
		Color.RGBToHSV(t.getColorRed(), t.getColorGreen(), t.getColorBlue(), hsv);
		float v = hsv[2]+d;
		if(v>1) v = 1;
		else if(v<0) v = 0;
		hsv[2] = v;
		return Color.HSVToColor(hsv);
	}
	
	@Override
	public int getLastGamePoints() {
		return lastGamePoints;
	}
	
	@Override
	public ArrayList<Integer> getRecentGameScores() {
		// Entries that do not parse as integers are silently skipped, and the remaining entries
		// are padded. For example, "12,x,7" gives [12,7], which becomes eight zeros followed by
		// 12,7. A null string returns an empty list with no padding.
		ArrayList<Integer> scores = new ArrayList<Integer>();
		if(recentScores!=null){
			for(String s:recentScores.split(",")) {
				try{
					scores.add(Integer.parseInt(s));
				}catch(Exception ex){
					
				}
			}
			padScores(scores);
		}
		return scores;
	}
	// prepends zeros until the list holds 10 scores
	private void padScores(ArrayList<Integer> s){
		if(s!=null && s.size()<10) {
			s.add(0, 0);
			padScores(s);
		}
	}

	@Override
	public String getLifecycleStatus() {
		return lifecycleStatus;
	}

	@Override
	public int getPlayerNumber() {
		return playerNumber;
	}

	@Override
	public String getTeamId(){
		return teamId;
	}

	@Override
	public int getFanCardCount() {
		return fanCardCount;
	}
	
	@Override
	public float getBoost()
	{
		return boost;
	}

	@Override
	public int getYear()
	{
		return year;
	}

	@Override
	public int getCardAnimation() {		
		return cardAnimation;
	}

	@Override
	public String getS3FilePathPrefix() {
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
		// TextUtils.isEmpty treats both null and "" as missing, so either one falls back to "first
		// last".
		return TextUtils.isEmpty(displayname) ? getFullName() : displayname;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public int getMinPts(){
		return minPts;
	}
	
	@Override
	public int getMaxPts(){
		return maxPts;
	}

	@Override
	public String getDestinyDictionary() {
		return destinyDictionary;
	}

	@Override
	public String getIFN() {
		return ifn;
	}

	@Override
	public String getDetail() {
		return detail;
	}

	@Override
	public int getAvgPtsPerGame() {
		return avgPtsPerGame;
	}
	
	@Override
	public boolean isMeldable(){
		return meldable;
	}


}
