// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (outside library, not served
// by any registry), written from this app's calls.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

/**
 * The device's instance id token. It is made on first request and kept in SharedPreferences; when
 * a token is made, the app's FirebaseInstanceIdService (declared in the manifest for the
 * INSTANCE_ID_EVENT action) is started and gets onTokenRefresh.
 */
public class FirebaseInstanceId {

    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    static final String PREFERENCES_NAME = "com.google.firebase.iid";
    static final String TOKEN_KEY = "token";
    static final int TOKEN_BYTES = 32;

    private final FirebaseApp mApp;

    private FirebaseInstanceId(FirebaseApp app) {
        mApp = app;
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance());
    }

    public String getToken() {
        String token;
        boolean created = false;

        synchronized (FirebaseInstanceId.class) {
            SharedPreferences preferences = getPreferences();
            token = preferences.getString(TOKEN_KEY, null);

            if (token == null) {
                token = newToken();
                preferences.edit().putString(TOKEN_KEY, token).commit();
                created = true;
            }
        }

        if (created) {
            Context context = mApp.getApplicationContext();
            context.startService(new Intent(ACTION_INSTANCE_ID_EVENT).setPackage(context.getPackageName()));
        }

        return token;
    }

    private SharedPreferences getPreferences() {
        return mApp.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static String newToken() {
        byte[] bytes = new byte[TOKEN_BYTES];
        new SecureRandom().nextBytes(bytes);

        StringBuilder token = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }
}
