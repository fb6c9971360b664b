/*
 * Drives the sell-a-product screen: the user adds photos in a PhotoGridFragment, taps next to pick
 * a category, fills in the form inherited from ProductActivity, and sends it through a
 * ProductUploadManager. checkPhotoLayout switches from the photo step to the form once a category
 * exists, and it is re-run after setup, after state restore, after a category is chosen and after
 * each photo is added or removed. send copies the form into the manager's product and starts the
 * upload. Progress arrives through transferred, and the outcome arrives through uploadCallback,
 * which either opens the summary screen or turns the progress panel into an error panel with retry
 * and cancel buttons. finish asks for confirmation unless every field is still empty.
 */
package br.com.caltavex.app.activities.newproduct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.product.ProductActivity;
import br.com.caltavex.app.managers.LogManager;
import br.com.caltavex.app.managers.ProductUploadManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.managers.UserManager;
import br.com.caltavex.app.models.Amount;
import br.com.caltavex.app.models.PhotoOrImagePath;
import br.com.caltavex.app.models.Size;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.models.deepLink.AppIndexAction;
import br.com.caltavex.app.models.deepLink.DeepLinkRoutes;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.CountingTypedFile;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.upload.PhotoGridFragment;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.TextView;
import br.com.caltavex.app.views.widgets.dialogs.ProgressHorizontalDialog;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import retrofit2.Response;

public class NewProductActivity extends ProductActivity implements PhotoGridFragment.PhotoGridListener {

    @InjectView(R.id.order_hint) View orderHintView;
    @InjectView(R.id.next) View nextButton;
    @InjectView(R.id.photos_bg) View photosBg;
    @InjectView(R.id.upload_form) View uploadFormContainer;
    @InjectView(R.id.msg) TextView msgView;
    @InjectView(R.id.terms) TextView termsView;
    @InjectView(R.id.container) LinearLayout container;

    @InjectView(R.id.progressView) View progressContainer;
    @InjectView(R.id.upload_progressBar) ProgressBar progressBar;
    @InjectView(R.id.upload_error_icon) View progressErrorIcon;
    @InjectView(R.id.progress_title) TextView progressTitleView;
    @InjectView(R.id.progress_msg) TextView progressMsgView;
    @InjectView(R.id.progress_retry_button) Button progressRetryButton;

    /**
     * Created in onStart and ended in onStop, so startAction and endAction receive the same action
     * object.
     */
    AppIndexAction viewAction;

