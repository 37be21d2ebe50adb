/*
 * Loads a fan's profile from /profile/show, with awards and cards if asked, updates session and
 * analytics state from it, and caches the fan, awards and cards locally. parseResponse fills the
 * fan, awards and cards fields and clears includeAwards or includeCards when that data is missing,
 * so onDatabaseUpdate writes only lists that were actually parsed. When the reply credits daily
 * coins it also sends a local "ALERT" broadcast, and it updates the session's verified flag, auth
 * value and Tapjoy user level.
 */
package com.pelnovan.android.b.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.tapjoy.Tapjoy;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRequest extends BasicHttpRequest {
  private String fanName;
  private ArrayList<FanCard> cards;
  private ArrayList<MyAward> awards;
  private Fan fan;
  private boolean includeAwards;
  private boolean includeCards;

	public ProfileRequest(Context context, String fanName, boolean includeCards, boolean includeAwards) {
	  super(context);
	  this.fanName = fanName;
		this.includeCards = includeCards;
	  this.includeAwards = includeAwards;
	}

	@Override
	protected ParameterMap buildParams() {
	  ParameterMap params = new ParameterMap();
    // Asking for cards also asks for starters. When both flags are false, only fan_name is sent.
    if (includeAwards) {
      params.add("awards", "yes");
    }
    if (includeCards) {
      params.add("cards", "yes");
      params.add("starters", "yes");
    }
    params.add("fan_name", fanName);
    return params;
	}

	@Override
	protected String getPath() {
		return "/profile/show";
	}

	@Override
	protected void parseResponse(HttpResponse response) throws JSONException {
    JSONObject object = new JSONObject(response.getBodyAsString());
    JSONObject fanObject = object.optJSONObject("fan");
    if (fanObject != null) {
      fan = JsonDataParser.parseFanProfile(fanObject);
      // Cards and awards need the fan's user name
      JSONObject profile = fanObject.getJSONObject("profile");
      // Awards are parsed with the name from the reply's fan object, not the name this request was
      // built with.
      if (includeAwards && profile.has("awards")) {
        // these need to save to the MyAwards table
        awards = JsonDataParser.parseEvents(profile.getJSONArray("awards"), fan.getFanName());
      } else {
        includeAwards = false;
      }
      // cards_in_play is optional; optJSONArray passes null to the parser when it is absent.
      if (includeCards && profile.has("cards")){
        // these need to save to the FanCard table
        cards = JsonDataParser.parseOwnedCards(profile.getJSONObject("cards"), fan,
            profile.optJSONArray("cards_in_play"));
      } else {
        includeCards = false;
      }

      AnalyticsTracker.setDayStreak(fan.getDailyStreak());

      if (object.has("user_msg")) {
        JSONObject userMessageJsonObject = object.getJSONObject("user_msg");
        Logger.log(ProfileRequest.class, userMessageJsonObject.toString());

        // Only a credit of exactly "yes" sends the broadcast. Then title, message, sound_name and
        // image_name must all be present, or getString throws JSONException.
        if ("yes".equals(userMessageJsonObject.getString("credit"))) {
          String title = userMessageJsonObject.getString("title");
          String message = userMessageJsonObject.getString("message");
          String sound = userMessageJsonObject.getString("sound_name");
          String image = userMessageJsonObject.getString("image_name");

          // notify anyone who cares that they just got some coins
          Intent broadcastIntent = new Intent("ALERT");

          Bundle extras = new Bundle();
          extras.putString(BaseActivity.DAILY_COINS_TITLE_EXTRA, title);
          extras.putString(BaseActivity.DAILY_COINS_MESSAGE_EXTRA, message);
          extras.putString(BaseActivity.DAILY_COINS_SOUND_EXTRA, sound);
          extras.putString(BaseActivity.DAILY_COINS_IMAGE_EXTRA, image);
          extras.putInt(BaseActivity.DAILY_COINS_STREAK_EXTRA, fan.getDailyStreak());
          broadcastIntent.putExtra(BaseActivity.DAILY_COINS_EXTRA_BUNDLE_EXTRA, extras);
          // The intent goes through LocalBroadcastManager, so only receivers registered inside
          // this app for the "ALERT" action get the bundle.
          LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
        }
      }

      // A verified value counts as true when it reads YES in any letter case, such as "yes", and
      // any other value gives false. When the key is missing, the session's current flag is kept.
      boolean isVerified = fanObject.has("verified") ? fanObject.getString("verified").toUpperCase()
          .equals("YES") : UserSession.getInstance().isVerified();
      UserSession.getInstance().setVerified(isVerified);
      if (fanObject.has("pelnovan_auth")) {
        UserSession.getInstance().setPelnovanAuth(fanObject.getString("pelnovan_auth"));
      }

      // The level is set only while Tapjoy is connected and only when the loaded profile belongs
      // to the session user, so viewing someone else's profile leaves it unchanged.
      if (Tapjoy.isConnected() && fan.getFanName().equals(UserSession.getInstance().getFanName())) {
        // Report the number of cards the user has collected to Tapjoy as the user level
        // TODO find way to prevent this from happening every time the profile is queried. Diff profiles
        Tapjoy.setUserLevel(fan.getCountCards());
      }
    } else {
      // With no fan object, both flags are cleared so onDatabaseUpdate skips awards and cards.
      includeAwards = false;
      includeCards = false;
    }
	}

  @Override
  protected boolean isTransactional() {
    return true;
  }

  @Override
  protected void onDatabaseUpdate(PelnovanDatabaseHelper helper) throws SQLException {
    super.onDatabaseUpdate(helper);
    helper.getFanDao().createOrUpdate(fan);
    if (includeAwards) {
      Dao<MyAward, String> myAwardDao = helper.getMyAwardDao();
      for (MyAward award : awards) {
        myAwardDao.createOrUpdate(award);
      }
    }

    // Delete everything with the specified fanName first so we don't get stale data
    if (includeCards) {
      Dao<FanCard, Integer> fanCardDao = helper.getFanCardDao();
      // Rows are deleted by the fan name given to the constructor. Then every parsed card is
      // inserted with create rather than createOrUpdate.
      PreparedDelete<FanCard> deleteCardsByFan = (PreparedDelete<FanCard>) fanCardDao.deleteBuilder().where().eq("fan_id", fanName).prepare();
      fanCardDao.delete(deleteCardsByFan);
      Logger.log(ProfileRequest.class, "Fan card count: " + cards.size());
      for (FanCard card : cards) {
        fanCardDao.create(card);
      }
    }
  }
}
