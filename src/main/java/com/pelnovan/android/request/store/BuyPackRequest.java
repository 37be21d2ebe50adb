/*
 * Buys a store pack by its code and records the result. parseResponse takes the new credit balance
 * and the player ids of the cards received. onDatabaseUpdate writes the credit to the fan row and
 * the session, then adds or increments one FanCard per player id, relying on the playerIds that
 * parseResponse set. When alert is on, it also tracks the purchase and broadcasts an "ALERT"
 * intent with the card ids, pack image and animation type. It always ends by sending the fan-cards
 * loader broadcast.
 */
package com.pelnovan.android.request.store;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyPackRequest extends BasicHttpRequest {

	/**
	 * Product code sent to the server. It stays null when no product is given, while the analytics
	 * fields keep their "" and 0 defaults.
	 */
	private String code;
	private String source = "";
	private String title = "";
	private String productCode = "";
	private int cost = 0;

	/**
	 * Null until parseResponse runs. It may hold the same id more than once, and callers read it
	 * through getPlayerIds.
	 */
	private ArrayList<String> playerIds;
	private int credit;
	/**
	 * Taken from the product's getA() and sent as the animation id extra.
	 */
	private int type;
	private String image;

	/**
	 * Defaults to true. setAlert(false) skips the analytics call and the ALERT broadcast, but not
	 * the database writes.
	 */
	private boolean alert;

	public BuyPackRequest(Context context, StoreProduct product, String source) {
		super(context);

		if (product != null) {
			this.code = product.getCode();
			this.image = product.getImg();
			this.type = product.getA();
			this.source = source;
			this.title = product.getTitle();
			this.productCode = product.getCode();
			this.cost = product.getCost();
		}
		
		alert = true;
	}

	public void setAlert(boolean alert) {
		this.alert = alert;
	}

	public ArrayList<String> getPlayerIds() {
		return playerIds;
	}

	@Override
	protected ParameterMap buildParams() {
		ParameterMap httpParams = new ParameterMap();
		httpParams.put("code", code);
		return httpParams;
	}

	@Override
	protected String getPath() {
		return "/store/buy_pack";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
		JSONObject jobject = new JSONObject(response.getBodyAsString());

		// getInt throws if "credit" is missing, which rejects the whole response before any card
		// is read.
		credit = jobject.getInt("credit");

		playerIds = new ArrayList<String>();
		JSONArray jsonArray = jobject.getJSONArray("cards");

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject cardObject = jsonArray.getJSONObject(i);
			playerIds.add(cardObject.getString("pid"));
		}
	}

	@Override
	protected boolean isTransactional() {
		return true;
	}

	@Override
	protected void onDatabaseUpdate(PelnovanDatabaseHelper db) throws SQLException {
		UserSession session = UserSession.getInstance();
		String fanId = session.getFanId();
		Dao<Fan, String> fanDao = db.getFanDao();
		Fan fan = fanDao.queryForId(fanId);

		// If the session's fan id has no row, neither the table nor the session credit changes,
		// but the cards below are still stored.
		if (fan != null) {
			fan.setCredit(credit);
			fanDao.update(fan);

			session.setCredit(credit);
		}

		Logger.log(BuyPackRequest.class, "Bought pack: " + code);

		String playerIdLog = "";

		Dao<FanCard, Integer> fanCardDao = db.getFanCardDao();
		for (String playerId : playerIds) {
			
			// Builds a comma-separated list such as "p1, p2, p3" for the log line.
			if (playerIdLog.length() > 0) {
				playerIdLog += ", ";
			}
			playerIdLog += playerId;
			
			// The card is matched on both player and fan, so counts are kept per fan and player.
			PreparedQuery<FanCard> preparedQuery = fanCardDao
					.queryBuilder().where().eq("player_id", playerId).and()
					.eq("fan_id", fanId).prepare();
			
			FanCard fanCard = fanCardDao.queryForFirst(preparedQuery);
			
			if (fanCard == null) {
				// A player not yet held gets a new row stamped with the current time; a held one
				// has its count raised. If a pack holds the same player twice, the second pass
				// finds the row created by the first and increments it.
				fanCard = new FanCard(1, false, System.currentTimeMillis(), 0, new Fan(fanId), new Player(playerId));
			} else {
				fanCard.incrementCount();
			}

			fanCardDao.createOrUpdate(fanCard);
		}

		Logger.log(BuyPackRequest.class, "Received player ids: " + playerIdLog);

		if (alert) {
			AnalyticsTracker.trackPackOpened(source, title, productCode, cost, playerIds.size());
			
			Intent intent = new Intent("ALERT");
			intent.putStringArrayListExtra(BaseActivity.CARDS_EXTRA, playerIds);
			intent.putExtra(BaseActivity.IMAGE_EXTRA, image);
			intent.putExtra(BaseActivity.PACK_OPENING_ANIMATION_ID_EXTRA, type);

			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		}

		// Sent whether or not alert is set.
		BroadcastSender.sendFanCardsLoaderBroadcast(fanId);
	}
}
