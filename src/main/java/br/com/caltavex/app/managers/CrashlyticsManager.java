package br.com.caltavex.app.managers;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service. It records nothing and only writes a log line for each
 * call. It logs through android.util.Log directly, because LogManager.e calls back into this
 * class.
 */
public class CrashlyticsManager {

    static final String TAG = "Crashlytics";

    /**
     * Called when the session restores a signed-in user; a null email clears the value.
     */
    public static void setUserEmail(String email) {
        Log.d(TAG, "user email: " + email);
    }

    public static void logException(Throwable throwable) {
        Log.d(TAG, "exception: " + throwable);
    }
}
