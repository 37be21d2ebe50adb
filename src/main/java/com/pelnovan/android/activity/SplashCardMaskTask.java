/*
 * CardMaskLoadTask subclass for the splash screen: after the base class has handled the loaded
 * card mask templates, it calls trackAppResume on SplashScreenActivity.
 */
package com.pelnovan.android.activity;

import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.background.CardMaskLoadTask;

import java.util.List;

class SplashCardMaskTask extends CardMaskLoadTask {
    final SplashScreenActivity activity;

    SplashCardMaskTask(final SplashScreenActivity activity, String rootDir) {
        super(rootDir);
        this.activity = activity;
    }
    @Override
    protected void onPostExecute(List<CardMaskTemplate> result) {
        handleResult(result);
    }

    protected void  handleResult(List<CardMaskTemplate> result) {
        // The base onPostExecute runs first, so the templates are handled before trackAppResume.
        super.onPostExecute(result);
        activity.trackAppResume();
    }
}
