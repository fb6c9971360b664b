/*
 * Tests the new-product form: photo, category, details and shipping, then sending. The helpers
 * return each sub-screen's answer to the form with receiveResult and then drain the main looper,
 * so the form has reacted before the next step. One test runs the real crop and category screens,
 * while the others hand the form the results those screens would return. Checks cover the
 * follow-up screens, dialogs, the progress view and the server's listings. One test stops the
 * shared test server to force a network failure, and another runs the brand sync directly.
 */
package br.com.caltavex.app.activities.newproduct;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.TaskParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import br.com.caltavex.app.R;
import br.com.caltavex.app.Screens;
import br.com.caltavex.app.TestCaltavexApplication;
import br.com.caltavex.app.activities.base.FragmentActivity;
import br.com.caltavex.app.managers.sync.BrandSyncService;
import br.com.caltavex.app.models.Brand;
import br.com.caltavex.app.models.Product;
import br.com.caltavex.app.models.ShippingType;
import br.com.caltavex.app.models.pagination.ProductPagedList;
import br.com.caltavex.app.network.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static br.com.caltavex.app.activities.admin.EditProductActivityTest.answer;
import static br.com.caltavex.app.activities.admin.EditProductActivityTest.choose;
import static br.com.caltavex.app.activities.admin.EditProductActivityTest.tap;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewProductActivityTest {

    /**
     * After sending, the summary shows the product and "ver meus produtos" opens the moderation
     * list with it. The server then returns it first among moderating sales, with size M, hand
     * delivery and an uploaded photo, but not in the seller listing queried with profile_user_id
     * 1.
     */
    @Test
    public void aProductPutUpForSaleWithAPhotoWaitsInModerationOutOfTheSellersStore() throws Exception {
        Screens.signIn("maria@example.com");
        NewProductActivity activity = Robolectric.buildActivity(NewProductActivity.class).setup().get();

        // Photo: the first slot, the gallery, then the crop screen's save.
        tap(activity.findViewById(R.id.photo_1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
        // Choosing the gallery starts the crop screen for a result. Keeping that request lets the
        // crop's answer go back under it.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        receive(activity, crop, cropPhoto(crop.intent));

        // Category: Moças / Roupas / Vestidos.
        tap(activity.findViewById(R.id.next));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        receive(activity, picker, pickCategory(picker.intent));

        fill(activity, "Vestido de festa azul", "150");
        // answer is given the shipping field, the picker class and the steps to run on the picker:
        // choose hand delivery and save.
        answer(activity, R.id.product_shipping, ShippingPickerActivity.class, shipping -> {
            tap(shipping.findViewById(R.id.shipping_handDeliver));
            tap(shipping.findViewById(R.id.shipping_save));
        });

        tap(activity.findViewById(R.id.send));
        // started passes over other started screens until it finds the summary.
        Intent next = started(activity, NewProductSummaryActivity.class);
        NewProductSummaryActivity summary = Robolectric.buildActivity(NewProductSummaryActivity.class, next).setup().get();
        List<String> texts = Screens.texts(summary);
        assertTrue(texts.toString(), texts.contains("vestido de festa azul") && texts.contains("R$ 150"));

        // "ver meus produtos" opens the moderation tab, which lists it.
        tap(summary.findViewById(R.id.product_summary_my_products));
        Activity moderation = Robolectric.buildActivity(FragmentActivity.class, started(summary, FragmentActivity.class)).setup().get();
        Screens.waitFor(() -> Screens.texts(moderation).contains("vestido de festa azul"));

        HashMap<String, Object> params = new HashMap<>();
        params.put("profile_user_id", 1);
        ProductPagedList store = ApiClient.getListingApi().listProducts("v3", "seller", params, 1, null).execute().body();
        assertTrue(store.items.stream().noneMatch(product -> "Vestido de festa azul".equals(product.title)));
        Product first = ApiClient.getApi().getSalesOpened("moderating", 1).execute().body().items.get(0);
        assertEquals("Vestido de festa azul", first.title);
        // The size is the option that fill chooses for this category.
        assertEquals("M", first.size);
        assertEquals(ShippingType.HandDeliver, first.shippingType);
        // The photo's public id must start with "upload_".
        assertTrue(first.photos.get(0).cloudinaryPublicId.startsWith("upload_"));
    }

    @Test
    public void aFormWithoutPhotoAndConditionIsRefusedNamingThem() {
        Screens.signIn("maria@example.com");
        NewProductActivity activity = Robolectric.buildActivity(NewProductActivity.class).setup().get();
        category(activity, "mocas-roupas-blusas");
        fill(activity, "Blusa de renda branca", "80");
        ((RadioGroup) activity.findViewById(R.id.product_condition_value)).clearCheck();
        shipping(activity);

        tap(activity.findViewById(R.id.send));

        String texts = Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains("preencha os campos:") && texts.contains("condição") && texts.contains("fotos"));
        assertEquals(View.GONE, activity.findViewById(R.id.progressView).getVisibility());
    }

    @Test
    public void aSellerWithoutPersonalDataIsAskedForItBeforeTheUpload() throws Exception {
        Screens.signIn("pedro@example.com");
        NewProductActivity activity = Robolectric.buildActivity(NewProductActivity.class).setup().get();
        photo(activity);
        category(activity, "rapazes-roupas-camisetas");
        fill(activity, "Camiseta listrada azul", "60");
        shipping(activity);

        tap(activity.findViewById(R.id.send));
        ShadowActivity.IntentForResult personalData = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PersonalDataActivity.class.getName(), personalData.intent.getComponent().getClassName());

        // Leaving the personal data screen without completing it is not accepted.
        receive(activity, personalData, null, Activity.RESULT_CANCELED);
        List<String> texts = Screens.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("faltam alguns dados"));
    }

    @Test
    public void anUploadThatCannotReachTheServerShowsTheNetworkErrorWithRetry() throws Exception {
        Screens.signIn("maria@example.com");
        NewProductActivity activity = Robolectric.buildActivity(NewProductActivity.class).setup().get();
        photo(activity);
        category(activity, "mocas-roupas-saias");
        fill(activity, "Saia midi plissada", "70");
        shipping(activity);
        // The shared server is stopped only after the form is filled, so only the upload fails.
        // The progress view must then offer retry and say "sem conexão".
        TestCaltavexApplication.server.stop();

        tap(activity.findViewById(R.id.send));
        Screens.waitFor(() -> activity.findViewById(R.id.progress_retry_button).getVisibility() == View.VISIBLE);
        assertTrue(Screens.visibleTexts(activity.findViewById(R.id.progressView)).contains("sem conexão"));
    }

    @Test
    public void theBrandFieldSuggestsABrandTheServerAddedToTheShippedList() {
        Screens.signIn("maria@example.com");
        NewProductActivity activity = Robolectric.buildActivity(NewProductActivity.class).setup().get();
        // The brand sync as the scheduler runs it once the app is in the foreground: the shipped
        // list, then the server's newer brands.
        assertEquals(GcmNetworkManager.RESULT_SUCCESS, new BrandSyncService().onRunTask(new TaskParams("brands")));

        AutoCompleteTextView brand = activity.findViewById(R.id.product_brand_value);
        brand.setText("ama");
        // The adapter filters asynchronously, so its count is polled.
        Screens.waitFor(() -> brand.getAdapter().getCount() > 0);
        assertEquals("Amaro", ((Brand) brand.getAdapter().getItem(0)).name);
    }

    // ---- A person's steps on the form

    /**
     * Waits until the activity starts a screen of the given class, and returns its intent.
     */
    static Intent started(Activity activity, Class<?> screen) {
        Intent[] found = new Intent[1];
        Screens.waitFor(() -> {
            // Each poll drains the recorded intents. Intents for other classes, and any without a
            // component, are consumed and not kept.
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null && found[0] == null; next = shadowOf(activity).getNextStartedActivity()) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void receive(Activity activity, ShadowActivity.IntentForResult request, Intent result) {
        // Shorthand for a successful result.
        receive(activity, request, result, Activity.RESULT_OK);
    }

    static void receive(Activity activity, ShadowActivity.IntentForResult request, Intent result, int resultCode) {
        shadowOf(activity).receiveResult(request.intent, resultCode, result);
        // Idling the main looper runs the form's queued work, so the result is handled before the
        // helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Title, description, used condition and price typed, and the second size of the category
     * picked.
     */
    static void fill(NewProductActivity activity, String title, String price) {
        ((TextView) activity.findViewById(R.id.product_title_value)).setText(title);
        ((TextView) activity.findViewById(R.id.product_description_value)).setText("Peça em ótimo estado, usada poucas vezes.");
        // Selects the used-condition radio button by tapping it.
        tap(activity.findViewById(R.id.product_condition_used));
        ((TextView) activity.findViewById(R.id.product_price)).setText(price);
        // choose picks the size spinner's option at position 2.
        choose(activity.findViewById(R.id.product_size_value), 2);
    }

    /**
     * A photo as the crop screen returns it.
     */
    static void photo(NewProductActivity activity) throws Exception {
        tap(activity.findViewById(R.id.photo_1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gallery));
        // Skips the crop screen and returns the path of a fresh JPEG under "image", as the crop
        // screen does.
        receive(activity, shadowOf(activity).getNextStartedActivityForResult(), new Intent().putExtra("image", jpeg().getPath()));
    }

    /**
     * A category as the category picker returns it.
     */
    static void category(NewProductActivity activity, String slug) {
        // Starts the picker directly through selectCategory, then answers with the slug under
        // "category".
        activity.selectCategory();
        receive(activity, shadowOf(activity).getNextStartedActivityForResult(), new Intent().putExtra("category", slug));
    }

    /**
     * Hand delivery as the shipping picker returns it.
     */
    static void shipping(NewProductActivity activity) {
        tap(activity.findViewById(R.id.product_shipping));
        // Hand delivery, with no insurance and a weight of 0.3.
        receive(activity, shadowOf(activity).getNextStartedActivityForResult(), new Intent()
                .putExtra("shipping", ShippingType.HandDeliver).putExtra("shipping_insurance", false).putExtra("shipping_weight", 0.3f));
    }

    static File jpeg() throws Exception {
        File jpeg = File.createTempFile("gallery", ".jpg");
        // An 80 by 80 RGB image with default pixels, written as a new temporary JPEG on each call.
        ImageIO.write(new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        return jpeg;
    }

    /**
     * Runs the crop screen as the gallery choice opens it, answering the gallery with a JPEG, and
     * returns the screen's result.
     */
    static Intent cropPhoto(Intent intent) throws Exception {
        // Write permission is granted before the crop screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(crop).getNextStartedActivityForResult();
        // Answers the crop screen's own gallery request with a file Uri to a fresh JPEG.
        shadowOf(crop).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg())));
        // imagePath is set only once the image has loaded, so save is not pressed before then.
        Screens.waitFor(() -> crop.imagePath != null);
        tap(crop.findViewById(R.id.crop_save));
        return shadowOf(crop).getResultIntent();
    }

    /**
     * Runs the category picker: the first department, its first category, that one's first
     * subcategory.
     */
    static Intent pickCategory(Intent intent) {
        CategoryPickerActivity picker = Robolectric.buildActivity(CategoryPickerActivity.class, intent).setup().get();
        // Drains the main looper so the picker's posted work runs before the first tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(picker.findViewById(R.id.department_1));
        ListView list = picker.findViewById(R.id.categories_list);
        // The same list is clicked at position 0 twice with a null view. The first click picks the
        // category and the second picks from the list shown after it.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        return shadowOf(picker).getResultIntent();
    }
}
