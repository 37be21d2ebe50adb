/*
 * FanExtraInfoTask subclass in the splash sequence: after the base handling, a non-empty result
 * string is shown with showError, and a null or empty one moves on to requestCardDetailLoader.
 */
package com.pelnovan.android.activity;

import android.text.TextUtils;

import com.pelnovan.android.background.FanExtraInfoTask;

class SplashFallbackTask extends FanExtraInfoTask {
    final SplashScreenActivity activity;

    SplashFallbackTask(final SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        // TextUtils.isEmpty treats null and an empty string the same way, so both continue the
        // sequence.
        if (!TextUtils.isEmpty(result)) {
            activity.showError(result);
        } else {
            activity.requestCardDetailLoader();
        }
    }
}
