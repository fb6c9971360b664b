// Stand-in for Google's com.google.ads.conversiontracking.AdWordsConversionReporter (outside
// library, not served by any registry), written from this app's calls.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * Conversion reporting without a server: reports are only written to the log.
 */
public class AdWordsConversionReporter {

    static final String TAG = "AdWordsConversion";

    public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
        Log.d(TAG, "conversion " + conversionId + " label " + label + " value " + value + " repeatable " + isRepeatable);
    }

    public static void registerReferrer(Context context, Uri uri) {
        Log.d(TAG, "referrer " + uri);
    }
}
