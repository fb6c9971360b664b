/*
 * Robolectric tests of UserSyncService. Each test signs in with Screens.signIn, changes the
 * session in SessionManager, runs the service once, and then checks both the task result and the
 * session that is left. A run succeeds and replaces the local user with the remote one; a rejected
 * token fails the run and ends the session.
 */
package br.com.caltavex.app.managers.sync;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import br.com.caltavex.app.Screens;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.User;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserSyncServiceTest {

    /**
     * A run as GcmNetworkManager makes it: a new service instance, then onRunTask.
     */
    static int runSync() {
        // create() runs the service's onCreate before onRunTask, in the same order the system
        // uses, so onRunTask never runs on a service that has not been set up.
        UserSyncService service = Robolectric.buildService(UserSyncService.class).create().get();
        return service.onRunTask(new TaskParams("user"));
    }

    @Test
    public void userSyncStoresTheServersUser() {
        User user = Screens.signIn("maria@example.com");
        // The title is changed only locally, so the later check can tell whether the sync replaced
        // the user or kept this copy.
        user.title = "outro título";
        SessionManager.setCurrentUser(user);

        assertEquals(GcmNetworkManager.RESULT_SUCCESS, runSync());
        assertEquals("brechó da maria", SessionManager.getCurrentUser().title);
    }

    @Test
    public void userSyncSignsOutASessionTheServerNoLongerKnows() {
        Screens.signIn("maria@example.com");
        // Swaps in a token that the server is expected to reject, while the signed-in user stays
        // in place.
        SessionManager.setAuthToken("expired", "device");

        assertEquals(GcmNetworkManager.RESULT_FAILURE, runSync());
        // The test waits here instead of asserting once, because the sign-out can finish after
        // onRunTask has already returned its failure.
        Screens.waitFor(() -> SessionManager.getCurrentUser() == null && !SessionManager.isAuthenticated());
    }
}
