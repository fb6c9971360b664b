// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging (outside library, not
// served by any registry), written from this app's calls.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;

/**
 * Topic subscriptions of this device, kept in SharedPreferences (no push server to tell).
 */
public class FirebaseMessaging {

    static final String PREFERENCES_NAME = "com.google.firebase.messaging";
    static final String TOPICS_KEY = "topics";

    private final FirebaseApp mApp;

    private FirebaseMessaging(FirebaseApp app) {
        mApp = app;
    }

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance());
    }

    /**
     * Unlike Firebase, which registers the subscription with its server, this stub only records
     * the topic in a set kept in SharedPreferences.
     */
    public void subscribeToTopic(String topic) {
        synchronized (FirebaseMessaging.class) {
            Set<String> topics = new HashSet<>(getPreferences().getStringSet(TOPICS_KEY, new HashSet<String>()));
            topics.add(topic);
            getPreferences().edit().putStringSet(TOPICS_KEY, topics).apply();
        }
    }

    public void unsubscribeFromTopic(String topic) {
        synchronized (FirebaseMessaging.class) {
            Set<String> topics = new HashSet<>(getPreferences().getStringSet(TOPICS_KEY, new HashSet<String>()));
            topics.remove(topic);
            getPreferences().edit().putStringSet(TOPICS_KEY, topics).apply();
        }
    }

    private SharedPreferences getPreferences() {
        return mApp.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
