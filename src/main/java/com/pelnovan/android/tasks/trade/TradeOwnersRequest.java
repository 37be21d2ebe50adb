/*
 * parseResponse turns each entry of the fans array into a TradePartner kept in the partners list.
 * onDatabaseUpdate then empties the partner table and writes that list, so the table holds only
 * the owners from the latest search. The card ids go out as one comma-joined player_ids parameter.
 */
package com.pelnovan.android.tasks.trade;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.UserSession;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds other fans who own the given cards and replaces the trade_partners table with them.
 */
public class TradeOwnersRequest extends BasicHttpRequest {

    private ArrayList<String> pids;
    private ArrayList<TradePartner> partners = new ArrayList<TradePartner>();

    public TradeOwnersRequest(Context context, ArrayList<String> pids) {
        super(context);
        this.pids = pids;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("fan_name", UserSession.getInstance().getFanName());
        // For example, ids "12" and "34" become "12,34"; an empty list gives an empty string.
        params.add("player_ids", TextUtils.join(",", pids));
        return params;
    }

    @Override
    protected String getPath() {
        return "/trade/owners";
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONArray fans = new JSONObject(response.getBodyAsString()).getJSONArray("fans");
        for (int i = 0; i < fans.length(); i++) {
            JSONObject fan = fans.getJSONObject(i);
            // Only fan_name is required and throws when absent. Every other field falls back to ""
            // or 0; the team comes from fav_team, else fav_id, else "". The tr and cs doubles are
            // narrowed to float.
            partners.add(new TradePartner(
                    fan.getString("fan_name"),
                    fan.optString("fav_team", fan.optString("fav_id", "")),
                    fan.optString("img", ""),
                    fan.optString("cid", ""),
                    fan.optString("pid", ""),
                    (float) fan.optDouble("tr", 0),
                    fan.optInt("trc", 0),
                    fan.optInt("cvt", 0),
                    (float) fan.optDouble("cs", 0)));
        }
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper db) throws SQLException {
        Dao<TradePartner, String> tradePartnerDao = db.getTradePartnerDao();
        // Deleting every row before inserting is what lets an empty fans array clear the table
        // instead of leaving older partners in it.
        tradePartnerDao.deleteBuilder().delete();
        for (TradePartner partner : partners) {
            tradePartnerDao.createOrUpdate(partner);
        }
    }
}
