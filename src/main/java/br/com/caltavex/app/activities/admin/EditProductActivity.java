/*
 * Keeps the product being edited, its chosen status and its days off in three fields that survive
 * recreation through onSaveInstanceState. It fills the inherited form from them once the product
 * is at hand, whether from the intent, the saved state or a details request. send copies the form
 * into an EditProduct and hands it, with the photo grid's photos and the status, to a
 * ProductEditionManager, whose outcome reaches editionCallback. On success the saved values are
 * copied back into productAdmin before the result goes out. The status and price pickers feed
 * their choices back through onActivityResult.
 */
package br.com.caltavex.app.activities.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.product.ProductActivity;
import br.com.caltavex.app.fragments.base.BaseFragment;
import br.com.caltavex.app.managers.ProductEditionManager;
import br.com.caltavex.app.models.Amount;
import br.com.caltavex.app.models.Category;
import br.com.caltavex.app.models.Photo;
import br.com.caltavex.app.models.ProductAdmin;
import br.com.caltavex.app.models.ProductAndDetails;
import br.com.caltavex.app.models.ProductState;
import br.com.caltavex.app.models.ProductStatus;
import br.com.caltavex.app.models.Size;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.upload.PhotoGridFragment;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.TextView;
import br.com.caltavex.app.views.widgets.dialogs.ProgressHorizontalDialog;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Edits a product the user is selling: the product form prefilled from the product, its photos,
 * its price (only lowered, through ProductPriceActivity) and its status (through
 * StatusProductPickerActivity). The product comes under "product_admin", or only its id under
 * "product_id" (from a push or a link), and is then loaded first.
 *
 * After saving, the caller (request code 135) gets the updated product under "product_admin":
 * result 235 when it became active, 236 when it became inactive and 237 otherwise.
 */
public class EditProductActivity extends ProductActivity {

    /**
     * populateStatus makes exactly one of these three views visible, according to status.
     */
    @InjectView(R.id.product_status_active) View statusActiveView;
    @InjectView(R.id.product_status_inactive) View statusInactiveView;
    @InjectView(R.id.product_status_inactive_by_days) View statusInactiveByDaysView;
    /**
     * Shows daysDisabled, whatever the status.
     */
    @InjectView(R.id.product_status_days) TextView statusDaysView;

    /**
     * Null until the intent, the saved state or requestProduct provides it; selectPrice and send
     * do nothing while it is null.
     */
    ProductAdmin productAdmin;
    /**
     * The status picked in the form, not yet saved; productAdmin.state keeps the saved one until a
     * save succeeds, which is how editionCallback tells whether the product moved between active
     * and inactive.
     */
    ProductStatus status;
    /**
     * Days the product stays disabled; handed to the edition manager only with the InactiveByDays
     * status.
     */
    int daysDisabled;

    /**
     * Runs the upload; setupViews hooks this activity and editionCallback into it.
     */
    ProductEditionManager editionManager = new ProductEditionManager();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Read before super, which builds the photo grid from the product.
        productAdmin = getIntent().getParcelableExtra("product_admin");
        // A product loaded by id has no extra, so after recreation it comes back from the saved
        // state instead of being requested again.
        if (productAdmin == null && savedInstanceState != null) {
            productAdmin = savedInstanceState.getParcelable("product_admin");
        }

        super.onInit(savedInstanceState);

        // Restores the picked status rather than deriving it from the product, so a status chosen
        // before recreation is kept; the form fields are not refilled here.
        if (savedInstanceState != null && productAdmin != null) {
            status = (ProductStatus) savedInstanceState.getSerializable("status");
            daysDisabled = savedInstanceState.getInt("status_days");
            populateStatus();
        } else if (productAdmin != null) {
            populate();
        } else {
            // Neither the intent nor the saved state holds a product, so it is loaded by the
            // product_id extra.
            requestProduct();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_edit_product;
    }

    @Override
    protected BaseFragment createFragment() {
        // Without a product yet the grid starts empty; requestProduct hands it the photos after
        // loading.
        return productAdmin == null ? new PhotoGridFragment() :
                PhotoGridFragment.newInstance(productAdmin.id, getPhotos(productAdmin));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("product_admin", productAdmin);
        // Read back only when a product was saved too; otherwise onInit requests the product
        // again.
        outState.putSerializable("status", status);
        outState.putInt("status_days", daysDisabled);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The activity itself takes the upload progress, and editionCallback the outcome.
        editionManager.setProgressListener(this);
        editionManager.setCallback(editionCallback);
    }

