// Stand-in for Google Play services' com.google.android.gms.gcm.GcmNetworkManager (outside
// library, not served by any registry), written from this app's calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Schedules tasks inside the app process (there is no Play services scheduler). When a task's
 * window opens, and its required network is connected, a new instance of its service is created
 * with the application context and onRunTask runs on a background thread with the task's tag.
 * RESULT_RESCHEDULE runs it again after a backoff (30 s, doubling, at most one hour).
 */
public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    static final String TAG = "GcmNetworkManager";
    static final long INITIAL_BACKOFF_SECONDS = 30;
    static final long MAX_BACKOFF_SECONDS = 3600;

    private static GcmNetworkManager sInstance;

    private final Context mContext;
    private final ScheduledExecutorService mExecutor;
    /**
     * Pending runs by task; guarded by this.
     */
    private final Map<Task, ScheduledFuture<?>> mPending = new LinkedHashMap<>();

    private GcmNetworkManager(Context context) {
        mContext = context;
        mExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, TAG);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * One manager per application.
     */
    public static synchronized GcmNetworkManager getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != applicationContext) {
            sInstance = new GcmNetworkManager(applicationContext);
        }
        return sInstance;
    }

    /**
     * With updateCurrent, a pending task with the same service and tag is replaced; otherwise
     * both stay pending.
     */
    public synchronized void schedule(Task task) {
        if (task.mUpdateCurrent) {
            for (Iterator<Map.Entry<Task, ScheduledFuture<?>>> it = mPending.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Task, ScheduledFuture<?>> entry = it.next();
                if (entry.getKey().mService == task.mService && entry.getKey().mTag.equals(task.mTag)) {
                    entry.getValue().cancel(false);
                    it.remove();
                }
            }
        }
        post(task, task.getWindowStart(), INITIAL_BACKOFF_SECONDS);
    }

    /**
     * Cancels every pending run of the service's tasks; a run already under way finishes.
     */
    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> gcmTaskService) {
        for (Iterator<Map.Entry<Task, ScheduledFuture<?>>> it = mPending.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Task, ScheduledFuture<?>> entry = it.next();
            if (entry.getKey().mService == gcmTaskService) {
                entry.getValue().cancel(false);
                it.remove();
            }
        }
    }

    private synchronized void post(final Task task, long delaySeconds, final long backoffSeconds) {
        mPending.put(task, mExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                execute(task, backoffSeconds);
            }
        }, delaySeconds, TimeUnit.SECONDS));
    }

    private void execute(Task task, long backoffSeconds) {
        synchronized (this) {
            if (mPending.remove(task) == null) {
                // Cancelled or replaced meanwhile.
                return;
            }
        }

        if (task.mRequiredNetwork == Task.NETWORK_STATE_CONNECTED && !isConnected()) {
            post(task, Math.max(task.getFlex(), 1), backoffSeconds);
            return;
        }

        int result;
        try {
            GcmTaskService service = task.mService.newInstance();
            service.attachApplicationContext(mContext);
            result = service.onRunTask(new TaskParams(task.mTag));
        } catch (InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "Could not create " + task.mService.getName(), e);
            return;
        }

        if (result == RESULT_RESCHEDULE) {
            post(task, backoffSeconds, Math.min(backoffSeconds * 2, MAX_BACKOFF_SECONDS));
        }
    }

    private boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
