/*
 * Tests PurchaseDetailActivity for Maria's purchase, opened through
 * EditProductActivityTest.openFromAdminList from a tab of the Purchases admin screen. Confirming
 * delivery must set the expected result code, change the state on the server and hide the shipping
 * section. A finished purchase must ask for an app review until that is answered. A received
 * purchase must take a star rating. Each outcome is read back from the server by UNIT through
 * ApiClient.
 */
package br.com.caltavex.app.activities.admin;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.models.AdminGroupType;
import br.com.caltavex.app.models.Unit;
import br.com.caltavex.app.network.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDetailActivityTest {

    /**
     * Maria's purchase from Ana, shipped.
     */
    static final String UNIT = "5b0c3c52-6f1e-4f51-9d7a-1d2f3a4b5c61";

    @Test
    public void confirmingTheDeliveryOfAShippedPurchaseMarksItDelivered() throws Exception {
        // Tab 0 of Purchases is where the shipped purchase is expected to be listed.
        PurchaseDetailActivity activity = EditProductActivityTest.openFromAdminList(AdminGroupType.Purchases, 0, "casaquinho de lã", PurchaseDetailActivity.class);

        EditProductActivityTest.tap(activity.findViewById(R.id.unit_postOffice_confirm_delivery));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.waitFor(() -> shadowOf(activity).getResultCode() == 230);

        Unit unit = ApiClient.getApi().unitDetails(UNIT).execute().body();
        // The state is compared in lower case, so the server's capitalisation doesn't matter.
        assertEquals("entregue", unit.humanizedSoldStateForBuyer.toLowerCase());
        assertEquals(View.GONE, activity.findViewById(R.id.unit_shipping_container).getVisibility());
    }

    @Test
    public void aFinishedPurchaseAsksForAnAppReviewUntilAnswered() throws Exception {
        PurchaseDetailActivity activity = EditProductActivityTest.openFromAdminList(AdminGroupType.Purchases, 0, "casaquinho de lã", PurchaseDetailActivity.class);
        EditProductActivityTest.tap(activity.findViewById(R.id.unit_postOffice_confirm_delivery));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The review prompt is a dialog window of its own, so its texts are read from that
        // dialog's decor view.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("avalie o app"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Each poll is a synchronous request to the server; the header must disappear once the
        // prompt has been answered, even with the negative button.
        Screens.waitFor(() -> ApiClient.getApi().currentUser().execute().headers().get("X-HTTP-CALTAVEX-ASK-FOR-REVIEW") == null);
    }

    @Test
    public void aBuyerRatesAReceivedPurchase() throws Exception {
        Screens.signIn("maria@example.com");
        // Delivery is confirmed straight through the API, so the purchase is expected on tab 1
        // with its rating section showing.
        SalesClosedDetailActivityTest.post("/api/v3/units/" + UNIT + "/delivery_confirmation", "{}");
        PurchaseDetailActivity activity = EditProductActivityTest.openFromAdminList(AdminGroupType.Purchases, 1, "casaquinho de lã", PurchaseDetailActivity.class);

        // The rating controls live in a fragment inside the container, so they are found through
        // that fragment's view.
        View rating = activity.getSupportFragmentManager().findFragmentById(R.id.purchase_rating_container).getView();
        EditProductActivityTest.tap(rating.findViewById(R.id.star_4));
        EditProductActivityTest.tap(rating.findViewById(R.id.purchase_rating_vote));
        Screens.waitFor(() -> shadowOf(activity).getResultCode() == 242);

        // Four stars tapped on the screen must reach the server as a rating of 4.
        assertEquals(4, (int) ApiClient.getApi().unitDetails(UNIT).execute().body().rating);
    }
}
