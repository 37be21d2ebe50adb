package com.pelnovan.android.request;

import com.pelnovan.android.api.tracking.AnalyticsTracker;

/**
 * The analytics event tracker under the name the store screens use: its trackPackOpen and
 * trackPaymentInsert are those of api.tracking.AnalyticsTracker, which sends the events to the
 * analytics server.
 */
public class EventTracker extends AnalyticsTracker {
}
