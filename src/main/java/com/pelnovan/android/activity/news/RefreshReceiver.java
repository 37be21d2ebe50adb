/*
 * Broadcast receiver that, for any intent, asks the activity's controller to reload the article
 * and its comments. It does nothing while the activity has no controller.
 */
package com.pelnovan.android.activity.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final NewsArticleDetailActivity activity;

    RefreshReceiver(NewsArticleDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.activity.controller != null) {
            this.activity.controller.reloadArticleDetail();
        }
    }
}
