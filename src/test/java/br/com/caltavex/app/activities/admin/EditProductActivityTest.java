/*
 * Tests EditProductActivity as a seller reaches it from her admin lists, and holds helpers that
 * other tests share. Each test signs in as Maria and opens the screen from a list row. It fills
 * the sub-screens through answer, which builds each picker from the intent that was requested,
 * runs the steps and hands the picker's result back. It then taps send, waits for the screen to
 * finish, and reads the product back from the server through ApiClient. Robolectric starts no
 * activity by itself, so every change of screen is made by building the next intent the shadow
 * recorded.
 */
package br.com.caltavex.app.activities.admin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.TestCaltavexApplication;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.fragments.admin.AdminFragment;
import br.com.caltavex.app.models.AdminGroupType;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.ProductDetails;
import br.com.caltavex.app.models.ProductState;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditProductActivityTest {

    @Test
    public void aPriceLoweredFromTheActiveSalesListIsKept() throws Exception {
        EditProductActivity activity = openFromAdminList(AdminGroupType.SalesOpened, 1, "saia jeans curta", EditProductActivity.class);
        // The price screen gets the new price 45, and its save button sets the result that answer
        // hands back.
        answer(activity, R.id.product_price, ProductPriceActivity.class, price -> {
            ((TextView) price.findViewById(R.id.product_new_price)).setText("45");
            tap(price.findViewById(R.id.save));
        });

        tap(activity.findViewById(R.id.send));
        Screens.waitFor(activity::isFinishing);
        // Both the result code and the price stored on the server for product 8, the saia jeans
        // curta of that row, are checked; the screen's own text is not enough.
        assertEquals(237, shadowOf(activity).getResultCode());
        assertEquals(45, (int) ApiClient.getApi().productDetailsWithProduct(8, null, null, null).execute().body().product.price);
    }

    @Test
    public void theEditScreenOpenedWithOnlyAProductIdLoadsTheProduct() {
        Screens.signIn("maria@example.com");
        // Only the product id, as a string, is passed, so the screen has to fetch the product's
        // details itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProductActivity.class).putExtra("product_id", "8");
        EditProductActivity activity = Robolectric.buildActivity(EditProductActivity.class, intent).setup().get();

        // The title shows only once the details have loaded; the price and the single photo are
        // checked after that.
        Screens.waitFor(() -> "Saia jeans curta".equals(((TextView) activity.findViewById(R.id.product_title_value)).getText().toString()));
        assertEquals("R$ 55", ((TextView) activity.findViewById(R.id.product_price)).getText().toString());
        assertEquals(1, activity.getPhotoGridFragment().getPhotos().size());
    }

    @Test
    public void aProductMovedToAnotherCategoryKeepsItAndItsNewSize() throws Exception {
        EditProductActivity activity = openFromAdminList(AdminGroupType.SalesOpened, 1, "saia jeans curta", EditProductActivity.class);
        // Moças / Roupas / Saias becomes Moças / Roupas / Blusas, whose sizes are offered anew.
        answer(activity, R.id.product_category_value, CategoryPickerEditActivity.class, picker -> {
            // Index 1 of the subcategory list is taken as Blusas, per the comment above.
            choose(picker.findViewById(R.id.subcategory), 1);
            tap(picker.findViewById(R.id.save));
        });
        // The size is chosen after the category result has come back, because only then are the
        // new category's sizes offered; index 1 is expected to store "P".
        choose(activity.findViewById(R.id.product_size_value), 1);

        tap(activity.findViewById(R.id.send));
        Screens.waitFor(activity::isFinishing);
        Product saved = ApiClient.getApi().productDetailsWithProduct(8, null, null, null).execute().body().product;
        assertEquals("mocas-roupas-blusas", saved.categorySlug);
        assertEquals("P", saved.size);
    }

    @Test
    public void aProductDisabledForSomeDaysLeavesTheActiveSales() throws Exception {
        EditProductActivity activity = openFromAdminList(AdminGroupType.SalesOpened, 1, "vestido longo estampado", EditProductActivity.class);
        // The status picker disables the product for 10 days, typed into the day field before it
        // saves.
        answer(activity, R.id.product_status, StatusProductPickerActivity.class, status -> {
            tap(status.findViewById(R.id.status_product_inactive_by_days));
            ((TextView) status.findViewById(R.id.status_product_day)).setText("10");
            tap(status.findViewById(R.id.status_product_save));
        });

        tap(activity.findViewById(R.id.send));
        Screens.waitFor(activity::isFinishing);
        assertEquals(236, shadowOf(activity).getResultCode());
        // productDetails, not productDetailsWithProduct, is read here because the state and the
        // days until re-enabling are fields of the details.
        ProductDetails saved = ApiClient.getApi().productDetails(9, null, null, null).execute().body();
        assertEquals(ProductState.Disabled, saved.state);
        assertEquals(10, saved.daysToReenable);
    }

    @Test
    public void anEditRetriedAfterTheServerWasUnreachableSendsEachPhotoOnce() throws Exception {
        EditProductActivity activity = openFromAdminList(AdminGroupType.SalesOpened, 1, "saia jeans curta", EditProductActivity.class);
        // The port is kept so that the new server can listen where the URLs saved in the app's
        // preferences already point.
        int port = TestCaltavexApplication.server.port();
        TestCaltavexApplication.server.stop();
        tap(activity.findViewById(R.id.send));
        // The edit can't reach the stopped server, so the test waits for the error dialog whose
        // positive button reads "tentar de novo".
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
            && "tentar de novo".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).getText().toString()));

        // A new server on the same port, and Maria signs in again against it before the retry is
        // tapped.
        TestCaltavexApplication.server = StubServer.start(port);
        Screens.signIn("maria@example.com");
        tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        Screens.waitFor(activity::isFinishing);
        // One photo on the server after the failed send and the retry means the photo was not sent
        // twice.
        assertEquals(1, ApiClient.getApi().productDetailsWithProduct(8, null, null, null).execute().body().product.photos.size());
    }

    /**
     * The admin tab screen as AdminFragment.openWith starts it, once its list has loaded.
     */
    public static Activity openAdmin(AdminGroupType group, int page) {
        Intent intent = FragmentActivity.newIntent(RuntimeEnvironment.getApplication(), AdminFragment.class)
                .putExtra("admin_type", group).putExtra("page", page);
        Activity activity = Robolectric.buildActivity(FragmentActivity.class, intent).setup().get();
        // The time lets the list's request go out; callers such as clickRow still wait for their
        // row to show.
        Screens.settle(300);
        return activity;
    }

    /**
     * Signed in as Maria, the screen that a tap on the list row showing rowText opens from the
     * given tab of an admin screen.
     */
    public static <T extends Activity> T openFromAdminList(AdminGroupType group, int page, String rowText, Class<T> screen) {
        Screens.signIn("maria@example.com");
        Activity list = openAdmin(group, page);
        clickRow(list, rowText);
        // A list row opens its screen for a result, so the intent is taken from the requests for a
        // result.
        T activity = Robolectric.buildActivity(screen, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Taps the field that opens screen for a result, takes the steps a person takes there, and
     * hands the screen's result back.
     */
    public static <T extends Activity> void answer(Activity activity, int field, Class<T> screen, Consumer<T> steps) {
        tap(activity.findViewById(field));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        T opened = Robolectric.buildActivity(screen, request.intent).setup().get();
        steps.accept(opened);
        // The picker's own result code and intent go back to the caller. Running the looper
        // afterwards lets work posted by the caller's result handling happen.
        shadowOf(activity).receiveResult(request.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for a list row showing text and taps it.
     */
    public static void clickRow(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // The text view alone isn't the clickable row, so the loop climbs its parents until the
        // next parent is the RecyclerView; the view it stops at is the row item.
        Screens.waitFor(() -> Screens.visibleTexts(root).contains(text));
        View view = find(root, text);
        ViewParent parent = view.getParent();
        while (!(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap that lets the main looper run after it, as time passes between a person's taps (the
     * app's ButterKnife clicks ignore a second tap until the looper has run).
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks the item at index in the choice dialog that the field opens.
     */
    public static void choose(View field, int index) {
        // The field's tap shows a MaterialDialog, which is taken as the latest dialog; the index
        // is set directly, and then the positive button confirms it.
        tap(field);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(index);
        tap(dialog.getActionButton(DialogAction.POSITIVE));
    }

    static View find(View view, String text) {
        // Depth-first, this returns the first shown TextView whose trimmed text equals text
        // exactly, or null when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
