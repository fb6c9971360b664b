/*
 * Tests the list of opened purchases. Maria signs in, and product 2 is fetched synchronously from
 * the server with execute() and saved through PurchaseOpenedManager. PurchaseOpenedFragment,
 * hosted in FragmentActivity, must then list that product with its price. A long click on the row,
 * the delete control and the positive button of the confirmation dialog must remove the product
 * from both the screen and the manager's count.
 */
package br.com.caltavex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.activities.admin.EditProductActivityTest;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.managers.PurchaseOpenedManager;
import br.com.caltavex.app.network.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PurchaseOpenedFragmentTest {

    @Test
    public void anOpenedPurchaseIsListedAndDeleted() throws Exception {
        Screens.signIn("maria@example.com");
        // What the product page keeps when its buy button is pressed (R$ 76 in the seller's promotion).
        PurchaseOpenedManager.saveProduct(ApiClient.getApi().productDetailsWithProduct(2, null, null, null).execute().body().product);

        Intent intent = FragmentActivity.newIntent(RuntimeEnvironment.getApplication(), PurchaseOpenedFragment.class);
        Activity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The list loads asynchronously, so the test waits for the product's name before it checks
        // the price.
        Screens.waitFor(() -> Screens.visibleTexts(root).contains("blusa de seda off-white"));
        assertTrue(Screens.visibleTexts(root).toString(), Screens.visibleTexts(root).contains("R$ 76"));

        // The long click is what brings up the delete control, which tap then finds by id. Each
        // tap runs the main looper so that the next click isn't ignored.
        activity.findViewById(R.id.purchase_opened_linear_item).performLongClick();
        EditProductActivityTest.tap(activity.findViewById(R.id.delete));
        EditProductActivityTest.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));

        // A count of zero means the product saved above was the only opened purchase and it is
        // gone.
        assertEquals(0, PurchaseOpenedManager.getCounter());
        assertTrue(!Screens.visibleTexts(root).contains("blusa de seda off-white"));
    }
}
