package br.com.caltavex.app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks whether any activity of the app is started. The app is in foreground from the first
 * onStart until the last onStop, and listeners hear about each change.
 */
public class AppState implements Application.ActivityLifecycleCallbacks {

    public interface Listener {

        void onBecameForeground();

        void onBecameBackground();
    }

    private static AppState instance;

    final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    int startedActivities;

    private AppState() {
    }

    /**
     * The first call registers the lifecycle callbacks on the application, so it must happen
     * before any activity starts (SyncManager.init does it when the app is created).
     */
    public static AppState get(Context context) {
        if (instance == null) {
            instance = new AppState();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public boolean isBackground() {
        return startedActivities == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Only the first started activity brings the app to foreground.
        if (startedActivities == 1) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
