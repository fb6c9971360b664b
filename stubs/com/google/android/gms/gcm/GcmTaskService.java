// Stand-in for Google Play services' com.google.android.gms.gcm.GcmTaskService (outside library,
// not served by any registry), written from this app's calls.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that runs scheduled tasks. GcmNetworkManager creates it with the application context
 * and calls onRunTask on a background thread; the result is one of GcmNetworkManager's RESULT_*
 * values.
 */
public abstract class GcmTaskService extends Service {

    public abstract int onRunTask(TaskParams params);

    void attachApplicationContext(Context context) {
        attachBaseContext(context.getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
