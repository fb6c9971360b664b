// Stand-in for Google Play services' com.google.android.gms.appindexing.AndroidAppUri (outside
// library, not served by any registry), written from this app's calls.
package com.google.android.gms.appindexing;

import android.net.Uri;

import java.util.List;

/**
 * An "android-app://package/scheme/host/path..." referrer uri.
 */
public final class AndroidAppUri {

    private final Uri mUri;

    private AndroidAppUri(Uri uri) {
        mUri = uri;
    }

    public static AndroidAppUri newAndroidAppUri(Uri uri) {
        return new AndroidAppUri(uri);
    }

    public String getPackageName() {
        return mUri.getHost();
    }

    /**
     * The embedded deep link "scheme://host/path?query#fragment", or null when the uri names only
     * the package.
     */
    public Uri getDeepLinkUri() {
        List<String> segments = mUri.getPathSegments();
        if (segments.isEmpty()) {
            return null;
        }

        Uri.Builder builder = new Uri.Builder().scheme(segments.get(0));
        if (segments.size() > 1) {
            builder.authority(segments.get(1));
            for (int i = 2; i < segments.size(); i++) {
                builder.appendPath(segments.get(i));
            }
        }
        builder.encodedQuery(mUri.getEncodedQuery());
        builder.encodedFragment(mUri.getEncodedFragment());

        return builder.build();
    }
}
