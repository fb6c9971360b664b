/*
 * Exercises the settings screens against the API: each test signs in an account, drives one screen
 * under Robolectric by typing and clicking, waits for the resulting dialog, field error or list
 * change, and then reads the server's state through ApiClient rather than trusting the screen
 * alone. Small helpers build screens with an empty intent, set field text, click views by their
 * text and fetch login status codes or the current user. Where a screen hands off to another
 * activity, such as photo cropping or the Facebook SDK, the test answers for it by hand, since
 * Robolectric only records started activities.
 */
package br.com.caltavex.app.activities.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.newproduct.PhotoCropActivity;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.AuthenticationRequest;
import br.com.caltavex.app.models.FacebookUser;
import br.com.caltavex.app.models.User;
import br.com.caltavex.app.models.UserNotifications;
import br.com.caltavex.app.models.UserSizes;
import br.com.caltavex.app.network.ApiClient;

import static br.com.caltavex.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void runPendingTasks() {
        // Lets ButterKnife's click debouncing re-enable itself before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // Passes an empty Intent rather than none, and setup() takes the screen through create,
        // start and resume before it is returned.
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void waitForDialog(final String text) {
        Screens.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog that exists but is no longer showing does not count, and the text must be
            // among the dialog's visible texts.
            return dialog != null && dialog.isShowing() && Screens.visibleTexts(dialog.getWindow().getDecorView()).contains(text);
        });
    }

    /** Clicks the view under root whose text is text. */
    static void click(View root, String text) {
        // A matching TextView is clicked and that branch ends there.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        // Otherwise every child is searched with no stop after a hit, so each view in the tree
        // carrying that text gets clicked; a non-matching leaf does nothing.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    static int signInCode(String email, String password) throws Exception {
        // Calls authenticate with a null third field and returns only the HTTP status code, so
        // tests can compare 200 with 401.
        return ApiClient.getApi().authenticate(new AuthenticationRequest(email, password, null)).execute().code();
    }

    static User serverUser() throws Exception {
        // Reads the user from the API's currentUser call, so assertions check what the server
        // stored and not what a screen shows.
        return ApiClient.getApi().currentUser().execute().body();
    }

    @Test
    public void changingThePasswordMakesTheNewOneWorkAndTheOldOneFail() throws Exception {
        Screens.signIn("maria@example.com");
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        type(screen, R.id.current_password, "senha123");
        type(screen, R.id.new_password, "novasenha1");
        type(screen, R.id.new_password_confirm, "novasenha1");
        screen.findViewById(R.id.save).performClick();

        // Once the success dialog shows, the old password must get 401 and the new one 200 from
        // authenticate.
        waitForDialog("senha alterada!");
        assertEquals(401, signInCode("maria@example.com", "senha123"));
        assertEquals(200, signInCode("maria@example.com", "novasenha1"));
    }

    @Test
    public void aWrongCurrentPasswordIsShownOnItsField() throws Exception {
        Screens.signIn("maria@example.com");
        final ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        type(screen, R.id.current_password, "errada123");
        type(screen, R.id.new_password, "novasenha1");
        type(screen, R.id.new_password_confirm, "novasenha1");
        screen.findViewById(R.id.save).performClick();

        // The wait ends as soon as any error is set on the current password field; its text is
        // checked next.
        Screens.waitFor(() -> ((EditText) screen.findViewById(R.id.current_password)).getError() != null);
        assertEquals("senha atual incorreta", ((EditText) screen.findViewById(R.id.current_password)).getError().toString());
        // The old password still signs in, so nothing was changed on the server.
        assertEquals(200, signInCode("maria@example.com", "senha123"));
    }

    @Test
    public void savedSizesComeBackFromTheServer() throws Exception {
        Screens.signIn("maria@example.com");
        final SettingsSizesActivity screen = open(SettingsSizesActivity.class);
        // Sizes count as loaded once the expected pair appears, in either letter case.
        Screens.waitFor(() -> texts(screen).contains("p, m") || texts(screen).contains("P, M"));

        screen.findViewById(R.id.pants_size_container).performClick();
        // A short pause so the picker opened by the click is the latest dialog.
        Screens.settle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Selects 40 by clicking every view in the dialog with that text, then confirms with the
        // positive button.
        click(dialog.getWindow().getDecorView(), "40");
        ((com.afollestad.materialdialogs.MaterialDialog) dialog).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        Screens.waitFor(() -> texts(screen).contains("38, 40"));

        UserSizes sizes = ApiClient.getApi().listMySizes().execute().body();
        // The server's Pants sizes are compared through their toString form, "[38, 40]".
        assertEquals("[38, 40]", sizes.get(UserSizes.Kind.Pants).toString());
        // A second, freshly built screen must show the same pair, so it comes from loading and not
        // from the first screen's memory.
        final SettingsSizesActivity again = open(SettingsSizesActivity.class);
        Screens.waitFor(() -> texts(again).contains("38, 40"));
    }

    @Test
    public void aNotificationSwitchIsSavedOnTheServer() throws Exception {
        Screens.signIn("ana@example.com");
        final SettingsNotificationsActivity screen = open(SettingsNotificationsActivity.class);
        // The switch is read only after loading_view is GONE, once the server's state has been
        // applied.
        Screens.waitFor(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertFalse(((CompoundButton) screen.findViewById(R.id.network_notifications_switch)).isChecked());

        // The row is clicked, not the switch itself; the wait then ends when a dialog exists and
        // is no longer showing.
        screen.findViewById(R.id.network_notifications).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        UserNotifications saved = ApiClient.getApi().listNotifications().execute().body();
        // Both the social and the products flags are expected on after the one switch was turned
        // on.
        assertTrue(saved.social);
        assertTrue(saved.products);
        final SettingsNotificationsActivity again = open(SettingsNotificationsActivity.class);
        Screens.waitFor(() -> again.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertTrue(((CompoundButton) again.findViewById(R.id.network_notifications_switch)).isChecked());
    }

    @Test
    public void deletingACardRemovesItOnTheServer() throws Exception {
        Screens.signIn("maria@example.com");
        final SettingsCreditCardActivity screen = open(SettingsCreditCardActivity.class);
        // The card is found by its masked number as the list shows it.
        Screens.waitFor(() -> texts(screen).contains("**** **** **** 1111"));

        RecyclerView list = screen.findViewById(R.id.list_view);
        // Deletes the card in the first row; the empty state asserted below means it was the only
        // card.
        list.getChildAt(0).findViewById(R.id.action_delete).performClick();
        Screens.waitFor(() -> !texts(screen).contains("**** **** **** 1111"));

        // On failure, the message is the screen's whole text, showing what was there instead.
        assertTrue(texts(screen).toString(), texts(screen).contains(screen.getString(R.string.settings_creditCards_empty_title)));
        assertTrue(ApiClient.getApi().listCreditCards().execute().body().items.isEmpty());
    }

    @Test
    public void theZipCodeFillsTheAddressAndSavingKeepsItOnTheServer() throws Exception {
        Screens.signIn("maria@example.com");
        final PersonalDetailActivity screen = open(PersonalDetailActivity.class);
        // Typing the eight-digit zip code alone is expected to fill the street and the
        // neighbourhood.
        type(screen, R.id.user_zipcode, "01305000");
        Screens.waitFor(() -> ((EditText) screen.findViewById(R.id.user_street)).getText().toString().equals("Rua Augusta"));
        assertEquals("Consolação", ((EditText) screen.findViewById(R.id.user_neighborhood)).getText().toString());
        // The number is typed by hand; it is not among the filled fields.
        type(screen, R.id.user_number, "12");

        screen.findViewById(R.id.action_save).performClick();
        waitForDialog("dados salvos!");

        User user = serverUser();
        assertEquals("Rua Augusta", user.defaultAddress.street);
        assertEquals("01305000", user.defaultAddress.zipcode);
        // The city is stored on the server even though the test never typed it.
        assertEquals("São Paulo", user.defaultAddress.city);
    }

    @Test
    public void editingTheProfileUploadsThePhotoAndSavesItOnTheServer() throws Exception {
        Screens.signIn("pedro@example.com");
        SettingsProfileActivity screen = open(SettingsProfileActivity.class);
        // The title is typed before the photo is picked, so its survival across the screen's
        // rebuild can be checked.
        type(screen, R.id.settings_title_value, "loja do pedro");
        screen.findViewById(R.id.change_avatar).performClick();
        Screens.settle(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        // The gallery option only records a start of PhotoCropActivity; the crop screen itself
        // never runs.
        assertEquals(PhotoCropActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The crop screen answers as it does when done (saveResult and finish): the profile
        // screen, which the custom back stack closed, is opened again with the cropped file.
        File photo = new File(screen.getCacheDir(), "avatar.jpg");
        // A real 8 by 8 JPEG is written so the save has an actual image file to upload.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        CaltavexApplication.ActivityInfo parent = CaltavexApplication.backStack.peek();
        parent.resultCode = Activity.RESULT_OK;
        parent.resultData = new Intent().putExtra("image", photo.getPath());
        // The profile screen is rebuilt from its saved intent with restore set to true, and must
        // bring back the typed title, as the next line checks.
        SettingsProfileActivity back = Robolectric.buildActivity(SettingsProfileActivity.class, parent.intent.putExtra("restore", true)).setup().get();
        assertEquals("loja do pedro", ((EditText) back.findViewById(R.id.settings_title_value)).getText().toString());
        back.findViewById(R.id.save).performClick();

        waitForDialog("perfil atualizado!");
        User user = serverUser();
        assertEquals("loja do pedro", user.title);
        // The public id starting with upload_ shows the photo went through the upload; the id
        // itself is the failure message.
        assertTrue(user.avatar.cloudinaryPublicId, user.avatar.cloudinaryPublicId.startsWith("upload_"));
    }

    @Test
    public void aNewStoreAddressIsSavedOnlyOnceAndAnInvalidOneRefused() throws Exception {
        Screens.signIn("pedro@example.com");
        final SettingsUrlActivity invalid = open(SettingsUrlActivity.class);
        type(invalid, R.id.new_url_value, "Pedro Loja");
        invalid.findViewById(R.id.save).performClick();
        Screens.waitFor(() -> ((EditText) invalid.findViewById(R.id.new_url_value)).getError() != null);
        // An address with a space and capitals is refused with the settings_profile_url_error_msg
        // text on its field.
        assertEquals(invalid.getString(R.string.settings_profile_url_error_msg), ((EditText) invalid.findViewById(R.id.new_url_value)).getError().toString());

        final SettingsUrlActivity screen = open(SettingsUrlActivity.class);
        type(screen, R.id.new_url_value, "pedrinho");
        screen.findViewById(R.id.save).performClick();
        // A valid address closes the screen once it has been saved.
        Screens.waitFor(screen::isFinishing);
        assertEquals("pedrinho", serverUser().nickname);

        final SettingsUrlActivity again = open(SettingsUrlActivity.class);
        type(again, R.id.new_url_value, "pedrao");
        again.findViewById(R.id.save).performClick();
        // A second change is refused on the field and the server keeps the first value, so the
        // address can be set only once.
        Screens.waitFor(() -> ((EditText) again.findViewById(R.id.new_url_value)).getError() != null);
        assertEquals("pedrinho", serverUser().nickname);

        // Signed in again, the profile screen shows the address that can no longer change.
        Screens.signIn("pedro@example.com");
        assertFalse(open(SettingsProfileActivity.class).findViewById(R.id.settings_url_value).isEnabled());
    }

    @Test
    public void linkingFacebookEndsInTheSdkErrorWithAMessage() {
        Screens.signIn("maria@example.com");
        SettingsFacebookActivity screen = open(SettingsFacebookActivity.class);
        screen.findViewById(R.id.facebook_link).performClick();
        Intent facebook = shadowOf(screen).getNextStartedActivity();

        // RESULT_OK with no data leaves the SDK with an error, shown as a toast with
        // settings_facebook_error_title while the link button stays visible.
        shadowOf(screen).receiveResult(facebook, Activity.RESULT_OK, null);
        assertEquals(screen.getString(R.string.settings_facebook_error_title), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.facebook_link).getVisibility());
    }

    @Test
    public void aFacebookAccountAnotherUserHasIsRefusedAndLeavesTheUserUnlinked() throws Exception {
        // The login result as the Facebook SDK hands it to the screen.
        FacebookUser facebook = new FacebookUser();
        facebook.uid = "100200300";
        facebook.name = "Ana Souza";
        Screens.signIn("ana@example.com");
        // onSuccess is called directly with the hand-made login result instead of going through
        // the SDK.
        open(SettingsFacebookActivity.class).onSuccess(facebook);
        // The lambda calls the API on each poll, until the server reports this account as linked.
        Screens.waitFor(() -> serverUser().connectedWithFacebook);

        Screens.signIn("maria@example.com");
        // The same Facebook uid offered for a second account must be refused.
        open(SettingsFacebookActivity.class).onSuccess(facebook);
        waitForDialog("conta já utilizada");

        // Both the local session user and a freshly opened screen show the second account still
        // unlinked.
        assertFalse(SessionManager.getCurrentUser().connectedWithFacebook);
        assertEquals(View.VISIBLE, open(SettingsFacebookActivity.class).findViewById(R.id.facebook_link).getVisibility());
    }
}
