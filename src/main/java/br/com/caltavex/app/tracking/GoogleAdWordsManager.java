/*
 * Reports conversions to the AdWords conversion SDK and registers referrer URIs, using the context
 * saved by init. Each report reads the conversion id from string resources and sends a fixed value
 * of 1.00 with a label. App open is reported as non-repeatable; sign-up and purchase are reported
 * as repeatable.
 */
package br.com.caltavex.app.tracking;

import android.content.Context;
import android.net.Uri;

import br.com.caltavex.app.R;

import com.google.ads.conversiontracking.AdWordsConversionReporter;

public class GoogleAdWordsManager {

    /**
     * Must be set by init before any report; the methods use it without a null check.
     */
    static Context mContext;

    public static void init(Context context) {
        GoogleAdWordsManager.mContext = context;
    }

    public static void sendAppOpen() {
        AdWordsConversionReporter.reportWithConversionId(mContext, mContext.getString(R.string.google_adwords_conversion_id),
                "YOUR_APP_OPEN_CONVERSION_LABEL", "1.00", false);
    }

    public static void signUp() {
        AdWordsConversionReporter.reportWithConversionId(mContext, mContext.getString(R.string.google_adwords_conversion_id),
                "YOUR_SIGN_UP_CONVERSION_LABEL", "1.00", true);
    }

    public static void sendPurchase() {
        AdWordsConversionReporter.reportWithConversionId(mContext, mContext.getString(R.string.google_adwords_conversion_id),"YOUR_PURCHASE_CONVERSION_LABEL", "1.00", true);
    }

    public static void registerReferrer(Uri data) {
        AdWordsConversionReporter.registerReferrer(mContext, data);
    }
}
