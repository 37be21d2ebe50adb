/*
 * Loads the onboarding deck and two sample fans. parseResponse saves the deck at once, outside any
 * transaction, and keeps the fans and their card lists in fields. onDatabaseUpdate then runs
 * inside the transaction: it records both fan names in UserSession, upserts each fan and replaces
 * that fan's stored cards.
 */
package com.pelnovan.android.request;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.Where;
import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnboardingDataRequest extends BasicHttpRequest {

	Fan fan1;
	private ArrayList<FanCard> fan1Cards;
	
	Fan fan2;
	private ArrayList<FanCard> fan2Cards;
	
	public OnboardingDataRequest(Context context) {
		super(context);
	}
	
	protected ParameterMap buildParams() {
		// The endpoint takes no parameters.
		ParameterMap params = new ParameterMap();
		return params;
	}
	
	protected String getPath() {
		return "/onboarding/data";
	}
	
	protected boolean isTransactional() {
		return true;
	}
	
	protected void parseResponse(HttpResponse httpResponse) throws JSONException {
		String response = httpResponse.getBodyAsString();
		
		JSONObject object = new JSONObject(response);
		// getJSONObject throws JSONException when a key is missing, and execute wraps that in a
		// RuntimeException.
		JSONObject deck = object.getJSONObject("deck");
		
		if ( deck != null ) {
			ContestDeck onboardingDeck = new ContestDeck("onboarding");
			
			// A missing id becomes an empty string.
			onboardingDeck.setDeckId(deck.optString("id", ""));

			if (deck.has("constraints")) {
				JSONObject constraints = deck.getJSONObject("constraints");
				// Each absent constraint is stored as -1.
				onboardingDeck.setMaxDuplicates(constraints.optInt("card_instance_limit", -1));
				onboardingDeck.setMaxDeckSize(constraints.optInt("deck_size_limit", -1));
				onboardingDeck.setMaxBoost((float)constraints.optDouble("boost_max", -1.0));
			}

			// Cards in play are optional; without them the list stays empty.
			ArrayList<String> cardsInPlayIds = new ArrayList<String>();
			if (deck.has("cards_in_play")) {
				JSONArray cardsInPlay = deck.getJSONArray("cards_in_play");

				for ( int i = 0; i < cardsInPlay.length(); i++ ) {
					JSONObject card = cardsInPlay.getJSONObject(i);
					String pid = card.getString("pid");
					cardsInPlayIds.add(pid);
				}

				onboardingDeck.setCardsInPlay(cardsInPlayIds);
			}
			
			ArrayList<String> myPids = new ArrayList<String>();
			
			// Required: it maps each eligible pid to the number available for the deck.
			JSONObject eligibleCards = deck.getJSONObject("eligible_cards");
			Iterator<String> iterator = eligibleCards.keys();
			while ( iterator.hasNext() ) {
				String pid = iterator.next();
				myPids.add(pid);
				
				int eligibleCount = eligibleCards.getInt(pid);
				onboardingDeck.setNumberAvailableForDeck(pid, eligibleCount);
			}
			
			onboardingDeck.setMyEligiblePlayerIds(myPids);
			
			ArrayList<String> pidsInDeck = new ArrayList<String>();
			JSONArray cardsInDeck = deck.getJSONArray("cards");
			for ( int i = 0; i < cardsInDeck.length(); i++ ) {
				JSONObject obj = cardsInDeck.getJSONObject(i);
				
				Iterator<String> deckIterator = obj.keys();
				// Each deck entry is a single-key object {pid: count}, and only its first key is
				// read.
				String pid = deckIterator.next();
				pidsInDeck.add(pid);
				
				onboardingDeck.setNumberInDeck(pid, obj.getInt(pid));
			}
			
			onboardingDeck.setCards(pidsInDeck);
			
			// Cards in play are folded into the deck counts. Example: pid A is in the deck twice
			// and in play, so it becomes 3; pid B is only in play, so it is appended with 1.
			for (String pid : cardsInPlayIds) {
				if (pidsInDeck.contains(pid)) {
					onboardingDeck.setNumberInDeck(pid, onboardingDeck.getPlayerDeckInfo(pid).numInDeck + 1);
				} else {
					pidsInDeck.add(pid);
					onboardingDeck.setNumberInDeck(pid, 1);
				}
			}

			onboardingDeck.setCardsInDeck(pidsInDeck);
			// Saved during parsing, so the deck persists even if the fan parsing below throws. It
			// is not part of the transaction.
			onboardingDeck.save();
		}
		
		// fan 1
		JSONObject objFan1 = object.getJSONObject("fan1");
		if ( objFan1 != null ) {
			fan1 = JsonDataParser.parseFanProfile(objFan1);
			
			// cards
			JSONObject objCards = objFan1.getJSONObject("profile");
			objCards = objCards.getJSONObject("cards");
			// Cards come from profile.cards and are tied to the parsed fan.
			fan1Cards = JsonDataParser.parseOwnedCards(objCards, fan1, null);
		}
		
		// fan 2
		JSONObject objFan2 = object.getJSONObject("fan2");
		if ( objFan2 != null ) {
			fan2 = JsonDataParser.parseFanProfile(objFan2);
			
			// cards
			JSONObject objCards = objFan2.getJSONObject("profile");
			objCards = objCards.getJSONObject("cards");
			fan2Cards = JsonDataParser.parseOwnedCards(objCards, fan2, null);
		}
	}
	
	protected void onDatabaseUpdate(PelnovanDatabaseHelper database) throws SQLException {
		// The base method is a no-op.
		super.onDatabaseUpdate(database);
		
		if ( fan1 != null ) {
			UserSession.getInstance().setOnboardingFan1Name(fan1.getFanName());
			
			// store fan
			database.getFanDao().createOrUpdate(fan1);
			
			// store cards
			Dao<FanCard, Integer> fanCardDao = database.getFanCardDao();
			// Existing cards whose fan_id equals the fan name are deleted first, so the stored
			// cards then match the response.
			DeleteBuilder<FanCard, Integer> deleteBuilder = fanCardDao.deleteBuilder();
			Where deleteWhere = deleteBuilder.where();
			deleteWhere.eq("fan_id", fan1.getFanName());
			fanCardDao.delete(deleteBuilder.prepare());
			
			// Plain create is used because the rows were just deleted.
			for (FanCard card : fan1Cards) {
				fanCardDao.create(card);
			}
		}
		
		if ( fan2 != null ) {
			// Same steps as fan1: name, profile, then card replacement keyed by fan name.
			UserSession.getInstance().setOnboardingFan2Name(fan2.getFanName());
			
			// store fan
			database.getFanDao().createOrUpdate(fan2);
			
			// store cards
			Dao<FanCard, Integer> fanCardDao = database.getFanCardDao();
			DeleteBuilder<FanCard, Integer> deleteBuilder = fanCardDao.deleteBuilder();
			Where deleteWhere = deleteBuilder.where();
			deleteWhere.eq("fan_id", fan2.getFanName());
			fanCardDao.delete(deleteBuilder.prepare());
			
			for (FanCard card : fan2Cards) {
				fanCardDao.create(card);
			}
		}
	}
}
