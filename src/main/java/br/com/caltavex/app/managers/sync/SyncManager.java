/*
 * Singleton that owns the periodic sync jobs, one SyncTask per service in a fixed list whose
 * indexes match the position constants. It follows app visibility: coming to the foreground
 * schedules every task that is not cancelled as a one-off GCM job, and going to the background
 * cancels their GCM jobs. Services call onSuccess after a run, which stores the completion time in
 * shared preferences and schedules the next one-off job, so the chain continues while the app
 * stays in front. init must run before get returns a manager.
 */
package br.com.caltavex.app.managers.sync;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.utils.AppState;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import java.util.concurrent.CopyOnWriteArrayList;

public class SyncManager implements AppState.Listener {

    public static final int USER_TASK_POSITION = 0;
    public static final int BRAND_TASK_POSITION = 1;
    /**
     * Bounds in seconds for the width of the execution window that schedule picks.
     */
    public static final int MIN_DELAY = 30; // 30 seconds
    public static final int MAX_DELAY = 300; // 5 minutes

    static final String LAST_UPDATED_AT_PARAM = "_last_updated_at";
    static final String SYNC_MODEL_FILENAME = "sync_models";

    private static SyncManager instance;
    final GcmNetworkManager gcmNetworkManager;
    /**
     * Filled once in the constructor, so iteration order is the position order.
     */
    final CopyOnWriteArrayList<SyncTask> tasks;
    final Context context;

    private SyncManager(Application context) {
        this.context = context;
        this.gcmNetworkManager = GcmNetworkManager.getInstance(context);
        this.tasks = new CopyOnWriteArrayList<>();

        SyncTask userSyncTask = new SyncTask(this, UserSyncService.class);
        // The user task starts cancelled when there is no session, so visibility changes never
        // schedule it until start, or onSuccess with restart, clears the flag.
        userSyncTask.setCancelled(!SessionManager.isAuthenticated());
        // add tasks in the same order as the position constants
        tasks.add(userSyncTask);
        tasks.add(new SyncTask(this, BrandSyncService.class));

        // start listening app state
        AppState.get(context).addListener(this);
    }

    /**
     * Only the first call builds the manager; later calls keep the existing one and ignore their
     * argument.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new SyncManager(application);
        }
    }

    public static SyncManager get() {
        return instance;
    }

    /**
     * Out-of-range positions give null, which every caller here checks before use.
     */
    public SyncTask getSyncTask(int position) {
        return position >= 0 && position < tasks.size() ? tasks.get(position) : null;
    }

    @Override
    public void onBecameForeground() {
        LogManager.d("start sync tasks");
        for (SyncTask syncTask : tasks) {
            schedule(syncTask);
        }
    }

    @Override
    public void onBecameBackground() {
        LogManager.d("stop sync tasks");
        // This only cancels GCM jobs and leaves the cancelled flag unchanged, so the next
        // foreground schedules the same tasks again.
        for (SyncTask syncTask : tasks) {
            stop(syncTask);
        }
    }

    public void onSuccess(int position, long lastUpdatedAt) {
        onSuccess(position, lastUpdatedAt, false);
    }

    /**
     * Stores the completion time both in memory and in preferences. With restart true it clears
     * cancellation first, so a cancelled task is scheduled again; without it, a cancelled task
     * only records the time.
     */
    public void onSuccess(int position, long lastUpdatedAt, boolean restart) {
        SyncTask syncTask = getSyncTask(position);
        if (syncTask != null) {
            LogManager.d("on success sync task: " + syncTask.tag + ", updateAt: " + lastUpdatedAt);
            syncTask.lastUpdatedAt = lastUpdatedAt;
            setLastUpdatedAt(syncTask.tag, lastUpdatedAt);
            if (restart) {
                syncTask.setCancelled(false);
            }
            schedule(syncTask);
        }
    }

    /**
     * Acts only on a cancelled task; an active one already has its job and is left as it is.
     */
    public void start(int position) {
        SyncTask syncTask = getSyncTask(position);
        if (syncTask != null && syncTask.isCancelled()) {
            syncTask.setCancelled(false);
            schedule(syncTask);
        }
    }

    public void start(int position, long lastUpdatedAt) {
        onSuccess(position, lastUpdatedAt, true);
    }

    /**
     * Schedule the next retry based on the time of the last update and the
     * defined period of time for update defined on the annotation of the sync service.
     *
     * @param syncTask task
     */
    private void schedule(SyncTask syncTask) {
        if (syncTask == null || syncTask.isCancelled()) {
            return;
        }
        long current = System.currentTimeMillis();
        // Worked example for brands: the period is 259200 s and the last run was one day ago, so
        // nextTime lies 172800 s ahead and start is 172800. When lastUpdatedAt is 0, nextTime is
        // long past, so start is 0.
        long nextTime = syncTask.period * 1000 + syncTask.lastUpdatedAt;
        long start = current >= nextTime ? 0 : (nextTime - current) / 1000;
        // For brands, half the period is 129600, which is capped to 300, giving a window of 172800
        // to 173100 s. The user task, period 300, keeps a flex of 150 s because that lies between
        // MIN_DELAY and MAX_DELAY.
        long flexTime = syncTask.period / 2;
        // set flex time
        if (syncTask.lastUpdatedAt == 0 || flexTime < SyncManager.MIN_DELAY) {
            // first sync or a small flex time
            flexTime = MIN_DELAY;
        } else if (flexTime > SyncManager.MAX_DELAY) {
            // too big flex time
            flexTime = MAX_DELAY;
        }
        // set schedule
        OneoffTask task = new OneoffTask.Builder()
                .setService(syncTask.service)
                .setTag(syncTask.tag)
                .setExecutionWindow(start, start + flexTime)
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                .setUpdateCurrent(true)
                .build();
        // setUpdateCurrent(true) makes this replace any pending job with the same tag instead of
        // adding a second one.
        gcmNetworkManager.schedule(task);
    }

    /**
     * stop returns early for a cancelled task, so it must run before the flag is set, or the GCM
     * job would stay scheduled.
     */
    public void cancel(int position) {
        SyncTask syncTask = getSyncTask(position);
        if (syncTask != null && !syncTask.isCancelled()) {
            stop(syncTask);
            syncTask.setCancelled(true);
        }
    }

    private void stop(SyncTask syncTask) {
        if (syncTask == null || syncTask.isCancelled()) {
            return;
        }
        LogManager.d("stop sync task: " + syncTask.tag);
        gcmNetworkManager.cancelAllTasks(syncTask.service);
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(SYNC_MODEL_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * The key is the tag plus LAST_UPDATED_AT_PARAM, for example brands_last_updated_at; a tag
     * that has never synced reads as 0.
     */
    public long getLastUpdatedAt(String key) {
        return getSharedPreferences().getLong(key + LAST_UPDATED_AT_PARAM, 0);
    }

    private void setLastUpdatedAt(String key, long value) {
        // apply writes asynchronously, so schedule relies on the in-memory lastUpdatedAt that
        // onSuccess sets just before.
        getSharedPreferences().edit().putLong(key + LAST_UPDATED_AT_PARAM, value).apply();
    }
}
