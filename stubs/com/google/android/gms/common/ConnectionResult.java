// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (outside
// library, not served by any registry), written from this app's calls.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
