/*
 * Fetches one contest's deck from /deck/contest, sending only the contest id, and parses the JSON
 * reply into a new ContestDeck for that id. The deck exists only inside parseResponse and is not
 * kept on the request. isTransactional returns false, unlike the requests in this package that
 * override onDatabaseUpdate.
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

public class LoadContestDeckRequest extends BasicHttpRequest {
  String contestId;

  public LoadContestDeckRequest(Context context, String contestId) {
    super(context);
    this.contestId = contestId;
  }

  @Override
  protected ParameterMap buildParams() {
    ParameterMap params = new ParameterMap();
    params.put("contest_id", contestId);
    return params;
  }

  @Override
  protected String getPath() {
    return "/deck/contest";
  }

  @Override
  protected void parseResponse(HttpResponse response) throws JSONException {
    // The org.json constructor throws JSONException if the body is not a JSON object.
    JSONObject object = new JSONObject(response.getBodyAsString());
    ContestDeck deck = new ContestDeck(contestId);
    deck.load();
    JsonDataParser.fillDeck(deck, object);
  }

  @Override
  protected boolean isTransactional() {
    return false;
  }

}
