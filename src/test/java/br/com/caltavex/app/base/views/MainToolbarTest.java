/*
 * Checks which tab bar items MainActivity shows signed out and signed in, and which screen a click
 * on each starts; Robolectric only records the started screen, so it is identified by class name
 * or action.
 */
package br.com.caltavex.app.base.views;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.sign.SignInActivity;
import br.com.caltavex.app.fragments.ListMessageFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tab bar of the home screen, signed out and signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainToolbarTest {

    @Test
    public void signedOutTheTabBarOffersSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signed out, the inbox item is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.item_inbox).getVisibility());

        main.findViewById(R.id.item_login).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInTheTabBarOpensTheMessages() {
        Screens.signIn("maria@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signed in, the login item is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.item_login).getVisibility());
        // Maria has an unread message.
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_inbox_news_indicator).getVisibility());

        // The admin item is visible for this account.
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_admin).getVisibility());

        main.findViewById(R.id.item_inbox).performClick();
        // The messages screen is started by an intent whose action is the ListMessageFragment
        // class name, not by a component.
        assertEquals(ListMessageFragment.class.getName(), shadowOf(main).getNextStartedActivity().getAction());
    }
}
