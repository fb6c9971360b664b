/*
 * Tests the product page opened by id against the test application's server. It checks the prices,
 * details, related products and photos the page shows, and that an empty tag does not hide the
 * tags after it. For a signed-in buyer it checks liking, offers and following, each confirmed
 * again on the server. It also covers a product in moderation, which can be neither bought nor
 * offered on, and an unknown id, which ends in a not-found dialog. open builds the page from the
 * intent ProductDetailsByIdFragment starts and waits for the title, while server reads the same
 * product straight from the API for the checks afterwards.
 */
package br.com.caltavex.app.fragments.product;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.TestCaltavexApplication;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.activities.base.FragmentToolbarTransparentActivity;
import br.com.caltavex.app.activities.base.ZoomImageActivity;
import br.com.caltavex.app.models.ProductAndDetails;
import br.com.caltavex.app.models.VoucherState;
import br.com.caltavex.app.network.ApiClient;

import static br.com.caltavex.app.Screens.next;
import static br.com.caltavex.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductsDetailsFragmentTest {

    /** Opens a product as the home does (by id) and waits for its title. */
    static FragmentToolbarTransparentActivity open(long id, final String title) {
        // MainActivity is the launching context, as the home screen is.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductDetailsByIdFragment.openWithProductId(main, id);
        final FragmentToolbarTransparentActivity page = Robolectric.buildActivity(FragmentToolbarTransparentActivity.class, next(main)).setup().get();
        // Waiting for the title means the product response has been shown before any test reads
        // the page.
        Screens.waitFor(() -> texts(page).contains(title));
        return page;
    }

    static ProductAndDetails server(long id) throws Exception {
        // Fetches the product and its per-user details straight from the API, so checks see the
        // server's state rather than the screen's.
        return ApiClient.getApi().productDetailsWithProduct(id, null, null, null).execute().body();
    }

    @Test
    public void pageShowsTheServersProductWithItsPromotionPriceRelatedProductsAndPhotos() {
        final FragmentToolbarTransparentActivity page = open(1, "vestido floral midi");
        List<String> texts = texts(page);
        // The promotion price R$ 96 shows beside the full R$ 120, which is 20% off (120 × 0.8 =
        // 96). The size, brand, condition, like count and seller are checked too.
        for (String text : new String[]{"R$ 96", "R$ 120", "20% de desconto em até 4x sem juros", "M", "farm", "usado", "2 curtidas", "closet da ana"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }

        final RecyclerView list = page.findViewById(R.id.list);
        Screens.waitFor(() -> {
            // Related products sit at the end of the list, so the list is scrolled to its last
            // item until the related dress is bound.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(page).contains("vestido longo estampado");
        });

        page.findViewById(R.id.product_photos).findViewById(R.id.image).performClick();
        Intent zoom = next(page);
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        // Both of the product's photos are passed to the zoom screen, not just the tapped one.
        assertEquals(2, zoom.getParcelableArrayListExtra("image").size());
    }

    @Test
    public void anEmptyTagIsSkippedAndTheTagsAfterItShow() throws Exception {
        for (JsonElement product : TestCaltavexApplication.serverTable("products")) {
            // Product 2 is edited in place in the server's table before the page loads, with an
            // empty string between two tags.
            if (product.getAsJsonObject().get("id").getAsLong() == 2) {
                product.getAsJsonObject().add("tags", JsonParser.parseString("['vintage', '', 'couro']"));
            }
        }
        List<String> texts = texts(open(2, "blusa de seda off-white"));
        // Skipping the empty tag must not drop the tags after it, so "couro" still shows.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("vintage", "couro")));
    }

    @Test
    public void likingIsKeptByTheServerAndListedAmongTheLikes() throws Exception {
        Screens.signIn("pedro@example.com");
        final FragmentToolbarTransparentActivity page = open(2, "blusa de seda off-white");

        page.findViewById(R.id.product_like).performClick();
        // The like count rises to 2, and id 3, the signed-in user, appears among the server's like
        // ids.
        Screens.waitFor(() -> texts(page).contains("2 curtidas"));
        assertTrue(server(2).product.likeUserIds.contains(3L));

        // The likes list shows both likers: the new one and the earlier one.
        page.findViewById(R.id.product_likes).performClick();
        final FragmentToolbarActivity likes = Robolectric.buildActivity(FragmentToolbarActivity.class, next(page)).setup().get();
        Screens.waitFor(() -> texts(likes).contains("pedro store"));
        assertTrue(texts(likes).contains("brechó da maria"));
    }

    @Test
    public void offerBelowTheMinimumIsRefusedAndAnAllowedOneWaitsForTheSeller() throws Exception {
        Screens.signIn("pedro@example.com");
        final FragmentToolbarTransparentActivity page = open(2, "blusa de seda off-white");

        page.findViewById(R.id.button_offer).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText offer = dialog.findViewById(R.id.price_target);
        // 30 is below the minimum the dialog reports, R$ 38, so the offer is refused inside the
        // dialog, which stays open.
        offer.setText("30");
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("a oferta precisa ser de no mínimo R$ 38", String.valueOf(offer.getError()));
        assertTrue(dialog.isShowing());
        // A refused offer leaves the server untouched, and more offers are still allowed.
        assertTrue(server(2).productDetails.canDoMoreOffers);

        // 50 is above the minimum, so the dialog closes and the offer goes to the server.
        offer.setText("50");
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        Screens.waitFor(() -> texts(page).contains("sua oferta está esperando resposta"));
        // The server records a voucher in the Opened state, waiting for the seller.
        assertEquals(VoucherState.Opened, server(2).productDetails.voucher.state);
    }

    @Test
    public void followingTheProductIsKeptByTheServer() throws Exception {
        Screens.signIn("pedro@example.com");
        final FragmentToolbarTransparentActivity page = open(2, "blusa de seda off-white");

        page.findViewById(R.id.product_follow_switch).performClick();
        // The test waits for the switch to be enabled again, which means the server has answered.
        Screens.waitFor(() -> page.findViewById(R.id.product_follow_switch).isEnabled());
        assertTrue(server(2).productDetails.productFollow);
    }

    @Test
    public void aProductInModerationIsNotForSale() {
        Screens.signIn("pedro@example.com");
        final FragmentToolbarTransparentActivity page = open(13, "jaqueta jeans oversized");

        // Product 13 shows as unavailable: buying is disabled, and the offer and bundle sections
        // are hidden.
        assertTrue(texts(page).contains("indisponível"));
        assertFalse(page.findViewById(R.id.button_buy).isEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.button_offer).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bundle_container).getVisibility());
    }

    @Test
    public void anUnknownProductShowsNotFound() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Id 999 is unknown to the server, so the page ends in a not-found dialog instead of a
        // product.
        ProductDetailsByIdFragment.openWithProductId(main, 999L);
        Robolectric.buildActivity(FragmentToolbarTransparentActivity.class, next(main)).setup();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
            && Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("produto não encontrado"));
    }
}
