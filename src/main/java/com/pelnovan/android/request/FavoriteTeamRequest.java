/*
 * Sends the chosen favorite id to the profile update endpoint as fav_id and, in the database step,
 * stores it on the local fan. The same id is also looked up as a Classification id, and that
 * classification's group id becomes the fan's favorite team id, so the team follows from favId.
 */
package com.pelnovan.android.request;

import android.content.Context;

import com.pelnovan.android.database.Classification;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

public class FavoriteTeamRequest extends BasicHttpRequest {

    private String favId;

    public FavoriteTeamRequest(Context context, String favId) {
        super(context);
        this.favId = favId;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();

        params.add("fav_id", favId);

        return params;
    }

    @Override
    protected String getPath() {
        return "/profile/update";
    }

    @Override
    protected void parseResponse(HttpResponse response) {
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper helper)
            throws SQLException {

        // parseResponse ignores the body, so the local fan is updated from favId alone.
        Fan fan = Fan.getLocalFan();
        fan.setFavClassId(favId);
        Classification classification = Classification.getById(favId);
        fan.setFavTeamId(classification.getGroupId());
        Fan.saveFan(fan);
    }

}
