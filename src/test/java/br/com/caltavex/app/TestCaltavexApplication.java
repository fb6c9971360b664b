package br.com.caltavex.app;

import android.content.Context;

import java.io.IOException;

import br.com.caltavex.stubserver.StubServer;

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

        super.onCreate();
    }
}
