// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (outside library, not
// served by any registry), written from this app's calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Analytics without a server: events and user data are only written to the log, and only while
 * collection is enabled.
 */
public class FirebaseAnalytics {

    static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics sInstance;

    /**
     * Collection is on for each new process and the flag lives only in memory, unlike Firebase,
     * which keeps the setAnalyticsCollectionEnabled choice across app restarts.
     */
    private boolean mCollectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    public void setUserId(String id) {
        if (mCollectionEnabled) {
            Log.d(TAG, "user id: " + id);
        }
    }

    public void setUserProperty(String name, String value) {
        if (mCollectionEnabled) {
            Log.d(TAG, "user property: " + name + " = " + value);
        }
    }

    public void logEvent(String name, Bundle params) {
        if (mCollectionEnabled) {
            Log.d(TAG, "event: " + name + " " + params);
        }
    }

    public static class Event {
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String ADD_TO_WISHLIST = "add_to_wishlist";
        public static final String APP_OPEN = "app_open";
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        public static final String LOGIN = "login";
        public static final String SEARCH = "search";
        public static final String SIGN_UP = "sign_up";
        public static final String VIEW_ITEM = "view_item";
        public static final String VIEW_SEARCH_RESULTS = "view_search_results";
    }

    public static class Param {
        public static final String COUPON = "coupon";
        public static final String CURRENCY = "currency";
        public static final String QUANTITY = "quantity";
        public static final String SEARCH_TERM = "search_term";
        public static final String SHIPPING = "shipping";
        public static final String SIGN_UP_METHOD = "sign_up_method";
        public static final String TAX = "tax";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";
    }
}
