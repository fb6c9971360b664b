/*
 * One end-to-end test of a bundle offer. A buyer opens a seller's store through
 * ProfileFragment.newIntent, picks two rows, sends a target price in the offer dialog and lands on
 * the success screen. The seller's inbox is then read back from the server. row looks only at the
 * RecyclerView's laid-out children, and pick depends on it. The tall screen qualifier lets enough
 * rows be laid out at once for both picks to find theirs.
 */
package br.com.caltavex.app.fragments.profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.activities.bundle.NewBundleSuccessActivity;
import br.com.caltavex.app.models.Message;
import br.com.caltavex.app.network.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bundle tray of a seller's store: the buyer picks products in the listing and makes one
 * offer for all of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class UserSellerProductsFragmentTest {

    @Test
    public void offerForTwoPickedProductsReachesTheSeller() throws Exception {
        // The buyer signs in before the store is built, so the listing offers bundle picking to
        // her.
        Screens.signIn("maria@example.com");
        final FragmentActivity store = Robolectric.buildActivity(FragmentActivity.class,
            ProfileFragment.newIntent(RuntimeEnvironment.getApplication(), "closet-da-ana")).setup().get();
        // row is null until R.id.list exists and the row is laid out, so this also waits for the
        // listing to load.
        Screens.waitFor(() -> row(store, "vestido floral midi") != null);

        // R$ 48 and R$ 96 in ana's promotion.
        pick(store, "sandália melissa possession");
        pick(store, "vestido floral midi");
        // The tray total is the sum of the picked promotional prices, 48 + 96 = 144.
        Screens.waitFor(() -> Screens.texts(store).contains("R$ 144"));
        store.findViewById(R.id.button_offer).performClick();
        // The offer button is expected to open a MaterialDialog as the newest dialog. Any other
        // dialog type would fail the cast.
        MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((TextView) offer.findViewById(R.id.price_target)).setText("100");
        // The positive action sends the typed target of 100 as the offer for both products.
        offer.getActionButton(DialogAction.POSITIVE).performClick();

        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still gets it once the offer call has finished.
        Screens.waitFor(() -> shadowOf(store).peekNextStartedActivity() != null);
        Activity success = Robolectric.buildActivity(NewBundleSuccessActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        assertTrue(Screens.texts(success).toString().contains("sua oferta de R$ 100 foi enviada"));

        // Switching to the seller's session lets the API read her inbox. The first entry of page 1
        // sorted by "date" is taken as the newest.
        Screens.signIn("ana@example.com");
        Message newest = ApiClient.getApi().listMessages(1, "date").execute().body().get(0);
        assertEquals(Message.MessageContext.BundleOfferCreated, newest.context);
    }

    /**
     * Returns null while the list is missing or no laid-out child shows the title. A row scrolled
     * out of view counts as missing.
     */
    static View row(Activity store, String title) {
        RecyclerView list = (RecyclerView) store.findViewById(R.id.list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (Screens.visibleTexts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        return null;
    }

    static void pick(Activity store, String title) {
        // This throws if the row is not laid out, so picks must follow a wait for the listing.
        row(store, title).findViewById(R.id.product_bundle_container).performClick();
        // ButterKnife's and the rows' click handling settle on the main looper.
        Screens.settle(50);
    }
}
