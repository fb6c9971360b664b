/*
 * Tests of push notifications and push-token registration. receivePush hands FcmMessagingService
 * an intent shaped like a Firebase delivery, and notifications are read back from
 * NotificationManager's shadow. runStartedServices drains the service intents Robolectric
 * recorded, resolving each through the package manager and running it to completion.
 * serverSessions, field and topics read the test server's private session store by reflection and
 * read Firebase's messaging preferences.
 */
package br.com.caltavex.app.managers;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import br.com.caltavex.app.Screens;
import br.com.caltavex.app.TestCaltavexApplication;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.MessageDetailActivity;
import br.com.caltavex.app.network.push.FcmMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    /**
     * This is the application every test reads shadows and preferences from.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * A push as Firebase delivers it: the data map travels as the extras of the service's intent.
     */
    void receivePush(String... data) {
        // This is the action Firebase's messaging service intent uses.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Arguments are read as key, value pairs. An odd count throws on the missing value.
        for (int i = 0; i < data.length; i += 2) {
            push.putExtra(data[i], data[i + 1]);
        }
        // create and startCommand call onCreate and onStartCommand directly, with flags 0 and
        // start id 1.
        Robolectric.buildService(FcmMessagingService.class, push).create().startCommand(0, 1);
    }

    NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Runs the services the app started, as Android would: the intent resolved by the package
     * manager (so the manifest must declare them), and an IntentService's work done on its own
     * thread before this returns.
     */
    @SuppressWarnings("unchecked")
    void runStartedServices() throws Exception {
        Intent intent;
        // getNextStartedService removes each intent, so the loop also runs services queued by the
        // ones it just ran and ends when none are left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // An intent the manifest doesn't declare resolves to null and is skipped.
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info != null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
                Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
                if (service instanceof IntentService) {
                    // IntentService keeps its worker looper in the private field mServiceLooper.
                    // Idling that looper runs the queued work before the loop moves on.
                    shadowOf((Looper) field(service, IntentService.class, "mServiceLooper")).idle();
                }
            }
        }
    }

    /**
     * The server's sessions, with the push tokens each holds.
     */
    static String serverSessions() throws Exception {
        // The read happens while holding the store's monitor, so it doesn't overlap other code
        // that locks the store.
        Object store = field(TestCaltavexApplication.server, "store");
        synchronized (store) {
            // String.valueOf yields "null" if the field is null.
            return String.valueOf(field(store, "sessions"));
        }
    }

    static Object field(Object object, String name) throws Exception {
        // getDeclaredField doesn't search superclasses, so this overload only finds fields
        // declared on the object's own class. Inherited fields need the explicit type.
        return field(object, object.getClass(), name);
    }

    static Object field(Object object, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void aNewMessagePushShowsANotificationWhoseTapOpensThatMessage() throws Exception {
        Screens.signIn("maria@example.com");
        // The push is for user_id 1. The next test shows that a push for another user id is
        // dropped.
        receivePush("title", "Nova mensagem", "message", "Ana fez uma oferta", "identifier", "inbox",
                "message_id", "2", "user_id", "1");

        // Exactly one notification is expected, with the push's title and message as its content.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Nova mensagem", String.valueOf(shadowOf(notification).getContentTitle()));
        assertEquals("Ana fez uma oferta", String.valueOf(shadowOf(notification).getContentText()));

        // Sending contentIntent acts as the tap, and idling the main looper runs the start it
        // causes.
        notification.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The tap opens MainActivity, which on setup starts the message detail with the id as a
        // long, 2, though the push carried the string "2".
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("message_id", 0));
    }

    @Test
    public void aPushForAnotherUserIsNotShownAndADismissedOneOpensNothing() throws Exception {
        Screens.signIn("maria@example.com");
        // This push is for user_id 2 while Maria is signed in, so no notification may appear.
        receivePush("message", "Seu produto foi vendido", "identifier", "pending_sold_product", "user_id", "2");
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());

        receivePush("message", "Promoção de inverno", "path", "/promocoes/inverno");
        // A push without user_id is shown, and it is the only notification so far.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        // deleteIntent is what fires when a notification is dismissed, and after running it no
        // activity may start.
        notification.deleteIntent.send();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    static String topics() {
        // This reads the "topics" string set from Firebase's messaging preferences. String.valueOf
        // gives "null" when the set is absent.
        return String.valueOf(RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).getStringSet("topics", null));
    }

    @Test
    public void aRefreshedTokenReachesTheServerForTheSignedInUser() throws Exception {
        Screens.signIn("maria@example.com");
        // Token registration runs in services started by sign-in, which only run when drained
        // here.
        runStartedServices();
        assertTrue(PushManager.isSentTokenToServer());
        assertTrue(serverSessions().contains(FirebaseInstanceId.getInstance().getToken()));

        // Firebase drops the device's token and makes a new one.
        app.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE).edit().clear().commit();
        // With the instance-id preferences cleared, getToken returns a new token, and the services
        // drained next must register it.
        String token = FirebaseInstanceId.getInstance().getToken();
        runStartedServices();
        assertTrue(serverSessions(), serverSessions().contains(token));
    }

    @Test
    public void signingOutTakesTheTokenAndTheUsersTopicsOff() throws Exception {
        Screens.signIn("maria@example.com");
        runStartedServices();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(serverSessions().contains(token));
        assertTrue(topics(), topics().contains("notification_product"));

        // Logout completes asynchronously, so the checks wait until the session is gone.
        SessionManager.logout(null);
        Screens.waitFor(() -> !SessionManager.isAuthenticated());
        assertFalse(serverSessions(), serverSessions().contains(token));
        assertFalse(PushManager.isSentTokenToServer());
        // Only the "android" topic is left after the user's topics are removed.
        assertEquals("[android]", topics());
    }
}