    /**
     * The cover photo first. A product without its photo list has only the cover.
     */
    static ArrayList<Photo> getPhotos(ProductAdmin product) {
        // The product's own list is returned after sorting, not a copy.
        if (product.photos != null && !product.photos.isEmpty()) {
            product.sortPhotos();
            return product.photos;
        }
        // Example: a product with neither a photo list nor a cover gives an empty list, which
        // getErrors then reports as a missing photo.
        ArrayList<Photo> photos = new ArrayList<>();
        if (product.defaultPhoto != null) {
            photos.add(product.defaultPhoto);
        }
        return photos;
    }

    /**
     * Loads the product named by "product_id": the product and its details together give every
     * field of the form.
     */
    void requestProduct() {
        showProgress(R.string.wait);
        apiRequestsManager.startRequest(
                ApiClient.getApi().productDetailsWithProduct(ViewUtils.parseLong(getIntent().getStringExtra("product_id")), null, null, null),
                new CallbackApi<ProductAndDetails>() {
                    @Override
                    public void success(ProductAndDetails productAndDetails, Response response) {
                        super.success(productAndDetails, response);
                        dismissProgress();
                        // The grid was created empty because productAdmin was null at that point,
                        // so the photos are handed to it now, before the form is filled.
                        productAdmin = toProductAdmin(productAndDetails);
                        getPhotoGridFragment().setPhotos(getPhotos(productAdmin));
                        populate();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        dismissProgress();
                        // The retry repeats the whole request with the same id.
                        DialogUtils.showAlertError(EditProductActivity.this, error, new DialogUtils.Action() {
                            @Override
                            public void execute() {
                                requestProduct();
                            }
                        });
                    }
                });
    }

    /**
     * Copies the fields the form and the caller's list need from the product and its details.
     */
    static ProductAdmin toProductAdmin(ProductAndDetails productAndDetails) {
        ProductAdmin productAdmin = new ProductAdmin();
        productAdmin.id = productAndDetails.product.id;
        productAdmin.title = productAndDetails.product.title;
        productAdmin.description = productAndDetails.product.description;
        productAdmin.brand = productAndDetails.product.brand;
        productAdmin.used = productAndDetails.product.used;
        productAdmin.categoryId = productAndDetails.product.categoryId;
        productAdmin.categorySlug = productAndDetails.product.categorySlug;
        productAdmin.size = productAndDetails.product.size;
        productAdmin.price = productAndDetails.product.price;
        productAdmin.originalPrice = productAndDetails.product.originalPrice;
        productAdmin.defaultPhoto = productAndDetails.product.defaultPhoto;
        productAdmin.photos = productAndDetails.product.photos;
        productAdmin.shippingType = productAndDetails.product.shippingType;
        productAdmin.shippingInsurance = productAndDetails.product.shippingInsurance;
        productAdmin.user = productAndDetails.product.user;

        // Without details, the state, amount, days, colors and weight keep their defaults; a null
        // state makes populate treat the product as active.
        if (productAndDetails.productDetails != null) {
            productAdmin.state = productAndDetails.productDetails.state;
            productAdmin.amount = productAndDetails.productDetails.amount;
            productAdmin.daysToReenable = productAndDetails.productDetails.daysToReenable;
            productAdmin.colors = productAndDetails.productDetails.colors;
            productAdmin.weight = productAndDetails.productDetails.weight;
        }
        return productAdmin;
    }

