/*
 * One test signs in and then calls SessionManager.init again, as the application does on a fresh
 * process start, to check that the session, user and sizes are restored from storage. An @After
 * step runs what is still queued on the main looper.
 */
package br.com.caltavex.app.managers;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.caltavex.app.Screens;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.network.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @After
    public void runPendingTasks() {
        // Work posted to the main looper during the test runs here, instead of spilling into the
        // next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSessionIsKeptAcrossARestart() throws Exception {
        Screens.signIn("maria@example.com");

        // What the application does when the process starts again.
        SessionManager.init(RuntimeEnvironment.getApplication());

        assertTrue(SessionManager.isAuthenticated());
        // Nickname and shirt sizes must come back from the re-run init, not from a new sign-in.
        assertEquals("brecho-da-maria", SessionManager.getCurrentUser().nickname);
        assertEquals("[P, M]", SessionManager.getUserSizes().get(br.com.caltavex.app.models.UserSizes.Kind.Shirts).toString());
        // The restored session still works against the server, which returns the same user's
        // email.
        User fromServer = ApiClient.getApi().currentUser().execute().body();
        assertEquals("maria@example.com", fromServer.email);
    }
}
