/*
 * Covers the product result screen of a search. A maximum price set on the filter screen reloads
 * the list, and so does an order picked in the order dialog. A signed-in user can follow and
 * unfollow the search, a one-time hint dialog offers the same follow, and a signed-out user is
 * sent to sign in instead. results opens the screen the way the search tab does, through
 * openWithQuery on a bare host activity. follows asks the server directly whether the current user
 * follows a query, so each follow check covers the server as well as the screen.
 */
package br.com.caltavex.app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.activities.listing.ProductFilterActivity;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.views.widgets.dialogs.FollowSearchHintDialog;

import static br.com.caltavex.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A search's results against the stand-in server: filters narrow them, and a signed-in user
 * follows the search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchProductResultFragmentTest {

    /** The results of a search for query, opened as the search tab opens them. */
    static FragmentActivity results(String query) {
        // A plain Activity hosts the call; the intent it starts is then built into the result
        // screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchProductResultFragment.openWithQuery(host, query);
        return Robolectric.buildActivity(FragmentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    static boolean follows(String query) throws Exception {
        // Reads userFollows from checkQuery, which reflects the server's state for the signed-in
        // user whatever the screen shows.
        return ApiClient.getApi().checkQuery(query).execute().body().userFollows;
    }

    @Test
    public void aMaximumPriceNarrowsTheResults() {
        final FragmentActivity result = results("vestido");
        Screens.waitFor(() -> texts(result).contains("vestido longo estampado"));

        // The filter button starts ProductFilterActivity for a result, and the same intent is kept
        // so that result can be handed back later.
        result.findViewById(R.id.filter).performClick();
        Intent filterIntent = shadowOf(result).getNextStartedActivity();
        ProductFilterActivity filter = Robolectric.buildActivity(ProductFilterActivity.class, filterIntent).setup().get();
        filter.findViewById(R.id.filter_price).performClick();
        // The price dialog gets a maximum of 130, below the R$ 140 dress, so that dress must drop
        // out after reloading.
        MaterialDialog price = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.price_max)).setText("130");
        price.getActionButton(DialogAction.POSITIVE).performClick();
        // Applying the filter must finish the filter screen, carrying the chosen filter in its
        // result.
        filter.findViewById(R.id.filter).performClick();
        assertTrue(filter.isFinishing());
        // The result is delivered by hand because Robolectric does not deliver it; receiving it is
        // what makes the result screen reload.
        shadowOf(result).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        // Reloaded without the R$ 140 dress.
        Screens.waitFor(() -> texts(result).contains("vestido floral midi") && !texts(result).contains("vestido longo estampado"));
    }

    @Test
    public void aBrandsProductsComeInTheChosenOrder() {
        // The brand's name searches the brand: only Farm's dresses, newest first.
        final FragmentActivity result = results("Farm");
        Screens.waitFor(() -> texts(result).contains("vestido floral midi"));
        // Before any change, the default order lists the long dress above the midi dress.
        assertTrue(texts(result).indexOf("vestido longo estampado") < texts(result).indexOf("vestido floral midi"));

        result.findViewById(R.id.order).performClick();
        MaterialDialog order = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The order dialog's list fills after the dialog opens, so the test waits for at least two
        // rows before picking the second one.
        Screens.waitFor(() -> order.getListView().getChildCount() > 1);
        // Position 1 selects the second option, which the check below shows to be the lowest-price
        // order ("menor preço").
        order.getListView().performItemClick(order.getListView().getChildAt(1), 1, 1);
        order.getActionButton(DialogAction.POSITIVE).performClick();

        // The chosen order's label appears on screen, and the cheaper midi dress now comes before
        // the long dress.
        Screens.waitFor(() -> texts(result).contains("menor preço")
                && texts(result).indexOf("vestido floral midi") < texts(result).indexOf("vestido longo estampado"));
    }

    @Test
    public void followingTheSearchIsKeptByTheServer() throws Exception {
        // The session matters for follows as well, since the server answers for whoever is signed
        // in.
        Screens.signIn("ana@example.com");
        final FragmentActivity result = results("blusa");
        // The follow button, named after the search, replaces the header once the server allows it.
        Screens.waitFor(() -> result.findViewById(R.id.follow_button).getVisibility() == android.view.View.VISIBLE);
        // The button is labelled with the query itself.
        assertTrue(texts(result).contains("blusa"));

        // Each tap toggles the follow: the first tap follows and the second unfollows. Both taps
        // are confirmed by an on-screen message and by the server.
        result.findViewById(R.id.follow_button).performClick();
        Screens.waitFor(() -> texts(result).contains("agora você segue a busca blusa"));
        assertTrue(follows("blusa"));

        result.findViewById(R.id.follow_button).performClick();
        Screens.waitFor(() -> texts(result).contains("você deixou de seguir a busca blusa"));
        assertFalse(follows("blusa"));
    }

    @Test
    public void theFollowHintShowsOnceOnTheFirstResultsAndFollowsTheSearch() throws Exception {
        Screens.signIn("ana@example.com");
        final FragmentActivity result = results("blusa");
        // The hint dialog opens by itself with the first results; waiting for the latest dialog's
        // type avoids depending on when it shows.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FollowSearchHintDialog);
        final Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(Screens.visibleTexts(hint.getWindow().getDecorView()).contains(result.getString(R.string.tooltip_follow_search_title)));

        // The hint's own follow button follows the search and closes the hint.
        hint.findViewById(R.id.follow_button).performClick();
        Screens.waitFor(() -> !hint.isShowing() && texts(result).contains("agora você segue a busca blusa"));
        assertTrue(follows("blusa"));

        // A second search gets as far as showing its follow button, where the hint could appear
        // again. Counting every dialog shown during the test proves the hint appeared only once.
        final FragmentActivity again = results("vestido");
        Screens.waitFor(() -> again.findViewById(R.id.follow_button).getVisibility() == android.view.View.VISIBLE);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FollowSearchHintDialog).count());
    }

    @Test
    public void followingWhileSignedOutAsksToSignIn() {
        final FragmentActivity result = results("blusa");
        Screens.waitFor(() -> result.findViewById(R.id.follow_button).getVisibility() == android.view.View.VISIBLE);

        result.findViewById(R.id.follow_button).performClick();
        // Signed out, tapping follow starts the sign-in screen, which is identified by its
        // component rather than by an action.
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }
}
