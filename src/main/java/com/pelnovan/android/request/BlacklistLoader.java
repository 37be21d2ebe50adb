/*
 * Downloads the file named by path from the base URL held in the blacklist_base_url string
 * resource and writes its bytes to the app's private files under the same name. A non-200 status
 * and any failure while writing both end in a PermanentException, so the caller sees one checked
 * error type for either case.
 */
package com.pelnovan.android.request;

import android.content.Context;

import co.touchlab.android.superbus.errorcontrol.PermanentException;

import com.pelnovan.android.util.Logger;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.io.FileOutputStream;

public class BlacklistLoader {

    private Context context;

    public BlacklistLoader(Context context) {
        this.context = context;
    }

    public void downloadBlacklist() throws PermanentException {
        co.touchlab.android.superbus.b.a_2 httpClient =
                new co.touchlab.android.superbus.b.a_2(com.pelnovan.android.PelnovanApplication.appContext.getString(com.pelnovan.walkingdead.R.string.blacklist_base_url));

        final String path = "blacklistwords-cs.txt";

        final HttpResponse response = httpClient.a(path, (ParameterMap) null);
        final int status = response.getStatus();
        Logger.log(BaseHttpRequest.class, path + " Status: " + Integer.toString(status));
        // Only a 200 writes the file; any other status, including other 2xx codes, raises with the
        // body text as the message and leaves any earlier copy of the file untouched.
        if (status == 200) {
            try {
                final byte[] data = response.getBody();
                FileOutputStream fos = context.openFileOutput(path, Context.MODE_PRIVATE);
                fos.write(data);
                fos.close();
            } catch (Exception e) {
                throw new PermanentException(e);
            }
        } else {
            throw new PermanentException(response.getBodyAsString());
        }
    }
}
