/*
 * Downloads all bulletins, always with mod 0, and merges them into local storage. parseResponse
 * only keeps the body as a JSONObject. onDatabaseUpdate walks its bulletin array, updates the
 * server fields of bulletins already stored under the same id, parses new ones, and then saves the
 * whole batch at once.
 */
package com.pelnovan.android.request.bulletin;

import android.content.Context;

import com.pelnovan.android.database.Bulletin;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulletinRequest extends BasicHttpRequest {

    /**
     * Stays null until parseResponse runs; onDatabaseUpdate does nothing while it is null.
     */
    private JSONObject response;

    public BulletinRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/bulletin/all";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        this.response = new JSONObject(response.getBodyAsString());
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected ParameterMap buildParams() {
        String lastModified = Long.toString(0L);
        ParameterMap params = new ParameterMap();
        params.add("mod", lastModified);
        return params;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper helper) throws SQLException {
        if (response != null) {
            List<Bulletin> bulletinsToSave = new ArrayList<>();
            try {
                JSONArray bulletins = response.getJSONArray("bulletin");
                int len = bulletins.length();
                for (int i = 0; i < len; ++i) {
                    JSONObject bulletinJson = bulletins.getJSONObject(i);

                    // Reusing the stored bulletin instead of parsing a fresh one keeps the local
                    // object and lets copyServerDataFromJson decide which fields the server
                    // replaces.
                    Bulletin bulletin = Bulletin.getBulletin(getContext(), bulletinJson.getString("id"));
                    if (bulletin == null) {
                        bulletin = Bulletin.parseFromJson(bulletinJson);
                    } else {
                        bulletin.copyServerDataFromJson(bulletinJson);
                    }
                    bulletinsToSave.add(bulletin);
                }

                // Saving happens once after the loop, so a JSON error on any entry saves none of
                // them and surfaces as a RuntimeException.
                Bulletin.saveAll(getContext(), bulletinsToSave);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
