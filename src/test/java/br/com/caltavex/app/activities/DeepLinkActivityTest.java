/*
 * Tests how links reach the app and where they lead. The manifest must route web links and the
 * app's own scheme to DeepLinkActivity, which finishes at once and starts the screen that the link
 * names. Each test builds DeepLinkActivity from an ACTION_VIEW intent and reads the intent it
 * started through Robolectric's shadow. Where a test goes on, it builds that screen from the
 * intent and waits with Screens.waitFor for texts that the server supplies. The sales-link test
 * also drives the sign-in detour: a sign-in, the email screen's result handed back, and the link
 * started again.
 */
package br.com.caltavex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.activities.base.FragmentToolbarTransparentActivity;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.activities.sign.SignInEmailActivity;
import br.com.caltavex.app.fragments.admin.AdminFragment;
import br.com.caltavex.app.models.AdminGroupType;

import static br.com.caltavex.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {

    /**
     * No component or package is set, so Android has to pick the activity by intent filter alone,
     * which is what theAppsLinksOpenInDeepLinkActivity checks.
     */
    static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    /**
     * Opens the link as another app does and returns the screen it started.
     */
    static Intent open(String link) {
        // setup() runs create, start and resume, so by now DeepLinkActivity has routed the link
        // and must be finishing. The returned intent is the next one it started, or null if it
        // started none.
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, view(link)).setup().get();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theAppsLinksOpenInDeepLinkActivity() {
        // Two web forms (a product path under /p/ and a bare profile path) and one link in the
        // app's own scheme; the assertion message names the link that resolved elsewhere.
        for (String link : new String[]{"https://www.shop.example/p/vestido-floral-midi-1",
                "https://www.shop.example/closet-da-ana", "caltavex://product/1"}) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view(link), 0);
            assertEquals(link, DeepLinkActivity.class.getName(), info.activityInfo.name);
        }
    }

    @Test
    public void aProductLinkOpensThatProductsPage() {
        // The screen is built from the intent that DeepLinkActivity started, as Android would
        // start it, and the test then waits until the product's name shows.
        final Activity product = Robolectric.buildActivity(FragmentToolbarTransparentActivity.class,
                open("https://www.shop.example/p/blusa-de-seda-off-white-2")).setup().get();
        Screens.waitFor(() -> texts(product).contains("blusa de seda off-white"));
    }

    @Test
    public void aProfileLinkOpensThatProfile() {
        final Activity profile = Robolectric.buildActivity(FragmentActivity.class,
                // Over plain http, which the manifest takes as well.
                open("http://www.shop.example/closet-da-ana")).setup().get();
        Screens.waitFor(() -> texts(profile).contains("closet da ana"));
    }

    @Test
    public void aLinkToTheUsersSalesAsksForSignInFirstAndThenOpensThem() {
        // With no one signed in yet in this test, the sales link is expected to go to
        // SignInActivity instead of the sales list.
        Intent signInIntent = open("https://www.shop.example/minhas-vendas/ativos");
        assertEquals(SignInActivity.class.getName(), signInIntent.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent).setup().get();

        // The email option starts SignInEmailActivity for a result. Rather than driving that
        // screen, the test signs in through Screens.signIn and then hands RESULT_OK back to
        // SignInActivity.
        signIn.findViewById(R.id.action_sign_email).performClick();
        Intent email = shadowOf(signIn).getNextStartedActivity();
        assertEquals(SignInEmailActivity.class.getName(), email.getComponent().getClassName());
        Screens.signIn("maria@example.com");
        shadowOf(signIn).receiveResult(email, Activity.RESULT_OK, null);

        // On that OK result, SignInActivity starts DeepLinkActivity again with the link. Built
        // now, with a session, it routes to the sales tab.
        Intent again = shadowOf(signIn).getNextStartedActivity();
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class, again).setup().get();
        Intent sales = shadowOf(link).getNextStartedActivity();
        // The started intent is expected to name AdminFragment in its action and to carry the
        // open-sales tab as its admin_type extra.
        assertEquals(AdminFragment.class.getName(), sales.getAction());
        assertEquals(AdminGroupType.SalesOpened, sales.getSerializableExtra("admin_type"));
    }

    @Test
    public void aLinkToAPaymentOpensItsPageWithItsId() {
        // Signing in first lets the payment link go straight to its page, with no detour through
        // sign-in.
        Screens.signIn("maria@example.com");
        DeepLinkActivity link = Robolectric.buildActivity(DeepLinkActivity.class,
                view("https://www.shop.example/minhas-vendas/a-receber/42")).setup().get();
        Intent page = shadowOf(link).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        // The link's last path segment, 42, must end up in the web page's URL; the message shows
        // the URL that was built.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/mobile/user_sales/42/income_show"));
    }

    @Test
    public void aLinkNoRouteKnowsBringsUpTheMainScreen() {
        // A /p/ path with an extra segment matches no route, so the main screen opens bare, with
        // no extras at all.
        Intent main = open("https://www.shop.example/p/x/y");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getExtras());
    }
}
