// Stand-in for Google Play services' com.google.android.gms.analytics.GoogleAnalytics (outside
// library, not served by any registry), written from this app's calls.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Analytics without a server: trackers only write their hits to the log.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * Nothing is dispatched, so the period has no effect.
     */
    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
