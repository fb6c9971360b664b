// Stand-in for Firebase's com.google.firebase.FirebaseApp (outside library, not served by any
// registry), written from this app's calls.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * The app's default Firebase instance. There is no Firebase configuration or server here: the
 * default app starts itself on the first getApps call (the app makes it in
 * FirebaseAnalyticsManager.init, at application start), and FirebaseInstanceId /
 * FirebaseMessaging then keep their state in the app's SharedPreferences.
 */
public class FirebaseApp {

    private static FirebaseApp sDefaultApp;

    private final Context mApplicationContext;

    private FirebaseApp(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    /**
     * The apps of this application: the default app, started on the first call.
     */
    public static synchronized List<FirebaseApp> getApps(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (sDefaultApp == null || sDefaultApp.mApplicationContext != applicationContext) {
            sDefaultApp = new FirebaseApp(applicationContext);
        }
        return Collections.singletonList(sDefaultApp);
    }

    /**
     * The default app; throws IllegalStateException before it has started.
     */
    public static synchronized FirebaseApp getInstance() {
        if (sDefaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return sDefaultApp;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
