/*
 * Opens product 5's page, presses buy, builds the started CheckoutActivity and checks that its web
 * view loaded the product's purchase URL on the test server. It then calls the activity's
 * JavaScript interface as the page would, and checks that finish parses the JSON "timer" into a
 * Date result extra, sets the result code and closes the activity.
 */
package br.com.caltavex.app.activities.checkout;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.TestCaltavexApplication;
import br.com.caltavex.app.activities.base.FragmentToolbarTransparentActivity;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-product purchase runs in the shop's web checkout; the page answers through the
 * "Checkout" JavaScript interface.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    @Test
    public void buyingOneProductOpensTheWebCheckoutWhichReturnsTheReservation() {
        Screens.signIn("maria@example.com");
        // The product page is a generic transparent-toolbar host, given the fragment class and the
        // product id as a long extra.
        Intent intent = FragmentToolbarTransparentActivity.newIntent(RuntimeEnvironment.getApplication(), ProductDetailsByIdFragment.class)
            .putExtra("product_id", 5L);
        FragmentToolbarTransparentActivity page = Robolectric.buildActivity(FragmentToolbarTransparentActivity.class, intent).setup().get();
        // Waiting for the title makes sure the product has loaded before buy is pressed.
        CheckoutBundleActivityTest.waitForText(page, "camiseta básica preta");
        page.findViewById(R.id.button_buy).performClick();

        // Robolectric only records started intents, so the checkout is built here from the
        // recorded one.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        String url = shadowOf(checkout.getWebFragment().getWebView()).getLastLoadedUrl();
        // A prefix check, so any query string after the path does not matter.
        assertTrue(url, url.startsWith(TestCaltavexApplication.server.baseUrl() + "/mobile/products/5/purchase"));

        checkout.new JSInterface().finish("{\"timer\": \"2030-01-01 10:00:00 -0300\"}");
        assertEquals(225, shadowOf(checkout).getResultCode());
        // The expected value is one fixed instant, so the parse must honour the offset written in
        // the string rather than the device's time zone.
        assertEquals(new Date(1893502800000L), shadowOf(checkout).getResultIntent().getSerializableExtra("timer"));
        assertTrue(checkout.isFinishing());
    }
}
