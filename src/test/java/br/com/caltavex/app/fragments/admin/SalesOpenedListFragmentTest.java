package br.com.caltavex.app.fragments.admin;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.admin.EditProductActivityTest;
import br.com.caltavex.app.models.AdminGroupType;
import br.com.caltavex.app.network.ApiClient;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SalesOpenedListFragmentTest {

    @Test
    public void aProductInModerationIsDeletedFromTheListAndTheServer() throws Exception {
        Screens.signIn("maria@example.com");
        Activity sales = EditProductActivityTest.openAdmin(AdminGroupType.SalesOpened, 0);
        EditProductActivityTest.clickRow(sales, "jaqueta jeans oversized");
        EditProductActivityTest.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));

        Screens.waitFor(() -> !Screens.visibleTexts(sales.getWindow().getDecorView()).contains("jaqueta jeans oversized"));
        assertEquals(404, ApiClient.getApi().productDetails(13, null, null, null).execute().code());
    }
}
