/*
 * Tests the seller's open-sales list in the admin area against the server that the test
 * application runs. One test deletes a product in moderation and confirms the server no longer
 * finds it. The other adds twenty older active products so the active list needs a second page,
 * stops the server so that page fails, then restarts the server and uses the retry row to load it.
 * Screens and rows are opened and clicked through EditProductActivityTest's helpers.
 */
package br.com.caltavex.app.fragments.admin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.TestCaltavexApplication;
import br.com.caltavex.app.activities.admin.EditProductActivityTest;
import br.com.caltavex.app.models.AdminGroupType;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.views.adapters.admin.SalesActiveAdapter;
import br.com.caltavex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SalesOpenedListFragmentTest {

    @Test
    public void aProductInModerationIsDeletedFromTheListAndTheServer() throws Exception {
        Screens.signIn("maria@example.com");
        // Tab 0 of the sales-opened group lists the products in moderation.
        Activity sales = EditProductActivityTest.openAdmin(AdminGroupType.SalesOpened, 0);
        // Clicking the row brings up a confirmation dialog, whose positive button deletes the
        // product.
        EditProductActivityTest.clickRow(sales, "jaqueta jeans oversized");
        // One title, the screen's, without the app's label beside it.
        List<String> texts = Screens.texts(sales);
        // The first text on screen is the screen's own title.
        assertEquals("meus produtos", texts.get(0));
        assertFalse(texts.contains(sales.getString(R.string.app_name)));
        EditProductActivityTest.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));

        Screens.waitFor(() -> !Screens.texts(sales).contains("jaqueta jeans oversized"));
        // Product 13 is the one just deleted; a 404 from the server proves the deletion reached
        // it.
        assertEquals(404, ApiClient.getApi().productDetails(13, null, null, null).execute().code());
    }

    /**
     * Twenty more active products for Maria on the server, older than hers, so her active list
     * has a second page (of twenty) ending in "peça 20".
     */
    static void moreActiveProducts() throws Exception {
        JsonArray products = TestCaltavexApplication.serverTable("products");
        for (int i = 1; i <= 20; i++) {
            // Each copy is a deep copy of the table's first product, so it keeps every field the
            // list needs without changing the original row. It then takes ids 101 to 120, user 1
            // as owner, titles Peça 1 to Peça 20 and an older publish time.
            JsonObject product = products.get(0).getAsJsonObject().deepCopy();
            product.addProperty("id", 100 + i);
            product.addProperty("user_id", 1);
            product.addProperty("title", "Peça " + i);
            product.addProperty("published_at", "2020-01-01T10:00:00.000-03:00");
            products.add(product);
        }
    }

    /**
     * Depth-first search for the first RecyclerView whose adapter is a SalesActiveAdapter. The
     * loop condition stops at views that are not groups, so those return null.
     */
    static RecyclerView activeList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SalesActiveAdapter) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = activeList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void aFailedNextPageOfActiveProductsShowsTheRetryRowWhichLoadsIt() throws Exception {
        Screens.signIn("maria@example.com");
        moreActiveProducts();
        // Tab 1 shows the active products, the list whose paging is under test.
        Activity sales = EditProductActivityTest.openAdmin(AdminGroupType.SalesOpened, 1);
        RecyclerView list = activeList(sales.getWindow().getDecorView());
        Screens.waitFor(() -> Screens.visibleTexts(list).contains("saia jeans curta"));
        // The shipping-discount action shows along with the first page.
        assertTrue(Screens.visibleTexts(list).contains("ativar desconto no frete"));

        // The port is saved so the server can come back at the same address the app's client
        // already uses.
        int port = TestCaltavexApplication.server.port();
        TestCaltavexApplication.server.stop();
        // Scrolling to the last item on each poll asks for the next page; with the server down
        // that request fails and the list ends in the retry row.
        Screens.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Screens.visibleTexts(list).contains("tentar de novo");
        });

        // The restarted server no longer has the session or the added products, so both are set up
        // again before retrying.
        TestCaltavexApplication.server = StubServer.start(port);
        Screens.signIn("maria@example.com");
        moreActiveProducts();
        // The retry row's action requests the failed page again, and its last row, shown as "peça
        // 20", proves the page arrived.
        EditProductActivityTest.tap(list.findViewById(R.id.error_action));
        Screens.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Screens.visibleTexts(list).contains("peça 20");
        });
    }
}
