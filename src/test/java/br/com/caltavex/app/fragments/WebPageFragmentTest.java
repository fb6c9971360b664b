/*
 * Checks how the web page screen handles links followed inside its WebView. Ordinary https links
 * load in the same view, an app-scheme product link opens the product screen, and the finish link
 * closes the page. follow calls the WebView client's shouldOverrideUrlLoading directly, which is
 * where the page decides between loading a link and starting an activity.
 */
package br.com.caltavex.app.fragments;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPageFragmentTest {

    static WebPageActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActivity.class)
                .putExtra("url", "https://www.shop.example/ajuda");
        return Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
    }

    /**
     * What the web view does when the person follows a link in the page.
     */
    static void follow(WebPageActivity page, String url) {
        WebView webView = page.getWebFragment().getWebView();
        // Robolectric's WebView does not navigate on its own, so the client's hook is called as
        // the WebView would call it on a link tap.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void linksInAPageOpenTheAppsScreensOrLoadInThePage() {
        WebPageActivity page = page();
        follow(page, "https://www.shop.example/ajuda/frete");
        assertEquals("https://www.shop.example/ajuda/frete", shadowOf(page.getWebFragment().getWebView()).getLastLoadedUrl());
        // An https link under the site loads in place and starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        follow(page, "caltavex://product/3");
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailsByIdFragment.class.getName(), product.getAction());
        // The product id arrives as a serializable long extra, 3L, taken from the link's path.
        assertEquals(3L, product.getSerializableExtra("product_id"));

        // A new page is built so that finishing is checked on a page that has not already started
        // a product screen.
        page = page();
        follow(page, "caltavex://finish");
        assertTrue(page.isFinishing());
    }
}
