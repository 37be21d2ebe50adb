/*
 * Tells the server an award was opened, sending award_id with mod 0, then marks the matching local
 * MyAward row as opened. The response body is ignored, so the local change depends only on
 * awardId.
 */
package com.pelnovan.android.request.award;

import android.content.Context;

import com.pelnovan.android.database.MyAward;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;

public class AwardOpenRequest extends BasicHttpRequest {

    String awardId;

    /**
     * Leaves awardId null, and null is then what buildParams puts as award_id.
     */
    public AwardOpenRequest(Context context) {
        super(context);
    }

    public AwardOpenRequest(Context context, String awardId) {
        super(context);
        this.awardId = awardId;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.put("award_id", awardId);
        params.put("mod", "0");
        return params;
    }

    @Override
    protected String getPath() {
        return "/award/set_opened";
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
        MyAward myAward = helper.getMyAwardDao().queryForId(awardId);

        // An id with no local row is skipped without error; the opened flag is stored as the
        // string yes.
        if (myAward != null) {
            myAward.setOpened("yes");
            helper.getMyAwardDao().update(myAward);
        }
    }

}
