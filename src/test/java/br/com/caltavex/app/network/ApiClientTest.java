package br.com.caltavex.app.network;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import br.com.caltavex.app.Screens;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.Banner;
import br.com.caltavex.app.models.NewUser;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.utils.AppEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The API client's calls against a local HTTP server: results reach CallbackApi.success and
 * ApiRxAction.success, and errors reach failure as the RetrofitError kinds the screens test.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final MockWebServer server = new MockWebServer();
    private final Object[] outcome = new Object[1];

    @Before
    public void pointTheDevelopmentEnvironmentAtTheServer() throws Exception {
        server.start();
        String base = server.url("/").toString();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE).edit()
                .putString("base_url", base).putString("base_api_url", base + "api/").commit();
        AppEnvironment.init(context);
        ApiClient.reset();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private <T> CallbackApi<T> callback() {
        return new CallbackApi<T>() {
            @Override
            public void success(T result, Response response) {
                outcome[0] = result;
            }

            @Override
            public void failure(RetrofitError error) {
                outcome[0] = error;
            }
        };
    }

    private Object await() {
        Screens.waitFor(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void successCarriesTheBodyAndTheSessionToken() throws Exception {
        SessionManager.setAuthToken("token-1", "device-1");
        server.enqueue(new MockResponse().setBody("{\"id\": 7, \"email\": \"ana@example.com\"}"));

        ApiClient.getApi().currentUser().enqueue(this.<User>callback());

        assertEquals("ana@example.com", ((User) await()).email);
        assertEquals("Token token=\"token-1\", device_uuid=\"device-1\"",
                server.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void unprocessableEntityReachesFailureWithTheServersMessages() {
        server.enqueue(new MockResponse().setResponseCode(422)
                .setBody("{\"email\": [\"já está em uso\"]}"));

        ApiClient.getApi().createUser(new NewUser()).enqueue(this.<Void>callback());

        RetrofitError error = (RetrofitError) await();
        assertTrue(RetrofitError.isUnprocessableEntityError(error));
        assertEquals(Arrays.asList("já está em uso"), error.getBodyAs(ApiError.class).errors.get("email"));
    }

    @Test
    public void homeCallsGiveHttpAndNetworkErrorsToFailure() {
        ApiRxAction<Object, ArrayList<Banner>> action = new ApiRxAction<Object, ArrayList<Banner>>() {
            @Override
            public void success(Object view, ArrayList<Banner> data) {
                outcome[0] = data;
            }

            @Override
            public void failure(Object view, RetrofitError error) {
                outcome[0] = error;
            }
        };
        server.enqueue(new MockResponse().setResponseCode(503));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));

        ApiClient.getHomeApi().banners().subscribe(r -> action.successAction.call(null, r),
                t -> action.errorAction.call(null, t));
        assertTrue(RetrofitError.isServiceUnavailable((RetrofitError) await()));

        outcome[0] = null;
        ApiClient.getHomeApi().banners().subscribe(r -> action.successAction.call(null, r),
                t -> action.errorAction.call(null, t));
        assertTrue(RetrofitError.isNetworkError((RetrofitError) await()));
    }
}
