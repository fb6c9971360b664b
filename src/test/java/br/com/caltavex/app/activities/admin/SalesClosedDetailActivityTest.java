/*
 * Pays for a free-shipping sale through direct server calls, then opens the sale's closed-sales
 * detail screen, submits a tracking code and checks both the screen and the server's sold state.
 * post sends the session token SessionManager holds at call time, so the signIn before it decides
 * which account makes the purchase.
 */
package br.com.caltavex.app.activities.admin;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.TestCaltavexApplication;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.AdminGroupType;
import br.com.caltavex.app.models.Unit;
import br.com.caltavex.app.network.ApiClient;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SalesClosedDetailActivityTest {

    @Test
    public void aFreeShippingSaleIsShippedWithItsPostOfficeCode() throws Exception {
        // Ana buys Maria's free-shipping dress with a new card.
        Screens.signIn("ana@example.com");
        // Creating the bundle returns its JSON, and the id nested under "bundle" builds the
        // checkout path on the next line.
        JsonObject checkout = post("/api/v3/bundles", "{\"bundle\":{\"product_ids\":[9]}}");
        long bundle = checkout.getAsJsonObject("bundle").get("id").getAsLong();
        post("/api/v3/bundles/" + bundle + "/checkout", "{\"bundle\":{\"payment_method\":\"CC\",\"cc_name\":\"Ana Costa\","
                + "\"cc_number\":\"4111111111111111\",\"cc_cpf\":\"98765432100\",\"cv_code\":\"123\",\"expiry_month\":12,\"expiry_year\":2030}}");

        // The sale is reached through the admin list's closed-sales group and matched by product
        // title, so it must show as awaiting shipment with the card holder's name.
        SalesClosedDetailActivity activity = EditProductActivityTest.openFromAdminList(AdminGroupType.SalesClosed, 1, "vestido longo estampado", SalesClosedDetailActivity.class);
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.contains("aguardando envio") && texts.contains("ana costa"));

        ((TextView) activity.findViewById(R.id.unit_shipping_postoffice_code)).setText("BR987654321BR");
        EditProductActivityTest.tap(activity.findViewById(R.id.unit_shipping_postoffice_button));
        // The submit completes asynchronously, so the test polls for the result code before
        // checking the screen and the server.
        Screens.waitFor(() -> shadowOf(activity).getResultCode() == 231);

        assertTrue(Screens.texts(activity).contains("BR987654321BR"));
        // Reading the unit back by the activity's uuid checks what the server saved, not only what
        // the screen shows. Lowercasing ignores the server's capitalisation.
        Unit unit = ApiClient.getApi().unitDetails(activity.unit.uuid).execute().body();
        assertEquals("enviado", unit.humanizedSoldStateForSeller.toLowerCase());
    }

    /**
     * A request to the stand-in server as the signed-in user, for what another screen would do.
     */
    static JsonObject post(String path, String json) throws Exception {
        // The raw OkHttp request goes to the test server's base URL with the signed-in token as
        // Authorization.
        Request request = new Request.Builder().url(TestCaltavexApplication.server.baseUrl() + path)
                .header("Authorization", SessionManager.getAuthToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // execute() is synchronous. The whole body is parsed as one JSON object, so a response
        // that is not an object makes getAsJsonObject throw.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }
}
