/*
 * Fetches award listings changed since a starting timestamp, saves them locally and records the
 * server's timestamp. The start is the later of the session's modified timestamp and the timestamp
 * packaged with the app's database. parseResponse flattens each award kind's awards into the
 * awards list, which AwardSaveTask reads during onDatabaseUpdate. That step then stores
 * lastTimestamp in the session and broadcasts that awards changed.
 */
package com.pelnovan.android.request.award;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.Award;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.android.util.json.JsonDataParser;
import com.pelnovan.walkingdead.R;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AwardListRequest extends BasicHttpRequest {

    /**
     * Filled by parseResponse and read by AwardSaveTask through package access, so parsing must
     * finish before the save runs.
     */
    ArrayList<Award> awards = new ArrayList<>();

    Long lastTimestamp = (long) 0;

    long initialTimestamp;

    public AwardListRequest(Context context) {
        super(context);

        long defaultTimestamp = Long.parseLong(context
                .getString(R.string.packaged_database_creation_timestamp));

        // Math.max keeps the request from asking for data older than the packaged database holds:
        // a session value of 100 and a packaged value of 250 send mod 250.
        this.initialTimestamp = Math.max(UserSession.getInstance()
                .getModifiedTimestamp(), defaultTimestamp);
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.put("mod", Long.toString(initialTimestamp));
        return params;
    }

    @Override
    protected String getPath() {
        return "/award/list";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONObject json = new JSONObject(response.getBodyAsString());

        JSONArray awardsJArray = json.optJSONArray("award_kinds");

        // A missing award_kinds array is treated as no changes, but timestamp is still required,
        // and getLong throws if it is absent.
        if (awardsJArray != null) {
            for (int i = 0; i < awardsJArray.length(); i++) {
                JSONObject awardInfo = awardsJArray.getJSONObject(i);

                String kind = awardInfo.getString("kind");

                String nameId = awardInfo.getString("id");
                int sort = awardInfo.getInt("sort");

                JSONArray awardsList = awardInfo.getJSONArray("awards");

                awards.addAll(JsonDataParser.parseListings(awardsList, kind,
                        nameId, sort));
            }
        }
        // The server value is divided by 1000 before it is stored, so 5000 becomes 5.
        lastTimestamp = json.getLong("timestamp") / 1000;
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper helper)
            throws SQLException {
        final Dao<Award, String> awardDao = helper.getAwardDao();

        // A batch failure is only logged. The awards timestamp and the broadcast still go ahead
        // afterwards. The batch runs in the request's own transaction: a batch nested in it
        // would leave a transaction open on this thread (ORMLite 5.1) and lock the database.
        try {
            new AwardSaveTask(this, awardDao).call();
        } catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }

        UserSession.getInstance().setAwardsTimestamp(lastTimestamp);
        BroadcastSender.sendAwardsBroadcast();
    }

}
