/*
 * Checks that launching MainActivity shows the home feed from the server. It waits for a section
 * title, then checks that a price shows.
 */
package br.com.caltavex.app.activities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import br.com.caltavex.app.Screens;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheHomeFeedFromTheServer() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Screens.waitFor(() -> Screens.texts(activity).contains("novidades"));
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.toString(), texts.contains("R$ 140"));
    }
}
