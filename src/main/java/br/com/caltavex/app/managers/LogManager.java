package br.com.caltavex.app.managers;

import android.util.Log;

/**
 * Static front for android.util.Log under one tag. Errors are also handed to CrashlyticsManager,
 * so exceptions the app catches and logs still reach crash reporting.
 */
public class LogManager {

    static final String TAG = "Caltavex";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    /**
     * The message may be null, for example a RetrofitError built from an IOException without a
     * message; the stack trace is written either way.
     */
    public static void e(Throwable throwable) {
        Log.e(TAG, throwable.getMessage(), throwable);
        CrashlyticsManager.logException(throwable);
    }
}