    /**
     * Fills the form from the product. The category goes first, since it decides the sizes.
     */
    void populate() {
        productTitleView.setText(productAdmin.title);
        descriptionView.setText(productAdmin.description);
        brandView.setText(productAdmin.brand);
        conditionValueView.check(productAdmin.used ? R.id.product_condition_used : R.id.product_condition_new);

        // The slug is preferred over the id; a category found by neither passes null to
        // onCategorySelected.
        Category productCategory = productAdmin.categorySlug != null ?
                Category.categoryFromSlug(productAdmin.categorySlug) : Category.categoryFromId(productAdmin.categoryId);
        onCategorySelected(productCategory == null ? null : productCategory.slug);

        // category is the field onCategorySelected sets; the size is looked up only within it, and
        // a size name unknown for that category leaves the size unselected.
        if (category != null) {
            Size size = Size.load(category.slug, productAdmin.size);
            if (size != null) {
                sizeItemView.setSelectedValue(size);
            }
        }

        // A null or empty color list leaves the colors as the form had them.
        if (productAdmin.colors != null && !productAdmin.colors.isEmpty()) {
            onColorsSelected(productAdmin.colors);
        }

        amountItemView.setSelectedValue(new Amount(productAdmin.amount));
        priceView.setText(ViewUtils.getFormattedCurrency(productAdmin.price));
        onShippingSelected(productAdmin.shippingType, productAdmin.shippingInsurance, productAdmin.weight);

        // A disabled product with days to go is inactive by days.
        if (productAdmin.state == ProductState.Disabled) {
            // Example: Disabled with daysToReenable 7 gives InactiveByDays; Disabled with 0 gives
            // Inactive; any other state, null included, gives Active.
            status = productAdmin.daysToReenable > 0 ? ProductStatus.InactiveByDays : ProductStatus.Inactive;
        } else {
            status = ProductStatus.Active;
        }
        // Copied even when the status is Active, so the picker opens with the product's days.
        daysDisabled = productAdmin.daysToReenable;
        populateStatus();
    }

    void populateStatus() {
        statusActiveView.setVisibility(status == ProductStatus.Active ? View.VISIBLE : View.GONE);
        statusInactiveView.setVisibility(status == ProductStatus.Inactive ? View.VISIBLE : View.GONE);
        statusInactiveByDaysView.setVisibility(status == ProductStatus.InactiveByDays ? View.VISIBLE : View.GONE);
        // The days are written even when their view is hidden, so switching status later shows the
        // right count.
        statusDaysView.setText(String.valueOf(daysDisabled));
    }

    /**
     * The category is picked level by level among all categories.
     */
    @Override
    public void selectCategory() {
        CategoryPickerEditActivity.openWith(this, category);
    }

    /**
     * The price is only lowered, through its own screen.
     */
    @OnClick(R.id.product_price)
    public void selectPrice() {
        // The price screen gets the price shown now, which may already be lowered in this session
        // but not yet saved.
        if (productAdmin != null) {
            ProductPriceActivity.openWith(this, productAdmin, priceView.getText().toString());
        }
    }

    @OnClick(R.id.product_status)
    public void selectStatus() {
        // status is null until the product has been populated, so the picker cannot open before
        // the product loads.
        if (status != null) {
            StatusProductPickerActivity.openWith(this, status, daysDisabled);
        }
    }

    @Override
    protected ArrayList<String> getErrors() {
        ArrayList<String> errors = super.getErrors();
        // At least one photo is required, as when selling.
        if (getPhotoGridFragment().getPhotos().isEmpty()) {
            errors.add("\t- " + getString(R.string.product_photo_label));
        }
        return errors;
    }

    @Override
    public void send() {
        // Does nothing until the product is loaded, since the id and the old state come from it.
        if (productAdmin != null && validate()) {
            ProductEditionManager.EditProduct product = new ProductEditionManager.EditProduct();
            product.id = productAdmin.id;
            product.title = productTitleView.getText().toString();
            product.description = descriptionView.getText().toString();
            product.brand = brandView.getText().toString();
            product.used = isUsed();
            product.categoryId = category.remoteId;
            product.categorySlug = category.slug;
            product.price = getPrice();
            product.amount = amountItemView.getSelectedValue().value;
            product.colors = colors;
            // A null weight is sent as 0 and a null insurance as false.
            product.weight = weight == null ? 0 : weight;
            product.shippingType = shippingType;
            product.shippingInsurance = shippingInsurance != null && shippingInsurance;

            Size size = sizeItemView.getSelectedValue();
            // Size is optional; with none selected, sizeId and size stay unset.
            if (size != null) {
                product.sizeId = size.remoteId;
                product.size = size.name;
            }

            editionManager.setProduct(product);
            editionManager.setPhotos(getPhotoGridFragment().getPhotos());
            // The picked status decides the state sent; days go only with InactiveByDays, so a
            // reactivated or plainly deactivated product sends none.
            editionManager.setState(status);
            if (status == ProductStatus.InactiveByDays) {
                editionManager.setDays(daysDisabled);
            }

            // Resets the bar to 0%; a total of 1 avoids dividing by zero.
            transferred(null, 0, 1);
            showProgressDialog();
            editionManager.upload();
        }
    }

