// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService (outside library, not
// served by any registry), written from this app's calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by FirebaseInstanceId (action INSTANCE_ID_EVENT) when a new token is made; each start
 * calls onTokenRefresh once.
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
