/*
 * Drives the bundle checkout screens against the test server: bundling products from their pages,
 * paying by saved card or bank slip, applying a coupon and changing the delivery address.
 * Robolectric only records started intents, so each test builds the next screen itself from the
 * intent the previous one started, through open and waitForNext. Results are checked on screen
 * through Screens.texts and on the server through ApiClient. The static helpers are also used by
 * the other checkout tests.
 */
package br.com.caltavex.app.activities.checkout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.activities.base.FragmentToolbarTransparentActivity;
import br.com.caltavex.app.activities.settings.PersonalDetailActivity;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.models.Address;
import br.com.caltavex.app.models.PaymentMethod;
import br.com.caltavex.app.models.Unit;
import br.com.caltavex.app.network.ApiClient;

import static br.com.caltavex.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bundle ("sacolinha") checkout against the stand-in server. The seed's bundle 1 is maria's
 * open bundle of ana's products 2 and 3 (R$ 76 + R$ 48 in ana's promotion, R$ 15,90 shipping).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutBundleActivityTest {

    /**
     * Walks store, bundle checkout, card screen and success screen in turn. The saved card is
     * shown masked to its last four digits, and both purchases must be recorded as paid by credit
     * card.
     */
    @Test
    public void buyerBundlesProductsFromTheirPagesAndPaysWithTheSavedCard() throws Exception {
        Screens.signIn("maria@example.com");
        // The intent from this first add is dropped. Only the screen started by the second add is
        // opened, and by then it lists both products.
        addToBundleFromProductPage(2, "blusa de seda off-white");
        Intent storeIntent = addToBundleFromProductPage(3, "sandália melissa possession");

        final FragmentActivity store = Robolectric.buildActivity(FragmentActivity.class, storeIntent).setup().get();
        waitForText(store, "R$ 124");
        store.findViewById(R.id.button_buy).performClick();
        // The next screen may start after asynchronous work, so it is polled for rather than read
        // once.
        CheckoutBundleActivity checkout = open(CheckoutBundleActivity.class, waitForNext(store));
        waitForText(checkout, "R$ 139,90");

        checkout.findViewById(R.id.payment_option_cc).performClick();
        // Read without waiting, so this test expects the click to start the card screen at once.
        CreditCardActivity card = open(CreditCardActivity.class, shadowOf(checkout).getNextStartedActivity());
        assertTrue(texts(card).contains("**** **** **** 1111"));
        card.findViewById(R.id.buy_with_cc).performClick();

        CheckoutBundleSuccessActivity success = open(CheckoutBundleSuccessActivity.class, waitForNext(card));
        assertTrue(texts(success).toString(), texts(success).containsAll(Arrays.asList("maria@example.com", "cartão de crédito")));
        // purchaseOf compares titles exactly, in the capitalisation the server stores.
        assertEquals(PaymentMethod.CreditCard, purchaseOf("Sandália Melissa Possession").paymentMethod);
        assertEquals(PaymentMethod.CreditCard, purchaseOf("Blusa de seda off-white").paymentMethod);
    }

    @Test
    public void couponLowersTheTotal() {
        CheckoutBundleActivity checkout = openSeedBundle();
        // findByText searches the whole window for the view showing the coupon code. If nothing
        // matches it returns null and the click throws.
        findByText(checkout.getWindow().getDecorView(), "BEMVINDA10").performClick();

        // 10% off R$ 124 is R$ 12,40, then R$ 15,90 shipping.
        waitForText(checkout, "R$ 127,50");
        assertTrue(texts(checkout).contains("- R$ 12,40"));
        // The old total disappearing shows that the screen reloaded, rather than just adding a
        // line.
        assertFalse(texts(checkout).contains("R$ 139,90"));
        // The reloaded checkout lists each coupon once, and its spinner is gone.
        assertEquals(1, Collections.frequency(texts(checkout), "BEMVINDA10"));
        assertFalse(checkout.findViewById(R.id.progress_view).isShown());
    }

    @Test
    public void bankSlipNeedsTheTermsAndLeavesAPurchaseAwaitingPayment() throws Exception {
        CheckoutBundleActivity checkout = openSeedBundle();
        checkout.findViewById(R.id.payment_option_bs).performClick();
        BankSlipActivity bankSlip = open(BankSlipActivity.class, shadowOf(checkout).getNextStartedActivity());

        View buy = bankSlip.findViewById(R.id.buy_with_bs);
        assertFalse(buy.isEnabled());
        // Ticking the terms must enable buy. Otherwise the click below does nothing and
        // waitForNext times out.
        bankSlip.findViewById(R.id.terms).performClick();
        buy.performClick();

        CheckoutBundleSuccessActivity success = open(CheckoutBundleSuccessActivity.class, waitForNext(bankSlip));
        assertTrue(texts(success).contains("boleto bancário"));
        Unit unit = purchaseOf("Blusa de seda off-white");
        assertEquals(PaymentMethod.BankSlip, unit.paymentMethod);
    }

    @Test
    public void addressFoundByZipcodeBecomesTheBundlesDeliveryAddress() throws Exception {
        final CheckoutBundleActivity checkout = openSeedBundle();
        checkout.findViewById(R.id.change_address).performClick();
        Intent request = shadowOf(checkout).getNextStartedActivity();
        final PersonalDetailActivity form = open(PersonalDetailActivity.class, request);

        ((TextView) form.findViewById(R.id.user_zipcode)).setText("01305000");
        // The street comes from a lookup on the zipcode, so the test waits for it instead of
        // typing it.
        Screens.waitFor(() -> ((TextView) form.findViewById(R.id.user_street)).getText().toString().equals("Rua Augusta"));
        ((TextView) form.findViewById(R.id.user_number)).setText("500");
        form.findViewById(R.id.action_save).performClick();
        // Hands the form's result back to the checkout under the original request, as the system
        // would when the form closes.
        shadowOf(checkout).receiveResult(request, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        Screens.waitFor(() -> texts(checkout).toString().contains("rua augusta, 500"));
        // Re-fetching bundle 1 from the server shows the address was saved on the bundle, not only
        // displayed.
        Address delivery = ApiClient.getApi().startBundle(1).execute().body().bundle.address;
        assertEquals("Rua Augusta", delivery.street);
        assertEquals("01305000", delivery.zipcode);
    }

    @Test
    public void addressWithoutStreetIsRefusedAndTheOldOneKept() throws Exception {
        final CheckoutBundleActivity checkout = openSeedBundle();
        checkout.findViewById(R.id.change_address).performClick();
        Intent request = shadowOf(checkout).getNextStartedActivity();
        // The address is built by hand with every field but street, as if the form had returned
        // it.
        Address address = new Address();
        address.number = "500";
        address.neighborhood = "Consolação";
        address.zipcode = "01305000";
        address.city = "São Paulo";
        address.state = "SP";
        shadowOf(checkout).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("change_address", address));

        // Polls until a dialog exists and its visible texts include the error string. Then the
        // server must still hold the seed's previous street.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
            .contains(checkout.getString(R.string.bundle_changeAddress_error_msg)));
        assertEquals("Avenida Paulista", ApiClient.getApi().startBundle(1).execute().body().bundle.address.street);
    }

    // ---- Helpers

    static CheckoutBundleActivity openSeedBundle() {
        // Signs in as bundle 1's owner and returns only once the seed total R$ 139,90 is shown, so
        // callers start from a loaded screen.
        Screens.signIn("maria@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutBundleActivity.class).putExtra("bundle_id", 1L);
        CheckoutBundleActivity checkout = open(CheckoutBundleActivity.class, intent);
        waitForText(checkout, "R$ 139,90");
        return checkout;
    }

    /** Opens the product page, presses "adicionar à sacolinha" and returns the screen it starts. */
    static Intent addToBundleFromProductPage(long productId, String title) {
        // Hosts the product page as the app does. The returned intent is whatever the add button
        // started, and it is not built here.
        Intent intent = FragmentToolbarTransparentActivity.newIntent(RuntimeEnvironment.getApplication(), ProductDetailsByIdFragment.class)
            .putExtra("product_id", productId);
        FragmentToolbarTransparentActivity page = open(FragmentToolbarTransparentActivity.class, intent);
        waitForText(page, title);
        page.findViewById(R.id.add_product_in_bundle).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    static Unit purchaseOf(String title) throws Exception {
        // Only page 1 of the "opened" purchases is searched. A missing title ends in an
        // AssertionError that names it.
        for (Unit unit : ApiClient.getApi().getPurchases("opened", 1).execute().body().items) {
            if (unit.product.title.equals(title)) return unit;
        }
        throw new AssertionError("no purchase of " + title);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent waitForNext(Activity activity) {
        // A one-element array lets the lambda store the intent, since captured locals must be
        // effectively final.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value seen in the check is
        // kept rather than fetched again.
        Screens.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void waitForText(final Activity activity, final String text) {
        try {
            Screens.waitFor(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            // The screen's current texts are added to the failure, so the message shows what was
            // there instead.
            throw new AssertionError("no \"" + text + "\" in " + texts(activity), e);
        }
    }

    static View findByText(View view, String text) {
        // Depth-first search that returns the first TextView whose whole text equals the given
        // text, case-sensitive, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
