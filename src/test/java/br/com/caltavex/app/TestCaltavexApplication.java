package br.com.caltavex.app;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.Field;

import br.com.caltavex.app.managers.sync.SyncManager;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.utils.AppState;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import br.com.caltavex.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app as the tests and the start command run it: before the app starts, a fresh stand-in
 * API server runs on loopback and the Development environment's URLs point at it, through the
 * settings that the app's environment chooser writes ("ENVIRONMENT").
 */
public class TestCaltavexApplication extends CaltavexApplication {

    public static StubServer server;

    @Override
    public void onCreate() {
        try {
            if (server != null) {
                server.stop();
            }
            server = StubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        String base = server.baseUrl();
        getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE).edit()
                .putString("ENVIRONMENT", "Development")
                .putString("base_url", base)
                .putString("base_api_url", base + "/api/")
                .putString("base_listing_url", base + "/listing/api/")
                .putString("cloudinary", base + "/cloudinary/image/upload/")
                .commit();

        // A new process on Android: no API client built for an earlier test's server, no sync or
        // app state listening to an earlier test's application, and ButterKnife's click
        // debouncing enabled again.
        ApiClient.reset();
        try {
            set(SyncManager.class, "instance", null);
            set(AppState.class, "instance", null);
            set(DebouncingOnClickListener.class, "enabled", true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }

        super.onCreate();
    }

    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * A table of the running stand-in server's state (a JSON array of records, e.g. "brands"), as
     * its requests read and change it.
     */
    public static JsonArray serverTable(String name) throws ReflectiveOperationException {
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Field db = store.getType().getDeclaredField("db");
        db.setAccessible(true);
        return ((JsonObject) db.get(store.get(server))).getAsJsonArray(name);
    }
}
