/*
 * Sends the card counts of a ContestDeck to /deck/update, then refills that same deck from the
 * JSON the server returns. buildParams writes the deck by hand into a single "cards" string.
 * parseResponse writes into the instance the caller passed in, so the caller's object ends up with
 * the server's data.
 */
package com.pelnovan.android.b.deck;

import android.content.Context;

import com.pelnovan.android.database.ContestDeck;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.json.JsonDataParser;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDeckRequest extends BasicHttpRequest {
  ContestDeck deck;

  public UpdateDeckRequest(Context context, ContestDeck deck) {
    super(context);
    this.deck = deck;
  }

  @Override
  protected ParameterMap buildParams() {
    ParameterMap params = new ParameterMap();
    String json = "[";
    for (String playerId : deck.getPlayerIdsInDeck()) {
      // json starts as "[", which has length 1, so a comma goes before every entry except the
      // first. Example: p1 with 2 copies and p7 with 1 gives [{"p1":2},{"p7":1}], and an empty
      // deck sends [].
      if (json.length() > 1) {
        json += ",";
      }
      json += "{\"" + playerId + "\":" + deck.getPlayerDeckInfo(playerId).numInDeck + "}";
    }
    json += "]";

    params.put("cards", json);
    params.put("contest_id", deck.getContestId());

    return params;
  }

  @Override
  protected String getPath() {
    return "/deck/update";
  }

  @Override
  protected void parseResponse(HttpResponse response) throws JSONException {
    JSONObject object = new JSONObject(response.getBodyAsString());
    JsonDataParser.fillDeck(deck, object);
  }

  @Override
  protected boolean isTransactional() {
    return false;
  }
}
