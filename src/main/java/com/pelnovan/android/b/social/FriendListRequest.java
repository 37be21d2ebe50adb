package com.pelnovan.android.b.social;

import android.content.Context;

import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonObjectHolder;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request object for retrieving a list of friends.
 *  
 */
public class FriendListRequest extends BasicHttpRequest {
  /**
   * Optional holder that receives the raw response JSON. It stays null when built with the
   * one-argument constructor.
   */
  JsonObjectHolder callback;

  public FriendListRequest(Context context) {
    super(context);
    callback = null;
  }

  /**
   * Note that the onComplete() method of the JsonObjectHolder will NOT be called by this request.
   * It is up to the caller to provide that method should the callback need to be notified that the
   * call is over.
   */
  public FriendListRequest(Context context, JsonObjectHolder callback) {
    super(context);
    this.callback = callback;
  }

  @Override
  protected ParameterMap buildParams() {
    ParameterMap params = new ParameterMap();
    params.add("fan_name", UserSession.getInstance().getFanName());

    return params;
  }

  @Override
  protected String getPath() {
    return "/friend/list";
  }

  @Override
  protected void parseResponse(HttpResponse response) throws JSONException {
    JSONObject object = new JSONObject(response.getBodyAsString());

    if (callback != null) {
      // The holder is filled before the friends array is read, so it still gets the JSON if that
      // read then throws.
      callback.json = object;
    }

    JSONArray dataArray = object.getJSONArray("friends");

    ArrayList<String> friendNames = new ArrayList<String>();

    for (int i = 0; i < dataArray.length(); i++) {
      // The other fields are read but not kept. Since getString and getInt throw when a key is
      // missing, each entry must still carry all five keys.
      JSONObject theObject = (JSONObject) dataArray.get(i);

      String fanImage = theObject.getString("img");
      int rank = theObject.getInt("trc");
      String fanName = theObject.getString("fan_name");
      int registered = theObject.getInt("tr");
      int cardsCollected = theObject.getInt("cs");

      friendNames.add(fanName);

      // TODO: What the heck to do with these?
    }

    // TODO: EVERYTHING IN THE DATABASE !!!!!
    UserSession.getInstance().setFriendNames(friendNames);
  }

  @Override
  protected boolean isTransactional() {
    return false;
  }
}
