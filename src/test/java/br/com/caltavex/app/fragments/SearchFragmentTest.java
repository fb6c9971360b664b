/*
 * Drives the search tab as the home tab bar opens it. Typing in the query field must bring up
 * completions from the server, and picking one opens a result screen that holds only matching
 * products. The stores page of the pager lists only stores whose names match the text. The static
 * helpers open, openSearch, tap and find are also used by other screen tests, and each screen is
 * built from the intent its predecessor started.
 */
package br.com.caltavex.app.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;

import static br.com.caltavex.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search tab against the stand-in server: suggestions while typing, product results, stores.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * Builds a FragmentActivity from the intent and runs it through setup, so the hosted fragment
     * is created and resumed before the test touches it.
     */
    static FragmentActivity open(Intent intent) {
        return Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
    }

    /** The search tab, as the tab bar of the home screen opens it. */
    static FragmentActivity openSearch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.item_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tab bar names the screen by the intent's action; checking it here makes a wrong tab
        // fail before the screen is built.
        assertEquals(SearchFragment.class.getName(), intent.getAction());
        return open(intent);
    }

    /** Taps a visible text as a person does: the nearest view that takes clicks gets it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Depth-first search for the first visible TextView whose trimmed text equals text. A view
     * that is not VISIBLE returns null for its whole subtree, so text under a GONE or INVISIBLE
     * parent is never found.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void typingSuggestsSearchesWhoseResultsShowOnlyMatchingProducts() {
        final FragmentActivity search = openSearch();
        ((EditText) search.findViewById(R.id.search_query)).setText("vest");

        // The server's completions of the typed text, and the department that has matches.
        Screens.waitFor(() -> texts(search).contains("vestido longo estampado"));
        // Besides the full completions, the list offers the typed text scoped to a department,
        // here "vest em Moças".
        assertTrue(texts(search).toString(), texts(search).containsAll(java.util.Arrays.asList("vest em Moças", "vestido")));

        // Tapping the completion starts the result screen, which is then built from the intent the
        // search screen started.
        tap(search.getWindow().getDecorView(), "vestido");
        final FragmentActivity result = open(shadowOf(search).getNextStartedActivity());
        Screens.waitFor(() -> texts(result).contains("vestido longo estampado"));
        List<String> texts = texts(result);
        assertTrue(texts.toString(), texts.contains("vestido floral midi"));
        // A skirt must not appear, so the results hold only products that match the chosen
        // completion.
        assertFalse(texts.toString(), texts.contains("saia jeans curta"));
    }

    @Test
    public void theStoresTabListsTheStoresMatchingTheText() {
        // The pager is switched to page 1, the stores page, before typing, so the query goes to
        // the stores list.
        final FragmentActivity search = openSearch();
        ((ViewPager) search.findViewById(R.id.pager)).setCurrentItem(1);
        ((EditText) search.findViewById(R.id.search_query)).setText("ana");

        Screens.waitFor(() -> texts(search).contains("closet da ana"));
        // A store whose name lacks "ana" is filtered out.
        assertFalse(texts(search).toString(), texts(search).contains("pedro store"));
    }
}
