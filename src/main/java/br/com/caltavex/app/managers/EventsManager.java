package br.com.caltavex.app.managers;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The app's single Otto bus. Registration happens on the main thread (activities, fragments and
 * views), and every event is delivered there too: a post from another thread, such as a sync
 * service storing the user, is handed over to the main looper first.
 */
public class EventsManager {

    static final Bus bus = new Bus();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void register(Object object) {
        bus.register(object);
    }

    /**
     * An object that was never registered is ignored. PurchaseDetailActivity, for one, finishes
     * from onInit before registering and still unregisters in onDestroy.
     */
    public static void unregister(Object object) {
        try {
            bus.unregister(object);
        } catch (IllegalArgumentException ignore) {
        }
    }

    public static void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}
