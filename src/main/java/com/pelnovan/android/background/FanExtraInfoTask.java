/*
 * Fetches extra fan information in the background, but only when the session has a favorite group
 * id; without one it does nothing and returns null.
 */
package com.pelnovan.android.background;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.request.store.ExtraInfoRequest;
import com.pelnovan.android.util.UserSession;

public class FanExtraInfoTask extends AsyncTask<Void, Void, String> {

    private Context context = PelnovanApplication.appContext;

    @Override
    protected String doInBackground(Void... voids) {
        String errorMessage = null;
        if (!TextUtils.isEmpty(UserSession.getInstance().getFavoriteGroupId())) {
            try {
                new ExtraInfoRequest(context).execute();
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = "Error retrieving fan extra information";
            }
        }
        return errorMessage;
    }
}
