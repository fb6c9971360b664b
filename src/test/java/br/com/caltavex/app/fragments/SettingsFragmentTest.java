/*
 * Checks the settings menu and the invite-friends screen for a signed-in user. Choosing the
 * password entry opens the change-password screen. Logout after confirmation ends the session and
 * returns home, and the user stays signed out when the session is loaded again. The invite screen
 * shows the server's reward amounts and the user's share link. The helpers open a fragment inside
 * FragmentActivity, choose a menu entry by its displayed title, and read intents started through
 * the application.
 */
package br.com.caltavex.app.fragments;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.activities.settings.ChangePasswordActivity;
import br.com.caltavex.app.managers.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test signs in first, because each screen here is built for a session.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @After
    public void runPendingTasks() {
        // Runs tasks still queued on the main looper when a test ends, so work posted by the
        // test's last click still runs within that test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next() {
        // Reads the next intent started anywhere through the application, not through one
        // activity's shadow.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds FragmentActivity from the intent newIntent makes for the fragment class, then runs it
     * through setup.
     */
    static FragmentActivity open(Class<? extends br.com.caltavex.app.fragments.base.BaseFragment> fragment) {
        return Robolectric.buildActivity(FragmentActivity.class, FragmentActivity.newIntent(RuntimeEnvironment.getApplication(), fragment)).setup().get();
    }

    static void choose(FragmentActivity screen, String title) {
        ListView list = screen.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Menu items are UserSettings models whose titles are string resource ids; resolving
            // each id lets items be matched by the text a person sees.
            if (screen.getString(((br.com.caltavex.app.models.UserSettings) list.getAdapter().getItem(i)).resTitle).equals(title)) {
                // The ListView shadow's item click runs the list's item listener the way a real
                // tap does, and the first matching item is used.
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // Putting the title in the error makes a misspelled or absent entry fail with its own
        // name.
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void theMenuOpensASettingsScreen() {
        Screens.signIn("maria@example.com");
        FragmentActivity screen = open(SettingsFragment.class);
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.settings_password)));

        choose(screen, screen.getString(R.string.settings_password));
        // The password entry starts ChangePasswordActivity directly, by component.
        assertEquals(ChangePasswordActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void logoutFromTheMenuSignsOutAndReturnsHome() {
        Screens.signIn("maria@example.com");
        final FragmentActivity screen = open(SettingsFragment.class);
        // Logout asks for confirmation first, and only the positive button signs out.
        choose(screen, screen.getString(R.string.settings_logout));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The settings screen finishes and then starts MainActivity.
        Screens.waitFor(screen::isFinishing);
        assertFalse(SessionManager.isAuthenticated());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // What the application does when the process starts again.
        SessionManager.init(RuntimeEnvironment.getApplication());
        // Loading the session again must not bring the user back, so the sign-out reached stored
        // state and not just memory.
        assertFalse(SessionManager.isAuthenticated());
    }

    @Test
    public void inviteFriendsShowsTheServersAmountsAndTheUsersLink() {
        Screens.signIn("maria@example.com");
        final FragmentActivity screen = open(InviteFriendsFragment.class);

        // The invite text is built from the server's amounts, so waiting for it means the response
        // has already been shown.
        Screens.waitFor(() -> Screens.texts(screen).contains("ganhe até R$ 40 por amigo"));
        List<String> texts = Screens.texts(screen);
        assertTrue(texts.toString(), texts.contains("seu amigo ganha R$ 20 na primeira compra. você ganha R$ 20 quando ele comprar e R$ 20 quando ele vender."));
        // Only the end of the share link is checked, the path made from the user's store.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("/c/brecho-da-maria")));
    }
}
