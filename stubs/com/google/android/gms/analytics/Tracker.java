// Stand-in for Google Play services' com.google.android.gms.analytics.Tracker (outside library,
// not served by any registry), written from this app's calls.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the screen name, hostname and referrer set on it and adds them to every hit it sends;
 * sending only writes the hit to the log.
 */
public class Tracker {

    static final String TAG = "GoogleAnalytics";

    private final String mTrackingId;
    private final Map<String, String> mFields = new HashMap<>();

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        mFields.put("screenName", screenName);
    }

    public void setHostname(String hostname) {
        mFields.put("hostname", hostname);
    }

    public void setReferrer(String referrer) {
        mFields.put("referrer", referrer);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(mFields);
        hit.putAll(params);
        Log.d(TAG, mTrackingId + " hit: " + hit);
    }
}
