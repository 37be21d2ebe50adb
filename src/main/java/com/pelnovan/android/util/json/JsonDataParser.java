/*
 * Turns JSON from server responses into the app's model objects: awards, comments, fan profiles,
 * owned cards, news, trade counts, card masks, catalogue data, players, contests, decks, melds and
 * leaderboards. Each public static method takes a parsed JSONObject or JSONArray and either
 * returns new objects or adds them to a collection it is given, such as CardAllData. Some parsers
 * also write to the UserSession singleton, so what they store depends on the session's current fan
 * name. Most read required keys with get* calls, so one missing key throws JSONException and stops
 * the whole batch; optional keys use opt* calls with defaults.
 */
package com.pelnovan.android.util.json;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;

import com.pelnovan.android.database.Award;
import com.pelnovan.android.database.CardAllData;
import com.pelnovan.android.database.CardDetail;
import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.database.CardSet;
import com.pelnovan.android.database.Classification;
import com.pelnovan.android.database.Comment;
import com.pelnovan.android.database.Contest;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.database.ContestLeaderboard;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.LeaderboardRow;
import com.pelnovan.android.database.League;
import com.pelnovan.android.database.LevelProgress;
import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.database.NewsArticle;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.PlayerGame;
import com.pelnovan.android.database.Team;
import com.pelnovan.android.fragment.melderstore.MelderCard;
import com.pelnovan.android.request.SignedRequest;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.android.util.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataParser {

	/**
	 * Builds one Award per array element and tags each with the contest id, status and tab
	 * sequence supplied by the caller. Required keys are read with get*, so a single element
	 * missing "status", "card_ids", "priv" or a similar key throws and no list is returned. The
	 * card ids come back joined with commas, and the two localized maps are kept as JSON text, or
	 * "" when absent.
	 */
	public static ArrayList<Award> parseListings(JSONArray jsonDoc, String contestID, String contestStatus, int tabSequence) throws JSONException {
		ArrayList<Award> awards = new ArrayList<Award>();
		for (int a = 0; a < jsonDoc.length(); a++) {
			JSONObject jo = jsonDoc.getJSONObject(a);
			String status = jo.getString("status");
			int sort = jo.getInt("sort");
			int numPlayers = jo.getInt("num_players");
			String title = jo.getString("title");
			String hint = jo.optString("hint", "");
			String image = jo.getString("image");
			int coins = jo.getInt("coins");
			Long available = jo.getLong("available");
			String details = jo.getString("details");
			JSONArray ci = jo.getJSONArray("card_ids");
			// For example, ["c1","c2"] becomes "c1,c2".
			String cardIds = joinStrings(ci);
			String id = jo.getString("id");
			String numProgress = jo.getString("tags");
			String priv = jo.getString("priv");
			JSONObject dl = jo.optJSONObject("details_local");
			String sDetailsLocal = "";
			if (dl != null){
				sDetailsLocal = dl.toString();
			}
			JSONObject tl = jo.optJSONObject("titles_local");
			String sTitlesLocal = "";
			if (tl != null){
				sTitlesLocal = tl.toString();
			}
			Award award = new Award(id, coins, available, details, hint, image, title, numPlayers, sort, status, numProgress, priv, cardIds, contestID, contestStatus, tabSequence, sDetailsLocal, sTitlesLocal);
			awards.add(award);
		}
		return awards;
	}
	
	/**
	 * Parses the whole string on every call. It returns null rather than "" when the key is
	 * absent, and malformed text throws JSONException.
	 */
	public static String optStringFromJson(String key, String jsonStr) throws JSONException{
		JSONObject tempJson = new JSONObject(jsonStr);
		return tempJson.optString(key, null);
	}
	
	/**
	 * Each element needs "id", "ts" and "o"; the caller's type label is attached to every MyAward
	 * created.
	 */
	public static ArrayList<MyAward> parseEvents(JSONArray jsonDoc, String type) throws JSONException{
		ArrayList<MyAward> awards = new ArrayList<MyAward>();
		for (int a = 0; a < jsonDoc.length(); a++){
			JSONObject jo = jsonDoc.getJSONObject(a);
			String id = jo.getString("id");
			Long timeStamp = jo.getLong("ts");
			String ownerId = jo.getString("o");
			awards.add(new MyAward(id, timeStamp, ownerId, type));
		}
		return awards;
	}

	/**
	 * Elements that fail inside parseComment come back as null and are skipped, so one bad comment
	 * does not drop the rest. The cast to JSONObject still throws if an element is some other JSON
	 * type.
	 */
	public static ArrayList<Comment> parseComments(JSONArray jsonArray, String entityType,
			String entityId) throws JSONException {
		Comment c = null;
		ArrayList<Comment> commentList = new ArrayList<Comment>();
		JSONObject cmt = null;
		int length = jsonArray.length();
		for (int x = 0; x < length; x++) {
			cmt = (JSONObject) jsonArray.get(x);
			c = parseComment(cmt, entityType, entityId);
			if (c != null){			
				commentList.add(c);
			}
		}
		return commentList;
	}
	
	/**
	 * Returns null for a null input or for a comment missing "author" or "id". Every other field
	 * falls back to a default when absent.
	 */
	private static Comment parseComment(JSONObject cmt, String entityType,
			String entityId) {
		Comment c = null;
		if (cmt != null){
			try {
				c = new Comment();
				JSONObject author = cmt.getJSONObject("author");
				// The short key "f" wins over "flagged"; with neither present the value is "no",
				// so the comment is not flagged.
				c.setFlaggedInappropriate(cmt.optString("f", cmt.optString("flagged", "no")).equals("yes"));
				c.setLiked(cmt.optString("l", "no").equals("yes"));
				c.setLikeCount(cmt.optInt("lc", 0));
				c.setImg(author.optString("img", ""));
				c.setFanName(author.optString("fan_name", ""));
				c.setCollectionScore(author.optDouble("cs", 0));
				c.setTraderRatingCount(author.optInt("trc", 0));
				c.setTraderRating(author.optDouble("tr", 0.0));
				c.setFavTeamId(author.optString("group_id"));
				c.setText(cmt.optString("text"));
				c.setMod(cmt.optLong("mod",0));
				c.setTimeStamp(cmt.optLong("ts"));
				c.setId(cmt.getString("id"));
				c.setType(entityType);
				// A null or empty entity id is stored as "".
				c.setRelatedId(TextUtils.isEmpty(entityId)?"":entityId);
			} catch (JSONException e) {
				// a comment that failed to parse is dropped
				c = null;
				Logger.log("JsonDataParser", e.getMessage());
				Log.e("JsonDataParser", e.getMessage(), e);
			}
		}
		return c;
	}

	/**
	 * Puts a comma between elements but not after the last one, so an empty array gives "" and
	 * ["a","b","c"] gives "a,b,c".
	 */
	private static String joinStrings(JSONArray ci) throws JSONException {
		StringBuilder sb = new StringBuilder();
		for (int x = 0; x < ci.length(); x++){
			sb.append(ci.getString(x));
			if (x != ci.length()-1){
				sb.append(",");
			}
		}
		return sb.toString();
	}

	/**
	 * A null input returns a LevelProgress with none of its fields set here. Only a non-null input
	 * is published to the session, and only when setGlobal is true.
	 */
	public static LevelProgress parseLevel(JSONObject levelJson, boolean setGlobal) {
		LevelProgress level = new LevelProgress();
		if (levelJson != null){
			level.currentLevel = levelJson.optInt("cl", 0);
			level.currentLevelXp = levelJson.optInt("clxp", 0);
			level.currentXp = levelJson.optInt("xp", 0);
			// With no level data the next level defaults to 1, needing 10 XP.
			level.nextLevel = levelJson.optInt("nl", 1);
			level.nextLevelXp = levelJson.optInt("nlxp", 10);
			
			if (setGlobal){
				UserSession.getInstance().setLevelProgress(level);
			}
		}
		return level;
	}
	
	/**
	 * Decides whether the profile belongs to the signed-in fan by comparing "fan_name" with the
	 * session's fan name. That choice picks which Fan constructor is used and whether settings,
	 * ignored fans and level progress are copied into the session. Keys read with get*, such as
	 * "img", "cvt", "ranks" and "locked_cards", must be present or the call throws before the
	 * session is touched by the later steps.
	 */
	public static Fan parseFanProfile(JSONObject jsonDoc) throws JSONException {
		Fan fan = null;
		String fanName = jsonDoc.getString("fan_name");
		UserSession session = UserSession.getInstance();
		boolean isCurrentUser = fanName.equals(session.getFanName());
		JSONObject profile = jsonDoc.getJSONObject("profile");
		int count_cards = profile.optInt("count_players", 0);
		String img = profile.getString("img");
		String group_id = profile.getString("group_id");
		String klass = profile.getString("class");
		int count_posts = profile.optInt("count_cards", 0);
		long joined = profile.optLong("joined", 0);
		int cvt = profile.getInt("cvt");
		JSONObject points = profile.getJSONObject("points");
		int points_season = points.optInt("season", 0);
		int points_season_this_week = points.optInt("this_week", 0);
		int points_season_last_week = points.optInt("last_week", 0);
		float trader_rating = (float) profile.getDouble("trader_rating");
		int coins = profile.getInt("trade_badge");
		int count_trophies = profile.getInt("count_awards");
		int count_teams = profile.optInt("count_sr", 0);
		int daily_cards_streak = profile.optInt("daily_streak", 1);
		int trader_rating_count = profile.optInt("trader_rating_count", 0);
		double collection_score = profile.optDouble("collection_score", profile.optDouble("cs", 0.0));
		
		// Each of the three rank periods is optional and leaves its world, friends and team ranks
		// at 0 when absent. A period that is present must contain all three keys.
		JSONObject ranks = profile.getJSONObject("ranks");
		int rank_season_world=0, rank_season_friends=0, rank_season_team=0;
		if (ranks.has("season")){
			JSONObject rank_season = ranks.getJSONObject("season");
			rank_season_world = rank_season.getInt("all");
			rank_season_friends = rank_season.getInt("friends");
			rank_season_team = rank_season.getInt("team");
		}
		int rank_this_week_world=0, rank_this_week_friends=0, rank_this_week_team=0;
		if (ranks.has("this_week")){
			JSONObject rank_this_week = ranks.getJSONObject("this_week");
			rank_this_week_world = rank_this_week.getInt("all");
			rank_this_week_friends = rank_this_week.getInt("friends");
			rank_this_week_team = rank_this_week.getInt("team");
		}
		int rank_last_week_world=0, rank_last_week_friends=0, rank_last_week_team=0;
		if (ranks.has("last_week")){
			JSONObject rank_last_week = ranks.getJSONObject("last_week");
			rank_last_week_world = rank_last_week.getInt("all");
			rank_last_week_friends = rank_last_week.getInt("friends");
			rank_last_week_team = rank_last_week.getInt("team");
		}
		int cacEntitlement, cwpc, twlr;
		cacEntitlement = profile.optInt("cac", 0);
		cwpc = profile.optInt("cwpc", 0);
		twlr = profile.optInt("twlr", 0);
		
		// The birth date arrives in seconds and is stored in milliseconds; 1000 becomes 1000000.
		long dob =profile.optLong("dob", 0)*1000;
		int num_friends = profile.getInt("count_friends");
		int locked_cards_max = profile.optInt("locked_cards_max",-1);
		// A value of -1, or a missing key, leaves the session's existing limit unchanged; 0 or
		// more replaces it.
		if (locked_cards_max > -1){
			session.setLockedCardsMax(locked_cards_max);
		}
		JSONArray locked_ids = profile.getJSONArray("locked_cards");
		String ids = "";
		// Builds a comma-separated list, with the separator placed before every element except the
		// first.
		for (int x = 0; x < locked_ids.length(); x++){
			if (x > 0){
				ids += ",";
			}
			ids += (String) locked_ids.get(x);
		}
		int creditCount = profile.optInt("credit", 0);
 		// The level is written to the session only for the signed-in fan's own profile.
 		LevelProgress currentLevel = parseLevel(profile.optJSONObject("level"), isCurrentUser);

		if (isCurrentUser){
			// Only the signed-in fan's profile reads "settings" and "ignored_fans", and both are
			// required here. Another fan's profile may omit them.
			boolean verified = "yes".equals(jsonDoc.optString("verified", "no"));
			JSONObject settings = profile.getJSONObject("settings");
			boolean email_on = "yes".equals(settings.getString("email_on"));
			boolean sound_on = "yes".equals(settings.getString("sound_on"));
			String lang = settings.getString("lang");
			JSONArray ignored_ids = profile.getJSONArray("ignored_fans");
			ArrayList<String> ignoredIds = new ArrayList<String>();
			for (int x = 0; x < ignored_ids.length(); x++){
				ignoredIds.add((String) ignored_ids.get(x));
			}
			// Either flag being true lets the fan change their favourite team.
			boolean canChangeFav = profile.optBoolean("can_change_fav") || profile.optBoolean("allow_fav_team_change"); 
			session.setIgnoredFans(ignoredIds);
			session.setCreditCount(creditCount);
			session.setEmailOn(email_on);
			session.setSoundOn(sound_on);
			session.setLanguage(lang);
			session.setPointsThisWeek(points_season_this_week);
			session.setCanChangeFav(canChangeFav);
			
			fan = new Fan(fanName, count_cards, img, group_id, klass, count_posts, joined, 
					cvt, points_season, points_season_this_week, points_season_last_week, trader_rating, 
					coins, count_trophies, count_teams, daily_cards_streak, trader_rating_count, 
					collection_score, rank_season_world, rank_season_friends, rank_season_team, 
					rank_this_week_world, rank_this_week_friends, rank_this_week_team, 
					rank_last_week_world, rank_last_week_friends, rank_last_week_team, 
					dob, num_friends, verified, creditCount, email_on, ids, cacEntitlement, cwpc, twlr, 
					currentLevel.currentLevel, currentLevel.currentLevelXp, currentLevel.currentXp, 
					currentLevel.nextLevel, currentLevel.nextLevelXp);
		}else{
			// Only one's own profile carries coins; sign-in parses it before the session has the
			// fan's name. Another fan's profile leaves the session's coins alone.
			if (profile.has("credit")) {
				session.setCreditCount(creditCount);
			}
			fan = new Fan(fanName, count_cards, img, group_id, klass, count_posts, joined, 
					cvt, points_season, points_season_this_week, points_season_last_week, trader_rating, 
					coins, count_trophies, count_teams, daily_cards_streak, trader_rating_count, 
					collection_score, rank_season_world, rank_season_friends, rank_season_team, 
					rank_this_week_world, rank_this_week_friends, rank_this_week_team, 
					rank_last_week_world, rank_last_week_friends, rank_last_week_team, 
					dob, num_friends, creditCount, ids,  
					currentLevel.currentLevel, currentLevel.currentLevelXp, currentLevel.currentXp, 
					currentLevel.nextLevel, currentLevel.nextLevelXp);
		}
		
		
		return fan;
	}


	/**
	 * Returns one FanCard for each key of jsonDoc, where each key is a player id holding "count"
	 * and "ts". lastPurchases may be null, in which case every card's new count is 0.
	 */
	public static ArrayList<FanCard> parseOwnedCards(JSONObject jsonDoc, Fan myFan, JSONArray lastPurchases) throws JSONException {
		Iterator keys = null;
		keys = jsonDoc.keys();
		ArrayList<FanCard> myCards = new ArrayList<FanCard>();
		FanCard card = null;
		HashMap<String, Integer> lastPurchaseCountMap = new HashMap<String, Integer>();
		
		if (lastPurchases != null){
			for (int x = 0; x < lastPurchases.length(); x++) {
				JSONObject purchase = lastPurchases.getJSONObject(x);
				String playerId = purchase.getString("pid");
				// Counts how often each player id appears among the last purchases. For example,
				// three purchases with pid "p1" and one with "p2" give {p1=3, p2=1}.
				if (!lastPurchaseCountMap.containsKey(playerId)){
					lastPurchaseCountMap.put(playerId, 1);
				}else{
					Integer count = lastPurchaseCountMap.get(playerId);
					lastPurchaseCountMap.put(playerId, count+1);
				}
			}
		}
		
		while (keys.hasNext()){
			String id = (String) keys.next();
			JSONObject cardInfo = jsonDoc.getJSONObject(id);
			int credits = cardInfo.getInt("count");
			Long timeStamp = cardInfo.getLong("ts");
			Integer newCount = lastPurchaseCountMap.containsKey(id)?lastPurchaseCountMap.get(id):0;
			boolean isLocked = myFan.getLockedCards().contains(id);
			// The Player carries only its id here; other details are not filled in.
			card = new FanCard(credits, isLocked, timeStamp, newCount, myFan, new Player(id));
			myCards.add(card);
		}
		return myCards;
	}

	/**
	 * A null array yields an empty list. A bad element throws and discards the articles parsed
	 * before it.
	 */
	public static ArrayList<NewsArticle> parseNewsArticles(JSONArray jsonDoc) throws JSONException{
		ArrayList<NewsArticle> articles = new ArrayList<NewsArticle>();
		if (jsonDoc != null){
			for (int x = 0; x < jsonDoc.length(); x++){
				articles.add(parseNewsArticle((JSONObject)jsonDoc.get(x)));
			}
		}		
		return articles;
	}
	
	public static NewsArticle parseNewsArticle(JSONObject article) throws JSONException{
		// Only "id" is required; every other field has a default, such as "no" for the mission,
		// sticky and tip flags and "en" for the language.
		String articleId = article.getString("id");
		int comments_count = article.optInt("cc", 0);
		String writer_img = article.optString("writer_img", "");
		String text = article.optString("text","");
		String award = article.optString("mission","no");
		String sticky = article.optString("sticky","no");
		String tip = article.optString("tip", "no");
		int likesCount = article.optInt("lc", 0);
		Long ts = article.optLong("ts", 0);
		String img = article.optString("image", null);
		int views = article.optInt("views", 0);
		String writerName = article.optString("writer_name", "");
		Long mod = article.optLong("mod", 0);
		String image_url = article.optString("url_name","");
		String url = article.optString("url", "");
		String title = article.optString("title", "");
		String writer_credit = article.optString("credit", "");
		boolean liked = "yes".equals(article.optString("l", "no"));
		boolean hasComments = "yes".equals(article.optString("hc", "no"));
		Logger.log(JsonDataParser.class, "Title = " + title + " Timestamp = " + ts + " Mod " + mod);
		JSONArray categoriesJson = article.optJSONArray("categories");
		String categories = "";
		if (categoriesJson != null){
			// Categories and keywords are each flattened to comma-separated text. ["a","b"]
			// becomes "a,b", and a missing array gives "".
			for (int y = 0; y < categoriesJson.length(); y++){
				if (y != 0){
					categories += ",";
				}
				categories += categoriesJson.getString(y);
			}
		}
		JSONArray keywordsJson = article.optJSONArray("keywords");
		String keywords = "";
		if (keywordsJson != null){
			for (int y = 0; y < keywordsJson.length(); y++){
				if (y != 0){
					keywords += ",";
				}
				keywords += keywordsJson.getString(y);
			}
		}
		String lang = article.optString("lang", "en");
		
		// The final argument is always false for articles parsed here.
		NewsArticle na = new NewsArticle(articleId, lang, writer_img, comments_count, text, award, sticky, keywords, image_url, tip, likesCount, ts, 
				img, views, writerName, categories, mod, url, title, writer_credit, liked, hasComments, false);
		return na;
	}
	
	/**
	 * Recounts trade notifications for the signed-in fan from the "accepted", "canceled" and
	 * "pending" queues and stores both counts in the session. Any exception, such as a missing
	 * queue or missing "to" or "fro" data, ends the loops early. The counts gathered up to that
	 * point are still saved after the catch.
	 */
	public static void countTradeOffers(JSONObject json) {
		int newCount = 0;
		int openRequests = 0;
		UserSession session = UserSession.getInstance();
		String currentUserId = session.getFanName();
		
		String queues[] = { "accepted", "canceled", "pending" };
		HashSet<String> ignoredIds = new HashSet<String>(session.getIgnoredFans());
		try {
			// q is an index into queues, so the value 2 below means the "pending" queue.
			for (int q = 0; q < queues.length; q++){
				JSONArray queue = json.getJSONArray(queues[q]);
				for (int o = 0; o < queue.length(); o++) {
					JSONObject offer = (JSONObject) queue.get(o);
					JSONObject myside = offer.getJSONObject("to");
					JSONObject user = myside.getJSONObject("fan");
					String userId = user.getString("fan_name");
					// optInt gives 0 when the rating is absent, and the check below treats 0 as
					// not yet rated.
					int myRating = myside.optInt("rating");
					
					JSONObject offerside = offer.getJSONObject("fro");
					user = offerside.getJSONObject("fan");
					String offerUserId = user.getString("fan_name");
					int offerRating = offerside.optInt("rating");
					
					// the current user sent the offer when it is addressed to someone else
					boolean isFromMe = !userId.equals(currentUserId)? true : false;
					String tradingWith = isFromMe ? userId : offerUserId;
					
					// offers with ignored fans are not counted
					if (!ignoredIds.contains(tradingWith)){
						
						if (q == 2){// pending
							openRequests += 1;
						}
						
						// count unrated offers that were accepted, or declined when received
						String status = offer.getString("status");
						// The rating checked is always the signed-in fan's own side: "fro" when
						// the fan sent the offer, "to" when they received it. For example, an
						// offer the fan received with status "declined" and a "to" rating of 0
						// adds one. The same offer sent by the fan adds nothing, because a
						// declined offer counts only when received.
						if ((isFromMe?offerRating:myRating) == 0){
							if (status.equals("accepted") || status.equals("declined")){
								if (status.equals("accepted") || !isFromMe){
									newCount += 1;
								}
							}
						}
					}
				}
			}
		}catch(Exception e){
			Logger.log(JsonDataParser.class, e.toString());
		}
		session.setNewTradeOfferCount(Integer.valueOf(newCount));
		session.setOpenTradeRequestCount(Integer.valueOf(openRequests));
	}
	
	/**
	 * Updates the session only after the signature over the "plays" string and its timestamp is
	 * verified; on a mismatch it logs and returns with the session unchanged. The signed string
	 * holds three numbers separated by spaces: two countdowns in seconds and a task limit.
	 */
	public static void applyPlayParams(Context context, JSONObject json) throws JSONException{
		JSONObject params = json.getJSONObject("play_params");
		String hmacParams = params.getString("plays");
		String stampParam = params.getString("ts");
		String sigParam = params.getString("sig");
		
		boolean hmacOk = SignedRequest.verifySignature(context, stampParam, hmacParams, sigParam);
		
		if (!hmacOk){
			Logger.log(JsonDataParser.class, "HMAC for play info didn't match");
			return;
		}
		
		String[] playStats = hmacParams.split(" ");
		UserSession session = UserSession.getInstance();
		// Countdowns are converted from seconds to milliseconds, so "30 60 5" stores 30000, 60000
		// and a limit of 5. Fewer than three parts, or a non-number, throws an unchecked exception
		// rather than JSONException.
		int countdown1 = Integer.valueOf(playStats[0]);
		session.setFirstPlayCountdown(countdown1 * 1000);
		int countdown2 = Integer.valueOf(playStats[1]);
		session.setSecondPlayCountdown(countdown2 * 1000);
		int maxTasks = Integer.valueOf(playStats[2]);
		session.setMaxPlayTasks(maxTasks);
	}

	/**
	 * Each inner array is one mask path. Its entries become CardMaskTemplate rows tagged with the
	 * path index i and the entry index x, so entries that are skipped leave gaps in x.
	 */
	public static ArrayList<CardMaskTemplate> parseMaskTemplates(
			JSONArray maskTemplates) throws JSONException {
		ArrayList<CardMaskTemplate> templates = new ArrayList<CardMaskTemplate>();
		for (int i = 0; i < maskTemplates.length();i++){
			JSONArray maskPart = maskTemplates.getJSONArray(i);
			// points are a fraction along the
			// length of the image (0.0 - 1.0)
			float width = 1, height = 1;
			for (int x = 0; x < maskPart.length(); x++){
				JSONObject point = maskPart.getJSONObject(x);
				ArrayList<PointF> points = new ArrayList<PointF>();
				String control_type = point.getString("kind");
				// A "setup" entry sets the size used to scale every point after it in the same
				// path. Each path starts again at 1 by 1, so points that come before any setup
				// stay in raw units.
				if (control_type.equals("setup")){
					JSONObject dims = point.getJSONObject("dimensions");
					width = dims.getInt("width");
					height = dims.getInt("height");
					continue;
				}
				CardMaskTemplate.ControlType type;
				JSONObject control;
				if (control_type.equals("start")){
					type = CardMaskTemplate.ControlType.MOVE_T0;
					control = point.getJSONObject("anchor");
						
					int ax = control.getInt("x");
					int ay = control.getInt("y");
					// Because width is a float, the division is not an integer division. For
					// example, x=150 with width 300 gives 0.5.
					points.add(new PointF(ax/width, ay/height));
				}else if (control_type.equals("line_to")){
					type = CardMaskTemplate.ControlType.LINE_TO;
					control = point.getJSONObject("anchor");
					
					int ax = control.getInt("x");
					int ay = control.getInt("y");
					points.add(new PointF(ax/width, ay/height));
				}else if (control_type.equals("curve_to")){
					// A curve stores three points in order: the first control point, the second
					// control point, then the anchor.
					type = CardMaskTemplate.ControlType.CUBIC_TO;
					control = point.getJSONObject("control1");
					
					int cx1 = control.getInt("x");
					int cy1 = control.getInt("y");
					points.add (new PointF(cx1/width, cy1/height));
					
					control = point.getJSONObject("control2");
					int cx2 = control.getInt("x");
					int cy2 = control.getInt("y");
					points.add(new PointF(cx2/width, cy2/height));
					
					control = point.getJSONObject("anchor");
					int ax = control.getInt("x");
					int ay = control.getInt("y");
					points.add(new PointF(ax/width, ay/height));
				}else{
					// Entries of any other kind produce no template row.
					continue;
				}

				templates.add(new CardMaskTemplate(i, x, type.ordinal(), points));
			}
		}
		return templates;
	}
	
	/**
	 * Each rarity needs "id", "n" and "o"; "o" is the print-run value passed to Rarity.
	 */
	public static void addRarities(JSONArray rarities, CardAllData cardDataToAddTo) throws JSONException {

		for (int e = 0; e < rarities.length(); e++){
			JSONObject jo = rarities.getJSONObject(e);
			String id = jo.getString("id");
			String name = jo.getString("n");
			int printRun = jo.getInt("o");
			cardDataToAddTo.addRarity(new Rarity(id, name, printRun));
		}
	}
	
	/**
	 * The series of each set are added to the card data, through addCardSeries, before the set
	 * itself is added. The set keeps only their comma-joined ids.
	 */
	public static void addCardSets(JSONArray cardSetsNew, CardAllData cardDataToAddTo) throws JSONException {

		for (int i = 0; i < cardSetsNew.length(); i++){
			JSONObject jo = cardSetsNew.getJSONObject(i);
			boolean limitedEditionFormatted;
			String name = jo.getString("n");
			String id = jo.getString("id");
			String limitedEdition = jo.getString("limited_ed");
			// Only the exact string "yes" marks a limited edition.
			limitedEditionFormatted = limitedEdition.equals("yes");
			JSONArray series = jo.getJSONArray("series");
			String seriesFormated = addCardSeries(series, cardDataToAddTo);
			cardDataToAddTo.addCardSet(new CardSet(id, name, seriesFormated, limitedEditionFormatted));
		}
	}

	 /**
	  * Each heat needs "id", "n" and "o". The heats are added in array order.
	  */
	 public static void addHeats(JSONArray jsonHeats, CardAllData cardDataToAddTo) throws JSONException {
		for (int h = 0; h < jsonHeats.length(); h++){
			JSONObject jo = jsonHeats.getJSONObject(h);
			String name = jo.getString("n");
			String id = jo.getString("id");
			int order = jo.getInt("o");
			cardDataToAddTo.addHeat(new Heat(id, name, order));
		}
	}
	
	/*
	 * Adds each series to the card data and returns their ids joined by commas.
	 */
	
	public static String addCardSeries(JSONArray series, CardAllData cardDataToAddTo) throws JSONException {
		// For example, series with ids "s1" and "s2" are both added to the card data, and the
		// method returns "s1,s2".
		JSONObject jo;
		StringBuilder seriesFormated = new StringBuilder();
		for (int x = 0; x < series.length(); x++){
			jo = series.getJSONObject(x);
			String id = jo.getString("id");
			String name = jo.getString("n");
			int order = jo.getInt("o");
			cardDataToAddTo.addCardSeries(new CardDetail(id, name, order));
			if (seriesFormated.length() > 0){
				seriesFormated.append(",");
			}
			seriesFormated.append(id);
		}
		return seriesFormated.toString();
	}

	/**
	 * Builds each Team from its JSON and adds its classifications to cardData, each linked to that
	 * team's id. Every team is placed in the league looked up by id "sw".
	 */
	public static ArrayList<Team> parseTeams(JSONArray jsonTeams, CardAllData cardData) throws JSONException {
		ArrayList<Team> newTeamList = new ArrayList<Team>();
		for (int t = 0; t < jsonTeams.length(); t++){
			JSONObject jo = jsonTeams.getJSONObject(t);
			String iden = jo.getString("id");
			String teamName = jo.getString("n");
			String teamNickName = jo.getString("nn");
			int sort = jo.getInt("o");
			String abbr = jo.getString("abbr");
			boolean active = jo.getBoolean("active");
			String ifn = jo.getString("ifn");
			String foreignKey = jo.optString("ofn", "");
			String teamColorString = jo.optString("c", "FF00FF");
			// A missing or empty colour falls back to FF00FF.
			if (teamColorString.length() == 0){
				teamColorString = "FF00FF";
			}
			// The colour is read as hexadecimal, and the red, green and blue channels are pulled
			// out as bytes. For example, "1E90FF" gives 30, 144 and 255.
			int teamColor = Integer.valueOf(teamColorString, 16);
			int colorR = Color.red(teamColor);
			int colorG = Color.green(teamColor);
			int colorB = Color.blue(teamColor);
			
			Team team = new Team(abbr, "", colorR, colorG, colorB, iden, "", "", teamName, teamNickName, "", 0, League.getLeagueById("sw"), active, ifn, foreignKey, sort);
			
			newTeamList.add(team);
			
			addClassifications(jo.getJSONArray("classifications"), cardData, team);
			
		}
		return newTeamList;

	}
	
	/**
	 * Every key read here except none is required; the team argument supplies the parent id stored
	 * on each Classification.
	 */
	public static void addClassifications(JSONArray cls, CardAllData cardData,  Team team) throws JSONException{
		for (int c = 0; c < cls.length(); c++){
			JSONObject clJson = cls.getJSONObject(c);
			String clIden = clJson.getString("id");
			String clTeamName = clJson.getString("n");
			String clNickName = clJson.getString("nn");
			String clAbbr = clJson.getString("abbr");
			int clSort = clJson.getInt("o");
			String clIfn = clJson.getString("ifn");
			boolean clActive = clJson.getBoolean("active");
			cardData.addClassification(new Classification(clIden, clTeamName, clNickName, clAbbr, clSort, team.getId(), clIfn, clActive));
		}

	}

	/**
	 * Builds a Player from the short keys of a catalogue record. Series ids are joined with
	 * commas, and the raw feature type is mapped to a type code. An unknown group id is logged but
	 * still yields a Player whose team is null.
	 */
	public static Player parsePlayer(JSONObject jo) throws JSONException {
		Player p = null;
		
		String id = jo.getString("id");
		String fullName = jo.getString("nm");
		String nickName = jo.getString("nn");
		String ifn = jo.getString("ifn");
		String foreignKey = jo.getString("pid");
		
		
		String classification = jo.getString("cls");
		String classString = jo.getString("det");
		int heat = jo.getInt("c");
		jo.getString("set");
		float price = (float)jo.getDouble("px");
		String lcs = jo.getString("lcs");
		jo.getString("cn");
		int rawType = jo.getInt("ft");
		int featureType = rawType;
		int bt = jo.getInt("bt");
		
		String team = jo.getString("group");
		int pitchCount = jo.getInt("a");
		
		String title = jo.getString("t");
		int powerPlus = jo.getInt("pmin");
		int playerPlus = jo.getInt("pmax");
		String height = jo.getString("h");
		String keywords = jo.optString("k", "");
		boolean mission = jo.optInt("m", 0) == 1;
		int year = jo.optInt("yr", 0);
		JSONArray jsonSets = jo.getJSONArray("series");
		// When "sfn" is absent, this fixed string is used as the default.
		String sfn = jo.optString("sfn", "s-56aa40874a78d9438785271d-1453998215");
		boolean ps = jo.optBoolean("ps", false);
		String unfriendlyRarity = "";
		for (int s =0; s < jsonSets.length(); s++){
			if (unfriendlyRarity.length() > 0){
				unfriendlyRarity += ",";
			}
			unfriendlyRarity += jsonSets.getString(s);
		}
		
		Team teamObject = Team.getTeamById(team);
		if (teamObject == null){
			Logger.log(JsonDataParser.class, "GroupId not found: " + team);
		}
		int type = -1;
		// Raw types 10 and 11 map to 0, 13 maps to 1, and any other value gives -1.
		switch (rawType) {
		case 10:
		case 11:
			type = 0;
			break;
		case 13:
			type = 1;
			break;
		default:
			break;
		}
				
		p = new Player(id, fullName, "", teamObject, -1, -1, "", -1, "", foreignKey, 0, "", 0, height, keywords, 0, lcs, heat, "", "", ifn, bt, featureType, true, 
				0, 0, 0, price, year, pitchCount, type, classification, nickName, title, powerPlus, playerPlus, classString, mission, sfn, ps);
		// Optional "rc" object flattened to "key:value" pairs joined with commas. For example,
		// {"a":2,"b":1} can give "a:2,b:1", in the order the keys are iterated.
		JSONObject destinyCards = jo.optJSONObject("rc");
		if (destinyCards != null){
			StringBuilder cardDictionary = new StringBuilder();
			Iterator<String> iddIter = destinyCards.keys();
			while(iddIter.hasNext()){
				String iddId = iddIter.next();
				if (cardDictionary.length() > 0){
					cardDictionary.append(",");
				}
				cardDictionary.append(iddId).append(":").append(destinyCards.get(iddId));
			}
			p.setDestinyCardDictionary(cardDictionary.toString());
		}
		return p;
	}

	/**
	 * Missing fields default to 0 or "". The timestamp is converted from seconds to milliseconds,
	 * so 1700 becomes 1700000.
	 */
	public static ArrayList<PlayerGame> parsePlayerEvents(Player player,
			JSONArray jsonArray) throws JSONException {
		ArrayList<PlayerGame> playerGames = new ArrayList<PlayerGame>();
		for (int x = 0; x < jsonArray.length(); x++){
			JSONObject jo = jsonArray.getJSONObject(x);
			int points = jo.optInt("p");
			String description = jo.optString("d");
			long timestamp = jo.optLong("ts") * 1000;
			playerGames.add(new PlayerGame(points, player, description, timestamp));
		}
		return 	playerGames;
	}

	/**
	 * Joinable contests are added first and flagged as not joined, then the fan's own contests
	 * flagged as joined. A contest present in both arrays appears twice.
	 */
	public static ArrayList<Contest> parseContests(JSONObject json) throws JSONException {
		ArrayList<Contest> contests = new ArrayList<Contest>();
		JSONArray contestJson = json.getJSONArray("joinable_contests");
		addContests(contestJson, contests, false);
		 
		contestJson = json.getJSONArray("users_contests");
		addContests(contestJson, contests, true);
		return contests;
	}

	private static void addContests(JSONArray json, ArrayList<Contest> contests, boolean inContests) throws JSONException {
		Contest entry;
		for (int c = 0; c < json.length(); c++){
			entry = parseContest(json.getJSONObject(c));
			entry.setIsInContest(inContests);
			contests.add(entry);
		}
	}

	/**
	 * Requires "f", "b", "s" and "c"; every other field falls back to a default. Only status 5
	 * marks the contest as inactive.
	 */
	public static Contest parseContest(JSONObject object) throws JSONException {
		String uid = object.optString("i");
		String title = object.optString("n");
		String description = object.optString("dn", "");
		int format = object.getInt("f");
		int class_period = 0;
		int cost = object.getInt("b");
		long startTime = object.getLong("s");
		long endTime = object.optLong("et");
		long registrationDeadline = object.getLong("c");
		long originalEndTime = object.optLong("e");
		int users_joined = object.optInt("j");
		int days_out_max = 0;
		int days_out_normal = object.optInt("r", 1);
		String lastDeckPlayed = object.optString("ldp", "");
		int contestStatus = object.optInt("st");
		int potentialReward = object.optInt("pot", -1);
		int numberOfDivisions = object.optInt("d");
		int gameMode = object.optInt("g");
		// The fantasy position text is wrapped in brackets, so "1,2" becomes "[1,2]" and a missing
		// value becomes "[]".
		String fantasyPositionDescription = "[" + object.optString("fpd", "") + "]";
		int durationDivision = object.optInt("du");
		
		int entriesPerUser = object.optInt("bl");
		int scorePreviousStates = object.optInt("pc");
		int cardsRoundWins = object.optInt("cc");
		String email = object.optString("gm", "");
		
		ArrayList<String> cards = new ArrayList<String>();
		// Each entry in "cip" must be an object with a "pid"; the list keeps the ids in array
		// order.
		if (object.has("cip")){
			JSONArray cardsInPlayJson = object.getJSONArray("cip");
			for (int x = 0; x < cardsInPlayJson.length(); x++){
				cards.add(cardsInPlayJson.getJSONObject(x).getString("pid")); 
			}
		}
		boolean isActive = contestStatus != 5;
		
		int maxDeckSize = object.optInt("ccp", 0);
		String leaderboardJson = object.optString("pl", "[]");
		
		boolean fromQuestionable = object.optBoolean("q", false);
		boolean isImmediatelyAccepted = object.optInt("iacc", 0) == 1;
		
		return new Contest(uid, 
				title, isActive, description, format, class_period, cost, endTime, registrationDeadline, startTime, originalEndTime, users_joined, days_out_max, days_out_normal, lastDeckPlayed, contestStatus, numberOfDivisions, gameMode, fantasyPositionDescription, potentialReward, 0, durationDivision, entriesPerUser, scorePreviousStates, cardsRoundWins, cards, email, maxDeckSize, leaderboardJson, fromQuestionable, isImmediatelyAccepted);
	}
	
	/**
	 * Every row is tagged with the contest id passed in, not one read from the row; missing fields
	 * default to 0 or "".
	 */
	public static ArrayList<ContestLeaderboard> parseContestLeaderboards(JSONObject json, String contestId) throws JSONException {
		ContestLeaderboard entry;
		ArrayList<ContestLeaderboard> entries = new ArrayList<ContestLeaderboard>();
		JSONArray jsonArray = json.getJSONArray("leaderboards_contest");
		for (int c = 0; c < jsonArray.length(); c++){
			JSONObject object = jsonArray.getJSONObject(c);
			String title = object.optString("n");
			int team_number = object.optInt("r");
			int score = object.optInt("p");
			String id = object.optString("i");
			String fanId = object.optString("fid");
			String favId = object.optString("fav_id");
			entry = new ContestLeaderboard(contestId, title, team_number, score, id, fanId, favId);
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * Unlike parseComments, there is no per-comment catch. A comment missing "author", "lc", "ts"
	 * or any of the author's fan_name, img, trc, tr or cs keys throws and discards the whole list.
	 * Only the long "flagged" key is checked here.
	 */
	public static ArrayList<Comment> parseCommentsWithTarget(
			JSONArray jsonArray, String entityType, String entityId,
			String targetID) throws JSONException {
		ArrayList<Comment> commentList = new ArrayList<Comment>();
		Comment c = null;
		JSONObject cmt = null;
		JSONObject author = null;
		int length = jsonArray.length();
		for (int x = 0; x < length; x++) {
			cmt = (JSONObject) jsonArray.get(x);
			author = cmt.getJSONObject("author");
			c = new Comment(
					cmt.optString("id")
					,author.getString("fan_name")
					,author.getString("img")
					,cmt.getInt("lc")
					,author.getInt("trc")
					,author.getDouble("tr")
					,author.getDouble("cs")
					,author.optString("group_id")
					,cmt.optString("text")
					,Long.valueOf(cmt.getLong("ts"))
					,Long.valueOf(cmt.optLong("mod", 0))
					,cmt.optString("flagged", "no").equals("yes")
					,cmt.optString("l", "no").equals("yes")
					,entityType
					, TextUtils.isEmpty(entityId)?"":entityId
					, targetID
				);	

			commentList.add(c);
		}
		return commentList;
	}

	/**
	 * Fills the deck from the server data and then saves it, so an exception part-way through
	 * leaves the changes unsaved. "eligible_cards" maps player ids to the number of each card the
	 * deck may use.
	 */
	public static void fillDeck(ContestDeck deck, JSONObject json) throws JSONException {
		deck.setDeckId(json.optString("id", ""));
		ArrayList<String> playerIds = new ArrayList<String>();
		JSONObject eligibleCards = json.getJSONObject("eligible_cards");
		Iterator<String> keys = eligibleCards.keys();
		String key;
		while (keys.hasNext()){
			key = keys.next();
			playerIds.add(key);
			deck.setNumberAvailableForDeck(key, eligibleCards.getInt(key));
		}
		
		deck.setMyEligiblePlayerIds(playerIds);
		// The limits are set only when "constraints" is present. A key missing inside it sets -1
		// for that limit.
		if (json.has("constraints")){
			JSONObject constraints = json.getJSONObject("constraints");
			deck.setMaxDuplicates(constraints.optInt("card_instance_limit",-1));
			deck.setMaxDeckSize(constraints.optInt("deck_size_limit",-1));
			deck.setMaxBoost((float) constraints.optDouble("boost_max", -1));
		}
		
		// An all-cards deck takes every eligible card at its full eligible count. Otherwise the
		// "cards" array, if present, sets the deck contents. With neither, the cards already in
		// the deck are left as they were.
		if (deck.isAllCardsDeck()){
			playerIds = new ArrayList<String>();
			keys = eligibleCards.keys();
			while (keys.hasNext()){
				key = keys.next();
				playerIds.add(key);
				deck.setNumberInDeck(key, eligibleCards.getInt(key));
			}
			deck.setCardsInDeck(playerIds);
		}else if (json.has("cards")){
			playerIds = new ArrayList<String>();
			JSONArray cardsArray = json.getJSONArray("cards");
			for (int x = 0; x < cardsArray.length(); x++){
				JSONObject card = cardsArray.getJSONObject(x);
				card.keys();
				// Each element is read as a one-key object {playerId: count}, and only its first
				// key is used.
				keys = card.keys();
				key = keys.next();
				playerIds.add(key);
				deck.setNumberInDeck(key, card.getInt(key));
			}
			deck.setCardsInDeck(playerIds);
		}
		deck.save();
	}

	/**
	 * Each meld needs an object "ca" whose values are numbers stored as strings. A non-numeric
	 * value throws NumberFormatException rather than JSONException.
	 */
	public static ArrayList<MelderCard> parseMelds(JSONObject jsonObject) throws JSONException {
		ArrayList<MelderCard> cards = new ArrayList<MelderCard>();
		JSONArray melds = jsonObject.getJSONArray("melds");
		for (int m = 0; m < melds.length(); m++){
			MelderCard meldCard;
			JSONObject meld = melds.getJSONObject(m);
			// Every card gets this same fixed description text; only the "e", "i" and "c" fields
			// come from the JSON.
			meldCard = new MelderCard(meld.optLong("e"), meld.optString("i"), "This is a temp desc - A 50% Chance at a Darth Vader Card Art.", meld.optInt("c"));
			JSONObject counts = meld.getJSONObject("ca");
			Iterator<String> iter = counts.keys();
			String iterValue;
			while (iter.hasNext()){
				iterValue = iter.next();
				meldCard.getCounts().put(iterValue, Integer.parseInt(counts.getString(iterValue)));
			}
			cards.add(meldCard);
		}
		return cards;
	}

	/**
	 * Each top-level key is a period name, mapped to an ordinal. Its "kinds" array sets the kind
	 * order, and k is stored as the kind index. Rows from all periods are pooled into one list,
	 * and their final order is set by LeaderboardRowComparator.
	 */
	public static ArrayList<LeaderboardRow> parseLeaderboardRows(JSONObject json) throws JSONException{
		ArrayList<LeaderboardRow> result = new ArrayList<LeaderboardRow>();
		ArrayList<LeaderboardRow> entriesReversed = new ArrayList<LeaderboardRow>();
		Iterator<String> periods = json.keys();
		while(periods.hasNext()){
			String period = periods.next();
			int timePeriod = LeaderboardRow.NormalPeriodsEnum.getOrdinal(period);
			JSONObject periodJSON = json.getJSONObject(period);
			JSONObject leaderboards = periodJSON.getJSONObject("leaderboards");
			JSONArray kinds = periodJSON.getJSONArray("kinds");
			for (int k = 0; k < kinds.length(); k++){
				String kind = kinds.getString(k);
				// Every kind listed in "kinds" must have a matching array under "leaderboards", or
				// this call throws.
				JSONArray kindJSON = leaderboards.getJSONArray(kind);
				for (int e = 0; e < kindJSON.length(); e++){
					JSONObject entryJSON = kindJSON.getJSONObject(e);
					// enum ordinal, period name, kind index, kind name, users collection score, users collection value, user's name, favourite team id, image id
					int count = entryJSON.optInt("std",1);
					float cs = (float) entryJSON.optDouble("cs", 0);
					float cv = (float) entryJSON.optDouble("cv", 0);
					String fan_name = entryJSON.optString("fan_name", "");
					String fav_id = entryJSON.optString("fav_id", "");
					String img = entryJSON.optString("img", "no");
					int points = entryJSON.optInt("points", 0);
					float trader_rating = (float) entryJSON.optDouble("tr", 0);
					int trc = entryJSON.optInt("trc", 0);
					entriesReversed.add(new LeaderboardRow(timePeriod, period, k, kind, cs, cv, fan_name, fav_id, img, points, count, trader_rating, trc));
				}
			}
		}
		Collections.sort(entriesReversed, new LeaderboardRowComparator());
		result.addAll(entriesReversed);
		return result;
	}
}
