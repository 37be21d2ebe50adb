/*
 * DatabaseUpdateTask subclass in the splash sequence: after the base handling, a null or empty
 * result continues with loadCardMask, and any other string is shown with showError.
 */
package com.pelnovan.android.activity;

import android.text.TextUtils;

import com.pelnovan.android.background.DatabaseUpdateTask;

class SplashStringTask extends DatabaseUpdateTask {
    final SplashScreenActivity activity;

    SplashStringTask(final SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (TextUtils.isEmpty(result)) {
            activity.loadCardMask();
        } else {
            activity.showError(result);
        }
    }

}
