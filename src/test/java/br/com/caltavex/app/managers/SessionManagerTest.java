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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @After
    public void runPendingTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSessionIsKeptAcrossARestart() throws Exception {
        Screens.signIn("maria@example.com");

        // What the application does when the process starts again.
        SessionManager.init(RuntimeEnvironment.getApplication());

        assertTrue(SessionManager.isAuthenticated());
        assertEquals("brecho-da-maria", SessionManager.getCurrentUser().nickname);
        assertEquals("[P, M]", SessionManager.getUserSizes().get(br.com.caltavex.app.models.UserSizes.Kind.Shirts).toString());
        User fromServer = ApiClient.getApi().currentUser().execute().body();
        assertEquals("maria@example.com", fromServer.email);
    }

    @Test
    public void logoutClearsTheSessionAfterTheServerAnswers() {
        Screens.signIn("pedro@example.com");
        final boolean[] finished = new boolean[1];

        SessionManager.logout(() -> finished[0] = true);
        assertTrue(SessionManager.isAuthenticated());
        Screens.waitFor(() -> finished[0]);

        assertFalse(SessionManager.isAuthenticated());
        assertNull(SessionManager.getCurrentUser());
        SessionManager.init(RuntimeEnvironment.getApplication());
        assertFalse(SessionManager.isAuthenticated());
        assertNull(SessionManager.getCurrentUser());
    }
}
