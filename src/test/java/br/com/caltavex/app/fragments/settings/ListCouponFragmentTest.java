/*
 * One test signs in, shows ListCouponFragment inside a FragmentToolbarActivity and waits for a
 * coupon code. It then taps a row and builds the recorded intent into CouponDetailsActivity to
 * check the coupon's terms. After each test, work still queued on the main looper is run.
 */
package br.com.caltavex.app.fragments.settings;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.base.FragmentToolbarActivity;
import br.com.caltavex.app.activities.settings.CouponDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListCouponFragmentTest {

    @After
    public void runPendingTasks() {
        // Anything posted to the main looper during the test runs here, instead of spilling into
        // the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theUsersCouponsAreListedAndOneOpensItsDetails() {
        Screens.signIn("maria@example.com");
        // The generic toolbar activity gets the fragment class through its intent.
        Intent intent = FragmentToolbarActivity.newIntent(RuntimeEnvironment.getApplication(), ListCouponFragment.class);
        final FragmentToolbarActivity screen = Robolectric.buildActivity(FragmentToolbarActivity.class, intent).setup().get();
        Screens.waitFor(() -> Screens.texts(screen).toString().contains("MARIA15"));

        RecyclerView list = screen.findViewById(R.id.list);
        // The second laid-out row is tapped, and the test expects it to be the R$ 15 coupon.
        list.getChildAt(1).performClick();
        // The details start is read from the application's shadow, where Robolectric records it
        // instead of launching it.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CouponDetailsActivity.class.getName(), details.getComponent().getClassName());

        CouponDetailsActivity page = Robolectric.buildActivity(CouponDetailsActivity.class, details).setup().get();
        List<String> texts = Screens.texts(page);
        // No wait comes before this check, so the terms must be on screen as soon as setup
        // returns.
        assertTrue(texts.toString(), texts.toString().contains("R$ 15 de desconto em compras a partir de R$ 100"));
    }
}