    /**
     * Holds the product being built: send fills it, and uploadCallback reads it on success. Its
     * progress listener and callback are attached in setupViews.
     */
    ProductUploadManager uploadProductManager = new ProductUploadManager();
    /**
     * Set to true only by a successful upload and reported from onDestroy, so an abandoned screen
     * reports false.
     */
    boolean uploaded = false;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Tracking
        TrackingManager.sendEvent(TrackingAction.SellingProductDetails);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored state can change which step should be visible, so the photo/form visibility is
        // recomputed here.
        checkPhotoLayout();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_new_product;
    }

    @Override
    protected void onStart() {
        super.onStart();

        viewAction = new AppIndexAction(
                getString(R.string.app_index_sell),
                getString(DeepLinkRoutes.Sell.httpPattern),
                DeepLinkRoutes.Sell.pattern.toString());

        // connect comes before startAction, and onStop undoes them in reverse order (endAction,
        // then disconnect) before calling super.
        getAppIndexManager().connect();
        getAppIndexManager().startAction(viewAction);

    }

    @Override
    protected void onStop() {

        getAppIndexManager().endAction(viewAction);
        getAppIndexManager().disconnect();

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Reports whether this screen ended with a successful upload.
        TrackingManager.sendIWantToSell(uploaded);
        super.onDestroy();
    }

    @Override
    public void setupViews() {
        super.setupViews();

        // This activity is the progress listener, so upload progress reaches transferred, while
        // the result goes to uploadCallback.
        uploadProductManager.setProgressListener(this);
        uploadProductManager.setCallback(uploadCallback);

        // Default values
        amountItemView.setSelectedValue(Amount.values[0]);

        // Highlight terms
        String terms = getString(R.string.product_create_msg_terms);
        // The terms text is substituted into the message and then located with indexOf, so only
        // its first occurrence is colored. For example, terms starting at index 40 with 14
        // characters give a span over 40..54. The formatted message must contain the terms text,
        // or the span would start at -1.
        String msg = getString(R.string.product_create_msg, terms);
        int i = msg.indexOf(terms);
        int j = i + terms.length();
        int color = ContextCompat.getColor(getContext(), R.color.pink);

        SpannableStringBuilder spannable = new SpannableStringBuilder(msg);
        spannable.setSpan(new ForegroundColorSpan(color), i, j, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        termsView.setText(spannable);

        // Runs once the views exist, so the hint and the next button start hidden while there are
        // no photos.
        checkPhotoLayout();
    }

    public ArrayList<String> getImages() {
        ArrayList<String> images;
        // Without a photo grid fragment an empty list is returned rather than null. Otherwise each
        // photo's imagePath is copied in grid order.
        if (getPhotoGridFragment() == null) {
            images = new ArrayList<>();
        } else {
            ArrayList<PhotoOrImagePath> photos = getPhotoGridFragment().getPhotos();
            images = new ArrayList<>(photos.size());
            for (PhotoOrImagePath p : photos) {
                images.add(p.imagePath);
            }
        }
        return images;
    }

    public boolean isEmpty() {
        // True only when nothing has been entered: no photos, empty text fields, no condition
        // checked (-1), no category, null or empty colors, no size, no shipping type and no
        // weight. finish uses it to skip the discard prompt.
        return getImages().isEmpty()
                && productTitleView.getText().toString().isEmpty()
                && descriptionView.getText().toString().isEmpty()
                && brandView.getText().toString().isEmpty()
                && conditionValueView.getCheckedRadioButtonId() == -1
                && category == null
                && (colors == null || colors.isEmpty())
                && sizeItemView.isEmpty()
                && priceView.getText().toString().isEmpty()
                && shippingType == null
                && weight == null
                ;
    }

    @Override
    public void finish() {
        // A blank form closes at once. Otherwise the user must confirm, and the abandonment event
        // is tracked only on confirm.
        if (isEmpty()) {
            super.finish();
        } else {
            DialogUtils.showConfirmDialog(this,
                    getString(R.string.product_close_dialog_title),
                    getString(R.string.product_close_dialog_msg),
                    new DialogUtils.ConfirmAction() {
                        @Override
                        public void confirm() {
                            TrackingManager.sendEvent(TrackingAction.SellingAbandonment);
                            // Calls the parent finish directly, so this override's confirmation is
                            // not shown a second time.
                            NewProductActivity.super.finish();
                        }
                    });
        }
    }

    @OnClick(R.id.terms)
    public void openTerms() {
        WebPageActivity.openWithUrl(this, WebPage.TermsOfUse);
    }

    @Override
    protected ArrayList<String> getErrors() {
        ArrayList<String> errors = super.getErrors();
        // Adds a photo entry to the parent's list of missing fields when the grid holds no images.
        if (getImages().isEmpty()) {
            errors.add("\t- " + getString(R.string.product_photo_label));
        }
        return errors;
    }

    @Override
    public void send() {
        // Stops on validation errors. A user without completed personal details is sent to
        // PersonalDataActivity instead, and nothing is uploaded until send runs again.
        if (validate()) {
            if (!UserManager.completedPersonalDetail()) {
                PersonalDataActivity.openWith(this);
            } else {
                // Resets the progress bar to 0% (100 * 0 / 1) before the progress panel is shown.
                transferred(null, 0, 1);
                showCustomProgress();

                // Modelo
                uploadProductManager.getProduct().title = productTitleView.getText().toString();
                uploadProductManager.getProduct().description = descriptionView.getText().toString();
                uploadProductManager.getProduct().brand = brandView.getText().toString();
                // Condition is stored as a boolean that is true only for the used radio button;
                // any other checked id, or none, gives false.
                uploadProductManager.getProduct().used = conditionValueView.getCheckedRadioButtonId() == R.id.product_condition_used;
                uploadProductManager.getProduct().uploadBrand = brandView.getText().toString();
                uploadProductManager.getProduct().price = getPrice();
                uploadProductManager.getProduct().amount = amountItemView.getSelectedValue().value;
                uploadProductManager.getProduct().categoryId = category.remoteId;
                uploadProductManager.getProduct().categorySlug = category.slug;
                uploadProductManager.getProduct().colors = colors;
                uploadProductManager.setImages(getImages());
                uploadProductManager.getProduct().weight = weight;

                // When no size is selected, the product's size fields are left as they were.
                Size size = sizeItemView.getDialog().getSelectedValue();
                if (size != null) {
                    uploadProductManager.getProduct().sizeId = size.remoteId;
                    uploadProductManager.getProduct().size = size.name;
                }

                uploadProductManager.getProduct().shippingType = shippingType;
                uploadProductManager.getProduct().shippingInsurance = shippingInsurance;
                uploadProductManager.getProduct().user = SessionManager.getCurrentUser();

                // Upload
                uploadProductManager.upload();
            }
        }
    }

    @Override
    protected void createProgressDialog() {
        // The dialog's cancel action stops the upload through the manager.
        progressDialog = new ProgressHorizontalDialog(this, getString(R.string.sending), new DialogUtils.Action() {
            @Override
            public void execute() {
                if (uploadProductManager != null) {
                    uploadProductManager.cancel();
                }
            }
        });
    }

    protected void showCustomProgress() {
        // Replaces the form's scroll view with the progress panel and resets the panel to its
        // sending state. This hides the message, retry button and error icon that showCustomError
        // may have shown.
        progressContainer.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        progressTitleView.setText(R.string.sending);
        progressMsgView.setVisibility(View.GONE);
        progressRetryButton.setVisibility(View.GONE);
        progressErrorIcon.setVisibility(View.GONE);
    }

    protected void dismissCustomProgress() {
        // Brings back the form with its contents. The panel's error widgets are reset by the next
        // showCustomProgress.
        progressContainer.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void transferred(CountingTypedFile file, long num, long totalSize) {
        // The multiplication is done in long before the cast, so large byte counts don't overflow;
        // for example, 512 of 2048 gives 25. totalSize must be non-zero, since long division by
        // zero throws ArithmeticException.
        int percentage = (int) (100 * num / totalSize);
        progressBar.setProgress(percentage);
        LogManager.d(String.format("UPLOAD PROGRESS %d%%", percentage));
    }

    // ---

    CallbackApi<Void> uploadCallback = new CallbackApi<Void>() {
        // On success the uploaded photos (photosAttributes) become the product's photos before the
        // product is tracked and handed to the summary screen. uploaded is set here so that
        // onDestroy reports it.
        @Override
        public void success(Void aVoid, Response response) {
            super.success(aVoid, response);

            uploadProductManager.getProduct().photos = uploadProductManager.getProduct().photosAttributes;
            uploaded = true;

            dismissProgressDialog();
            TrackingManager.sendUpload(uploadProductManager.getProduct());
            NewProductSummaryActivity.openWithProduct(NewProductActivity.this, uploadProductManager.getProduct());
        }

        @Override
        public void failure(RetrofitError error) {
            // The failure is shown inside the progress panel rather than in a dialog, and the user
            // then chooses retry or cancel.
            super.failure(error);
            dismissProgressDialog();
            showCustomError(error);
        }
    };

    void showCustomError(RetrofitError error) {
        progressContainer.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        String title = getString(R.string.dialog_error_title_default);
        String msg = getString(R.string.dialog_error_msg_default);

        // Network errors get the network title and message; any other error keeps the defaults.
        if (RetrofitError.isNetworkError(error)) {
            title = getString(R.string.dialog_error_title_network);
            msg = getString(R.string.dialog_error_msg_network);
        }

        progressTitleView.setText(title);
        progressMsgView.setText(msg);
        progressMsgView.setVisibility(View.VISIBLE);
        progressRetryButton.setVisibility(View.VISIBLE);
        progressErrorIcon.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.progress_retry_button)
    void retryUpload() {
        // Puts the panel back into its sending state before the manager retries.
        showCustomProgress();
        uploadProductManager.retry();
    }

    @OnClick(R.id.progress_cancel_button)
    void cancelUpload() {
        // Cancelling also hides the panel and shows the form again, keeping what was entered.
        if (uploadProductManager != null) {
            uploadProductManager.cancel();
        }
        dismissCustomProgress();
    }

    // ---

    @Override
    protected void replaceFragment() {
        // The parent may replace the photo grid fragment, so this listener is registered again on
        // whichever fragment is now present.
        super.replaceFragment();
        if (getPhotoGridFragment() != null) {
            getPhotoGridFragment().setListener(this);
        }
    }

    @Override
    public void onImageAdded(int position) {
        // Recomputes the layout for the new photo count, then moves focus to the container and
        // scrolls to the top.
        checkPhotoLayout();
        container.requestFocus();
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onImageRemoved(int position) {
        // A removal can leave the grid empty, and the layout check then hides the hint and the
        // next button again.
        checkPhotoLayout();
        container.requestFocus();
        scrollView.scrollTo(0, 0);
    }

    /**
     * A change in photo order needs no layout update.
     */
    @Override
    public void onImageMoved(int toPosition, int fromPosition) {

    }

    void checkPhotoLayout() {
        // Before a category exists, the hint and the next button are visible only while at least
        // one photo is present.
        if (category == null) {
            // ocultando botao quando nao ha fotos
            int visibility = getImages().isEmpty() ? View.GONE : View.VISIBLE;
            orderHintView.setVisibility(visibility);
            nextButton.setVisibility(visibility);
        } else if (uploadFormContainer.getVisibility() != View.VISIBLE) {
            // exibindo formulario de upload
            photosBg.setVisibility(View.GONE);
            // Once a category exists, the form is revealed and the header changes. The visibility
            // check above means this runs only while the form is still hidden.
            orderHintView.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            uploadFormContainer.setVisibility(View.VISIBLE);

            // Alterando cabecalho
            titleView.setText(R.string.product_create_form_title);
            msgView.setText(R.string.product_create_form_msg);
        }
    }

    @OnClick(R.id.next)
    public void next() {
        // Starts category selection; the flow continues in onCategorySelected.
        selectCategory();
    }

    // Show the upload form, or close when no category was chosen
    @Override
    protected void onCategorySelected(String categorySlug) {
        // A null category after selection closes the screen through finish, which still asks for
        // confirmation if photos were added.
        super.onCategorySelected(categorySlug);

        if (category == null) {
            // User did not select any category
            finish();
        } else {
            checkPhotoLayout();
        }
    }

    // --

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result for request code 137 shows an alert whose action reopens
        // PersonalDataActivity. Every request code is then passed on to the parent.
        switch (requestCode) {
            case 137:
                if (resultCode != Activity.RESULT_OK) {
                    // Exibindo mensagem informando que os dados são obrigatórios
                    DialogUtils.showAlertError(this,
                        getString(R.string.personalData_required_dialog_title),
                        getString(R.string.personalData_required_dialog_msg),
                            new DialogUtils.Action() {
                                @Override
                                public void execute() {
                                    PersonalDataActivity.openWith(NewProductActivity.this);
                                }
                            }
                    );
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static void openWith(BaseActivity baseActivity) {
        // A null activity is ignored. An unauthenticated user goes through
        // tryExecuteAuthenticatedAction(1) instead of opening this screen.
        if (baseActivity != null) {
            if (!SessionManager.isAuthenticated()) {
                baseActivity.tryExecuteAuthenticatedAction(1);
            } else {
                Intent it = new Intent(baseActivity, NewProductActivity.class);
                baseActivity.startActivity(it);
            }
        }
    }

}
