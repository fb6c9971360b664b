/*
 * Tests the saved search history through the real search flow. A search link opens
 * DeepLinkActivity, the screen it starts is built from the intent it sent, and the test waits for
 * a known first result. Then it checks what SearchProductItem kept: its order, duplicates,
 * category and which user owns it.
 */
package br.com.caltavex.app.models;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.DeepLinkActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchProductItemTest {

    /**
     * Searches through a search link and waits for the first result.
     */
    static void search(String query, final String firstResult) {
        // The query is appended to the URL without encoding, so callers can add more parameters
        // after the term, as the category search below does with "&categoria=...".
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/busca?query=" + query));
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // DeepLinkActivity shows no results itself. It starts another activity, and that intent is
        // read back here and used to build the results screen.
        final Activity results = Robolectric.buildActivity(FragmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Waiting for the first result's text makes sure the search has finished before the next
        // search starts or the history is read.
        Screens.waitFor(() -> Screens.texts(results).contains(firstResult));
    }

    @Test
    public void searchesAreKeptOncePerTermMostRecentFirstForEachUser() {
        // "vestido" is searched twice, but the expected list holds it once and at the front. A
        // repeated term is moved to the top rather than added again.
        search("vestido", "vestido longo estampado");
        search("bolsa", "bolsa de couro caramelo");
        search("vestido", "vestido longo estampado");

        List<SearchProductItem> latest = SearchProductItem.latestSearches();
        assertEquals("[vestido, bolsa]", latest.toString());
        assertEquals("seed_vestido_longo", latest.get(0).photoId);

        // A search within a category keeps it, so the latest searches repeat it there.
        search("vestido&categoria=mocas-roupas-vestidos", "vestido longo estampado");
        // The entry is looked up by both term and category, so a search in a category is kept as
        // its own entry.
        assertEquals("mocas-roupas-vestidos", SearchProductItem.load("vestido", "mocas-roupas-vestidos").category);

        // Signing in as another user leaves that user with an empty history, so the history
        // belongs to each user.
        Screens.signIn("ana@example.com");
        assertTrue(SearchProductItem.latestSearches().isEmpty());
    }
}
