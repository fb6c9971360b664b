/*
 * Tests the environment chooser that opens on a long press of the home item in MainActivity. The
 * test picks Development, fills the URL form with a second StubServer's address and saves it. It
 * then checks that the AppEnvironment URLs changed and that sign-in now reaches that server.
 */
package br.com.caltavex.app.utils;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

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
import br.com.caltavex.app.TestCaltavexApplication;
import br.com.caltavex.app.activities.MainActivity;
import br.com.caltavex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppEnvironmentTest {

    @After
    public void runPendingTasks() {
        // Runs the tasks the dialogs and screens left on the main looper, so they run within this
        // test and not after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingDevelopmentAndSavingItsUrlsSwitchesTheApi() throws Exception {
        StubServer other = StubServer.start(0);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.item_home).performLongClick();
            MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
            ListView list = chooser.getListView();
            int development = AppEnvironment.Development.ordinal();
            // The chooser lists the environments in enum order, so the ordinal serves as the row
            // position. performItemClick needs a row view, so one is taken from the adapter.
            list.performItemClick(list.getAdapter().getView(development, null, list), development, development);
            chooser.getActionButton(DialogAction.POSITIVE).performClick();

            // Confirming the chooser opens the URL form, which is now the latest dialog.
            Dialog form = ShadowDialog.getLatestDialog();
            String base = other.baseUrl();
            ((EditText) form.findViewById(R.id.base_url)).setText(base);
            ((EditText) form.findViewById(R.id.base_api_url)).setText(base + "/api/");
            ((EditText) form.findViewById(R.id.base_listing_url)).setText(base + "/listing/api/");
            ((EditText) form.findViewById(R.id.cloudinary_url)).setText(base + "/cloudinary/image/upload/");
            ((MaterialDialog) form).getActionButton(DialogAction.POSITIVE).performClick();

            assertEquals(base + "/api/", AppEnvironment.baseAPIURL());
            assertEquals(base + "/cloudinary/image/upload/", AppEnvironment.baseCloudinaryResURL());
            // With the default test server stopped, the sign-in below can only succeed through the
            // second server, so a matching nickname proves the switch.
            TestCaltavexApplication.server.stop();
            assertEquals("closet-da-ana", Screens.signIn("ana@example.com").nickname);
        } finally {
            // The second server is stopped even when an assertion fails, so it does not outlive
            // the test.
            other.stop();
        }
    }
}
