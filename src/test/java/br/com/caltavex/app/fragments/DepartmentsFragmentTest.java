/*
 * Walks from the home screen's categories item into the departments screen, taps a category there
 * and checks that the category screen lists that category's products and no others. Each screen is
 * built by Robolectric from the intent the previous screen started. Screens.settle and
 * Screens.waitFor let asynchronous loads finish before any texts are read.
 */
package br.com.caltavex.app.fragments;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing by department and category against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class DepartmentsFragmentTest {

    @Test
    public void aCategoryListsItsProducts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_categories).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The categories item names the screen to show through the intent's action, so the target
        // is checked before the screen is built from it.
        assertEquals(DepartmentsFragment.class.getName(), intent.getAction());
        FragmentActivity departments = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        Screens.settle(200);

        SearchFragmentTest.tap(departments.getWindow().getDecorView(), "Bolsas");
        // The category screen comes from the intent the tap started on the departments screen, not
        // on the home screen.
        final FragmentActivity category = Robolectric.buildActivity(FragmentActivity.class,
                shadowOf(departments).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> Screens.texts(category).contains("bolsa de couro caramelo"));
        List<String> texts = Screens.texts(category);
        assertTrue(texts.toString(), texts.contains("Bolsas"));
        // A dress from another category must be absent, so the list is limited to the tapped
        // category rather than showing every product.
        assertFalse(texts.toString(), texts.contains("vestido longo estampado"));
    }
}
