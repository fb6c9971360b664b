/*
 * Tests the new-card form of the card payment screen for seed bundle 1. Before each test, the
 * checkout info is fetched from the server, the screen is opened with it as the "bundle" extra,
 * the new-card option is chosen and every field but the expiry is typed, so each test only sets or
 * spoils what is left. Outcomes are checked on the form's fields and on the server: the saved
 * cards and the bundle's purchased flag.
 */
package br.com.caltavex.app.activities.checkout;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.models.CreditCard;
import br.com.caltavex.app.models.CheckoutBundleInfo;
import br.com.caltavex.app.network.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying the seed's bundle 1 (maria's, R$ 139,90) with a new card, as the checkout opens the card
 * screen with the server's checkout info.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditCardActivityTest {

    CreditCardActivity screen;

    @Before
    public void openCardScreenWithANewCard() throws Exception {
        Screens.signIn("maria@example.com");
        // The live checkout info is passed, so the screen works on the server's current view of
        // bundle 1.
        CheckoutBundleInfo info = ApiClient.getApi().startBundle(1).execute().body();
        screen = Robolectric.buildActivity(CreditCardActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), CreditCardActivity.class).putExtra("bundle", info)).setup().get();
        screen.findViewById(R.id.new_cc_option).performClick();
        type(R.id.creditcard_name, "Maria Oliveira");
        type(R.id.creditcard_taxpayer_registry, "12345678909");
        type(R.id.creditcard_number, "5105105105105100");
        type(R.id.creditcard_cv_code, "123");
    }

    @Test
    public void newCardPaysAndIsSavedForTheNextPurchase() throws Exception {
        // Two years past the current year keeps the expiry valid whenever the test runs.
        pickExpiry(12, Calendar.getInstance().get(Calendar.YEAR) + 2);
        screen.findViewById(R.id.buy_with_cc).performClick();

        CheckoutBundleSuccessActivity success = Robolectric.buildActivity(CheckoutBundleSuccessActivity.class,
            CheckoutBundleActivityTest.waitForNext(screen)).setup().get();
        assertTrue(Screens.texts(success).contains("cartão de crédito"));
        boolean saved = false;
        for (CreditCard card : ApiClient.getApi().listCreditCards().execute().body().items) {
            // The card counts as saved if any listed card ends in 5100, the last four digits of
            // the number typed in setup.
            saved |= card.lastDigits.equals("5100");
        }
        assertTrue(saved);
    }

    @Test
    public void cardNumberShorterThanSixteenDigitsIsNotSent() throws Exception {
        // Twelve digits replace the sixteen typed in setup.
        type(R.id.creditcard_number, "510510510510");
        screen.findViewById(R.id.buy_with_cc).performClick();
        // Gives the click's posted work time to run. Nothing may then be started, and the bundle
        // must stay unpurchased.
        Screens.settle(500);

        assertEquals("confira os dados do cartão", error(R.id.creditcard_number));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(ApiClient.getApi().startBundle(1).execute().body().bundle.purchased);
    }

    @Test
    public void aMissingExpiryIsShownOnItsFieldAndNothingIsSent() throws Exception {
        // Setup never picks an expiry, so the expiry is the only missing field.
        screen.findViewById(R.id.buy_with_cc).performClick();
        Screens.settle(500);

        assertEquals("campo obrigatório", error(R.id.creditcard_expiry));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(ApiClient.getApi().startBundle(1).execute().body().bundle.purchased);
    }

    /** A field of the new card's form (a saved card's row has a security code field of its own). */
    TextView field(int id) {
        // Searching inside the new-card container keeps a saved card's row with the same ids from
        // matching first.
        return (TextView) screen.findViewById(R.id.new_cc_container).findViewById(id);
    }

    void type(int id, String text) {
        field(id).setText(text);
    }

    String error(int id) {
        CharSequence error = field(id).getError();
        // getError is null when no error is set. It is turned into a String so assertEquals
        // compares text.
        return error == null ? null : error.toString();
    }

    void pickExpiry(int month, int year) {
        // Clicking the field opens the picker dialog, taken as the latest dialog and cast to
        // MaterialDialog to reach its pickers and its positive button.
        field(R.id.creditcard_expiry).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.month_picker)).setValue(month);
        ((NumberPicker) dialog.findViewById(R.id.year_picker)).setValue(year);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // ButterKnife's click listeners take one click per main-looper turn.
        Screens.settle(50);
    }
}
