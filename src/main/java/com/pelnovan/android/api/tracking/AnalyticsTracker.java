/*
 * Entry point for analytics. Each track method builds one AsyncTask around the matching insert or
 * close request, starts it at once, and returns before the request runs. The request classes post
 * to analyticsUrl. trackSessionInsert also stamps a fresh session id into UserSession before its
 * task starts.
 */
package com.pelnovan.android.api.tracking;

import android.content.Context;

import com.pelnovan.android.request.SignedRequest;
import com.pelnovan.android.util.UserSession;

/**
 * Starts the background tasks that send analytics events/sessions.
 */
public class AnalyticsTracker {

    /* base URI for analytics */
    public static String analyticsUrl = com.pelnovan.android.PelnovanApplication.appContext.getString(com.pelnovan.walkingdead.R.string.analytics_base_url);

    /**
     * Track a beginning session event.
     */
    public static void trackSessionInsert(Context context, boolean newInstall, String tsStart) {
        // The session id is set synchronously, before the background insert task starts, so code
        // running right after this call already sees it.
        UserSession.getInstance().setSessionId(buildTimestamp(context));
        SessionInsertTask task = new SessionInsertTask(context, newInstall, tsStart);
        task.execute();
    }

    /**
     * Track an ending session event.
     */
    public static void trackSessionClose(Context context, String tsFinish) {
        SessionCloseTask task = new SessionCloseTask(context, tsFinish);
        task.execute();
    }

    /**
     * Track a pack opening event.
     */
    public static void trackPackOpen(Context context, int numCoins, String packName) {
        PackOpenTask task = new PackOpenTask(context, numCoins, packName);
        task.execute();
    }

    /**
     * Track a payment event.
     */
    public static void trackPaymentInsert(Context context, String coinBundleName, String cost,
            String currency, String numCoins) {
        PaymentInsertTask task = new PaymentInsertTask(context,
            coinBundleName, cost, currency, numCoins);
        task.execute();
    }
    
    /**
     * Track a fan registration event.
     */
    public static void trackRegistration(Context context, String fanName) {
        RegistrationInsertTask task = new RegistrationInsertTask(context, fanName);
        task.execute();
    }

    /* Constructs the canonical timestamp as # secs since epoch plus the android device id */
    public static String buildTimestamp(Context context) {
        // Uses seconds, not milliseconds: 12345678 ms gives "12345", and the android id is
        // appended with no separator.
        return Long.toString(System.currentTimeMillis() / 1000) + SignedRequest.getAndroidId(context);
    }
}
