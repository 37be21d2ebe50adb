package com.pelnovan.android.activity;

import com.pelnovan.android.background.MemoryMapInitTask;

/**
 * Once the base onPostExecute has finished, this MemoryMapInitTask subclass has
 * SplashScreenActivity go on to loadDataPreload.
 */
class SplashVoidTask extends MemoryMapInitTask {
    final SplashScreenActivity activity;

    SplashVoidTask(final SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Void result) {
        handleResult(result);
    }

    protected void handleResult(Void result) {
        super.onPostExecute(result);
        activity.loadDataPreload();
    }
}