    @Override
    protected void createProgressDialog() {
        // Cancelling the progress dialog cancels the upload.
        progressDialog = new ProgressHorizontalDialog(this, getString(R.string.sending), new DialogUtils.Action() {
            @Override
            public void execute() {
                editionManager.cancel();
            }
        });
    }

    CallbackApi<Void> editionCallback = new CallbackApi<Void>() {
        @Override
        public void success(Void aVoid, Response response) {
            super.success(aVoid, response);
            dismissProgressDialog();

            // Compared before the product takes its new state.
            boolean wasActive = productAdmin.state != ProductState.Disabled;
            boolean isActive = status == ProductStatus.Active;

            // Must follow the wasActive check, since it overwrites productAdmin.state.
            updateProductAdmin();

            // Example: an active product set to InactiveByDays gives wasActive true and isActive
            // false, so 236; a disabled one set to Active gives 235; Inactive changed to
            // InactiveByDays stays 237.
            int resultCode = wasActive == isActive ? 237 : (isActive ? 235 : 236);
            saveResult(resultCode, new Intent().putExtra("product_admin", productAdmin));
            finish();
        }

        @Override
        public void failure(RetrofitError error) {
            super.failure(error);
            dismissProgressDialog();
            DialogUtils.showAlertError(EditProductActivity.this, error, new DialogUtils.Action() {
                @Override
                public void execute() {
                    // Shows the dialog again, since the failure dismissed it, then asks the
                    // manager to retry.
                    showProgressDialog();
                    editionManager.retry();
                }
            });
        }
    };

    /**
     * Copies what was saved into the product the caller's list shows.
     */
    void updateProductAdmin() {
        // The values come from what was handed to the manager, not from the form's views at this
        // moment.
        ProductEditionManager.EditProduct product = editionManager.getEditProduct();
        productAdmin.title = product.title;
        productAdmin.description = product.description;
        productAdmin.brand = product.brand;
        productAdmin.used = product.used;
        productAdmin.categoryId = product.categoryId;
        productAdmin.categorySlug = product.categorySlug;
        productAdmin.size = product.size;
        productAdmin.price = product.price;
        productAdmin.amount = product.amount;
        productAdmin.colors = product.colors;
        productAdmin.weight = product.weight;
        productAdmin.shippingType = product.shippingType;
        productAdmin.shippingInsurance = product.shippingInsurance;
        // With no photo attributes, the product keeps its old photos and cover; otherwise the
        // first entry becomes the cover.
        if (!product.photosAttributes.isEmpty()) {
            productAdmin.photos = product.photosAttributes;
            productAdmin.defaultPhoto = product.photosAttributes.get(0);
        }

        // Active maps to Available and both inactive kinds to Disabled; daysToReenable is 0 unless
        // the status is InactiveByDays.
        productAdmin.state = status == ProductStatus.Active ? ProductState.Available : ProductState.Disabled;
        productAdmin.daysToReenable = status == ProductStatus.InactiveByDays ? daysDisabled : 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pickers are acted on only with RESULT_OK and data; a cancelled picker leaves the
        // form as it was.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 140:
                    status = (ProductStatus) data.getSerializableExtra("status_product");
                    // Keeps the current days when the picker sends none.
                    daysDisabled = data.getIntExtra("status_product_days", daysDisabled);
                    populateStatus();
                    break;
                case 241:
                    // Keeps the current price when the price screen sends none.
                    priceView.setText(ViewUtils.getFormattedCurrency(data.getIntExtra("price", getPrice())));
                    break;
            }
        }
        // Passed on afterwards, so the parent sees every result too, including these two.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void openWith(BaseActivity activity, ProductAdmin productAdmin) {
        Intent intent = new Intent(activity, EditProductActivity.class);
        intent.putExtra("product_admin", productAdmin);
        // Both openers use request code 135, under which the caller gets results 235, 236 or 237.
        activity.startActivityForResult(intent, 135);
    }

    public static void openWithId(BaseActivity activity, String id) {
        Intent intent = new Intent(activity, EditProductActivity.class);
        // The id travels as a string; requestProduct parses it with ViewUtils.parseLong before the
        // request.
        intent.putExtra("product_id", id);
        activity.startActivityForResult(intent, 135);
    }
}
