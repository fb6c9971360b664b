/*
 * Covers signing in by email and Facebook, signing up, and losing the session, against the API
 * under Robolectric. Helpers fill a screen's fields and press its button without waiting; each
 * test then waits for the outcome (the screen finishing, a field error or a shown dialog) before
 * checking SessionManager. Results between screens are delivered by hand with receiveResult, since
 * Robolectric only records started activities, which lets the chooser and main screen tests check
 * what they do once a sign-in comes back.
 */
package br.com.caltavex.app.activities.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.app.activities.newproduct.NewProductActivity;
import br.com.caltavex.app.activities.settings.SettingsNotificationsActivity;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.managers.sync.UserSyncService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignTest {

    @After
    public void runPendingTasks() {
        // Lets ButterKnife's click debouncing re-enable itself before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity activity, int id) {
        // The error shown on the field, or null when there is none.
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** Waits for a shown dialog (other than the progress) holding text. */
    static void waitForDialog(final String text) {
        Screens.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog does not count, so a wait is not satisfied by a dialog that has
            // already closed.
            return dialog != null && dialog.isShowing() && Screens.visibleTexts(dialog.getWindow().getDecorView()).contains(text);
        });
    }

    static SignInEmailActivity emailScreen(Intent intent, String email, String password) {
        // Built from the given intent so a test can start it exactly as the chooser did.
        SignInEmailActivity screen = Robolectric.buildActivity(SignInEmailActivity.class, intent).setup().get();
        type(screen, R.id.user_email, email);
        type(screen, R.id.user_password, password);
        screen.findViewById(R.id.action_sign_in).performClick();
        return screen;
    }

    @Test
    public void signingInByEmailFromTheChooserOpensTheAppSignedIn() {
        SignInActivity chooser = Robolectric.buildActivity(SignInActivity.class).setup().get();
        chooser.findViewById(R.id.action_sign_email).performClick();
        Intent started = shadowOf(chooser).getNextStartedActivity();
        // The chooser's email button only records the start of the email screen, which the test
        // then builds from that same intent.
        assertEquals(SignInEmailActivity.class.getName(), started.getComponent().getClassName());

        final SignInEmailActivity screen = emailScreen(started, "ana@example.com", "senha123");
        Screens.waitFor(screen::isFinishing);

        assertTrue(SessionManager.isAuthenticated());
        assertEquals("closet-da-ana", SessionManager.getCurrentUser().nickname);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Delivering RESULT_OK back to the chooser must finish it with RESULT_OK as well, passing
        // the success on to whoever opened it.
        shadowOf(chooser).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndKeepsTheUserSignedOut() {
        // A bare Intent opens the screen directly, outside the chooser.
        SignInEmailActivity screen = emailScreen(new Intent(), "maria@example.com", "errada123");

        waitForDialog("e-mail ou senha incorretos");
        // A refused password leaves no session and the screen stays open for another try.
        assertFalse(SessionManager.isAuthenticated());
        assertFalse(screen.isFinishing());
    }

    /**
     * Opens the forgot-password dialog, puts the email in its email field and confirms with the
     * positive button; the short settle lets the dialog appear before getLatestDialog is read.
     */
    static void askForANewPassword(SignInEmailActivity screen, String email) {
        screen.findViewById(R.id.action_forgot_password).performClick();
        Screens.settle(50);
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.email)).setText(email);
        ((MaterialDialog) form).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void forgotPasswordAsksTheServerAndTellsAnUnknownEmail() {
        SignInEmailActivity screen = Robolectric.buildActivity(SignInEmailActivity.class).setup().get();
        askForANewPassword(screen, "maria@example.com");
        waitForDialog("mandamos pro seu e-mail as instruções pra criar uma nova senha.");

        // The same screen is reused: a known email gets the instructions message, an unknown one
        // the not-found message.
        askForANewPassword(screen, "ninguem@example.com");
        waitForDialog("não encontramos nenhuma conta com esse e-mail");
    }

    /**
     * Fills name, email and password, clicks the female option only when female is true, then
     * submits without waiting.
     */
    static SignUpActivity signUp(String name, String email, String password, boolean female) {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(screen, R.id.user_name, name);
        type(screen, R.id.user_email, email);
        type(screen, R.id.user_password, password);
        if (female) {
            screen.findViewById(R.id.gender_female).performClick();
        }
        screen.findViewById(R.id.action_sign_up).performClick();
        return screen;
    }

    @Test
    public void signingUpCreatesTheUserOnTheServerAndSignsIn() {
        final SignUpActivity screen = signUp("julia lima", "julia@example.com", "segredo9", true);
        Screens.waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("julia@example.com", SessionManager.getCurrentUser().email);
        // For the name "julia lima", the expected nickname is "julia".
        assertEquals("julia", SessionManager.getCurrentUser().nickname);
        assertTrue(SessionManager.getCurrentUser().isFemale());
    }

    @Test
    public void signingUpWithATakenEmailIsRefused() {
        final SignUpActivity screen = signUp("outra maria", "maria@example.com", "segredo9", true);
        // The wait ends once the email field carries any error; its text is asserted next.
        Screens.waitFor(() -> error(screen, R.id.user_email) != null);

        assertEquals("este e-mail já está cadastrado", error(screen, R.id.user_email).toString());
        assertFalse(SessionManager.isAuthenticated());
    }

    @Test
    public void aNameWithAccentedLettersSignsUpAndOneWithADigitIsRefused() {
        SignUpActivity refused = signUp("Luiza Goncalves2", "luiza@example.com", "segredo9", true);
        // A fixed pause rather than a wait: the name error is asserted after it, and no session
        // may exist.
        Screens.settle(300);
        assertEquals("nome inválido", error(refused, R.id.user_name).toString());
        assertFalse(SessionManager.isAuthenticated());

        final SignUpActivity screen = signUp("Luíza Gonçalves", "luiza@example.com", "segredo9", true);
        Screens.waitFor(screen::isFinishing);
        // The accented name is stored exactly as typed.
        assertEquals("Luíza Gonçalves", SessionManager.getCurrentUser().name);
    }

    @Test
    public void signingUpWithoutTheRequiredFieldsSendsNothing() {
        // All three text fields empty and no gender chosen; each required field must get its own
        // error and the screen stays open.
        SignUpActivity screen = signUp("", "", "", false);
        Screens.settle(300);

        assertNotNull(error(screen, R.id.user_name));
        assertNotNull(error(screen, R.id.user_email));
        assertNotNull(error(screen, R.id.user_password));
        assertFalse(screen.isFinishing());
        assertFalse(SessionManager.isAuthenticated());
    }

    @Test
    public void facebookSignInErrorFromTheSdkOffersARetryAndCancelIsSilent() {
        SignInActivity chooser = Robolectric.buildActivity(SignInActivity.class).setup().get();
        chooser.findViewById(R.id.action_sign_facebook).performClick();
        Intent facebook = shadowOf(chooser).getNextStartedActivity();
        // The Facebook button starts the SDK's own activity, which is only recorded.
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());

        // A cancelled login shows no dialog and leaves the chooser open.
        shadowOf(chooser).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(chooser.isFinishing());

        // RESULT_OK with no data makes the SDK fail, which must show the error dialog while the
        // chooser stays open.
        shadowOf(chooser).receiveResult(facebook, Activity.RESULT_OK, null);
        waitForDialog("não foi possível entrar com o facebook");
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void aSignedOutActionGoesThroughSignInAndThenRuns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signed out, asking for the new product screen starts SignInActivity instead.
        NewProductActivity.openWith(main);
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

        Screens.signIn("pedro@example.com");
        // After signing in and returning RESULT_OK, the action asked for before sign-in must run:
        // the next start is NewProductActivity.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, null);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewProductActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aScreenThatNeedsASessionAsksToSignInAgainWhenTheServerEndsIt() {
        Screens.signIn("ana@example.com");
        SettingsNotificationsActivity screen = Robolectric.buildActivity(SettingsNotificationsActivity.class).setup().get();
        // A token the server no longer knows: the user sync finds it out.
        SessionManager.setAuthToken("expirado", "device");
        // The sync task is run directly on the test's thread with a null argument.
        new UserSyncService().onRunTask(null);

        waitForDialog("entre no caltavex");
        // The refused token signs the user out locally before the dialog's button is pressed.
        assertFalse(SessionManager.isAuthenticated());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The dialog's positive button leads to SignInActivity while the screen behind it stays
        // open.
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }
}
