/*
 * Shows one purchased unit's details to its buyer and lets them act on it: confirm delivery, send
 * or open the bank slip, track the package, contact the seller, open a help ticket and rate the
 * purchase. onInit takes the Unit from the launching Intent. When only a uuid was passed, it
 * fetches the unit instead, and setupViews then renders every section from the single unit field.
 * Actions that change the unit on the server replace that field and call setupViews again, so most
 * setup methods set both the shown and the hidden state of what they control. Rating and
 * delivery-confirmation results go to saveResult, and EventsManager registration ties the rating
 * subscription to the activity's lifetime.
 */
package br.com.caltavex.app.activities.admin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.fragments.admin.PurchaseRatingFragment;
import br.com.caltavex.app.fragments.admin.UnitHistoryFragment;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.managers.EventsManager;
import br.com.caltavex.app.managers.MobileSchemeManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.CancellationType;
import br.com.caltavex.app.models.ShippingType;
import br.com.caltavex.app.models.Unit;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.presenters.admin.PurchaseDetailsPresenter;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.ErrorView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import retrofit2.Response;

/**
 * The view fields and click methods are bound by PurchaseDetailActivity$$ViewInjector, so their
 * names and ids must match the ones it uses.
 */
public class PurchaseDetailActivity extends BaseAppbarActivity {

    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.error_view)
    ErrorView errorView;

    @InjectView(R.id.purchase_cancellation_info_container)
    View cancellationInfoContainerView;

    @InjectView(R.id.purchase_bank_slip_container)
    View bankSlipViewContainer;
    @InjectView(R.id.purchase_bank_slip_message)
    TextView bankSlipMessageView;
    @InjectView(R.id.bankSlip_bundle_message)
    TextView bankSlipBundleMsgView;
    @InjectView(R.id.purchase_help_cancellation_container)
    View helpCancellationContainer;
    @InjectView(R.id.cancel_purchase)
    View cancelPurchaseButton;
    @InjectView(R.id.help_cancel_purchase)
    View helpCancelPurchaseButton;
    @InjectView(R.id.status_container)
    View statusContainer;
    @InjectView(R.id.purchase_status)
    TextView statusView;
    @InjectView(R.id.unit_confirm_delivery_container)
    View confirmDeliveryContainer;
    @InjectView(R.id.unit_shipping_container)
    View shippingContainer;
    @InjectView(R.id.unit_postOffice_address)
    TextView postOfficeAddressView;
    @InjectView(R.id.unit_shippingDate_container)
    View shippingDateContainer;
    @InjectView(R.id.unit_shippingDate)
    TextView shippingDateView;
    @InjectView(R.id.unit_postOffice_receivedDate_container)
    View postOfficeReceivedDateContainer;
    @InjectView(R.id.unit_postOffice_receivedDate)
    TextView postOfficeReceivedDateView;
    @InjectView(R.id.unit_postOffice_deadlineDate_container)
    View postOfficeDeadlineContainer;
    @InjectView(R.id.unit_postOffice_deadlineDate)
    TextView postOfficeDeadLineView;
    @InjectView(R.id.unit_postOffice_name_container)
    View postOfficeNameContainer;
    @InjectView(R.id.unit_postOffice_name)
    TextView postOfficeNameView;
    @InjectView(R.id.unit_postOffice_code_container)
    View postOfficeCodeContainer;
    @InjectView(R.id.unit_postOffice_code)
    TextView postOfficeCodeView;
    @InjectView(R.id.unit_postOffice_confirm_delivery)
    Button postOfficeConfirmDeliveryButton;

    /**
     * Rebuilt on every setupBasicDetails call; it fills the views it finds under the window's
     * decor view from the unit.
     */
    PurchaseDetailsPresenter presenter;

    /**
     * Set only when launched through openWithId, and used only to fetch the unit when no
     * Parcelable unit was passed.
     */
    String unitUuid;
    /**
     * Which admin list opened this screen; setupRating compares it with PurchasesReceived.
     */
    AdminType adminType;
    /**
     * Everything on screen is rendered from this field. When the screen was opened by uuid, it
     * stays null until the fetch succeeds.
     */
    Unit unit;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        // The layout is set before any view field is touched by setupViews or getUnitDetails.
        setContentView(R.layout.activity_purchase_detail);

        unit = getIntent().getParcelableExtra("unit");
        adminType = (AdminType) getIntent().getSerializableExtra("admin_type");
        unitUuid = getIntent().getStringExtra("unit_uuid");

        // With neither a unit nor a uuid nothing can be shown, so the screen closes at once. With
        // a uuid the fetch starts, and the setupViews call below does nothing until the fetch
        // callback renders.
        if (unit == null) {
            if (TextUtils.isEmpty(unitUuid)) {
                finish();
                return;
            }

            getUnitDetails();
        }

        setupViews();
        // Registered after the first render so onRatingEvent can receive rating events; onDestroy
        // unregisters.
        EventsManager.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the parent teardown so no bus event reaches the activity after this
        // point.
        EventsManager.unregister(this);
        super.onDestroy();
    }

    /**
     * Guarded because, on the uuid path, this first runs from onInit before the unit has arrived.
     * Order matters: setupCancelView runs after setupShippingDetails and resets
     * helpCancellationContainer, so its rule decides that container's final visibility.
     */
    private void setupViews() {
        if (unit != null) {
            scrollView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);

            setupBasicDetails();
            setupBankSlipView();
            setupShippingDetails();
            setupCancelView();
            setupHistory();
            setupRating();
        }
    }

    /**
     * A unit with a cancellation requested, under analysis for the buyer, or already received
     * hides both delivery sections. Otherwise hand delivery shows only the confirm-delivery block,
     * and any other shipping type hands off to setupDeliveryDetails. Example: HandDeliver with
     * receivedAt null and no cancellation shows confirmDeliveryContainer and hides
     * shippingContainer.
     */
    private void setupShippingDetails() {
        if (unit.cancellationRequested || unit.isAnalyzingForBuyer() || unit.receivedAt != null) {
            shippingContainer.setVisibility(View.GONE);
            confirmDeliveryContainer.setVisibility(View.GONE);
            helpCancellationContainer.setVisibility(unit.cancellationRequested ? View.VISIBLE : View.GONE);
        } else {
            helpCancellationContainer.setVisibility(View.VISIBLE);

            if (unit.shippingType == ShippingType.HandDeliver) {
                confirmDeliveryContainer.setVisibility(View.VISIBLE);
                shippingContainer.setVisibility(View.GONE);
            } else {
                confirmDeliveryContainer.setVisibility(View.GONE);
                setupDeliveryDetails();
            }
        }
    }

    protected void setupDeliveryDetails() {
        // Without a pickup post office and without a code there is nothing to show, so the whole
        // block hides.
        if (unit.pickupPostOffice == null && TextUtils.isEmpty(unit.postofficeCode)) {
            shippingContainer.setVisibility(View.GONE);
        } else {
            // Every optional row is hidden first so that re-rendering after confirmDelivered
            // leaves no stale row visible; the branches below only turn rows on.
            postOfficeAddressView.setVisibility(View.GONE);
            postOfficeReceivedDateContainer.setVisibility(View.GONE);
            postOfficeDeadlineContainer.setVisibility(View.GONE);
            postOfficeNameContainer.setVisibility(View.GONE);
            shippingDateContainer.setVisibility(View.GONE);

            shippingContainer.setVisibility(View.VISIBLE);
            postOfficeConfirmDeliveryButton.setVisibility(unit.needsDeliveryConfirmation ? View.VISIBLE : View.GONE);

            // The tracking code row is decided on its own, independent of the shipping branches
            // below.
            if (!TextUtils.isEmpty(unit.postofficeCode)) {
                postOfficeCodeView.setText(unit.postofficeCode);
                postOfficeCodeContainer.setVisibility(View.VISIBLE);
            } else {
                postOfficeCodeContainer.setVisibility(View.GONE);
            }

            // The branches are exclusive. A unit with returnedToYafue shows only the deadline from
            // yafueDeadLine. Free shipping shows the seller's post office name and the shipping
            // date. Other shipping shows the address, the waiting-pickup date and the pickup
            // deadline, each only when its value is present.
            if (unit.returnedToYafue) {
                postOfficeDeadLineView.setText(ViewUtils.parseDate(unit.yafueDeadLine));
                postOfficeDeadlineContainer.setVisibility(View.VISIBLE);
            } else if (unit.isShippingTypeFree()) {
                if (!TextUtils.isEmpty(unit.sellerPostOfficeName)) {
                    postOfficeNameView.setText(unit.sellerPostOfficeName);
                    postOfficeNameContainer.setVisibility(View.VISIBLE);
                }

                if (unit.shippedAt != null) {
                    shippingDateView.setText(ViewUtils.parseDate(unit.shippedAt));
                    shippingDateContainer.setVisibility(View.VISIBLE);
                }
            } else {
                String address = unit.getDeliveryAddress();
                if (!TextUtils.isEmpty(address)) {
                    postOfficeAddressView.setText(address);
                    postOfficeAddressView.setVisibility(View.VISIBLE);
                }

                // currentShipment may be null, so it is checked before its date is read.
                if (unit.currentShipment != null && unit.currentShipment.waitingPickupAt != null) {
                    postOfficeReceivedDateView.setText(ViewUtils.parseDate(unit.currentShipment.waitingPickupAt));
                    postOfficeReceivedDateContainer.setVisibility(View.VISIBLE);
                }

                if (unit.pickupDeadline != null) {
                    postOfficeDeadLineView.setText(ViewUtils.parseDate(unit.pickupDeadline));
                    postOfficeDeadlineContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A fragment is added only for an unrated unit viewed from the PurchasesReceived list.
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state, as can happen when this runs from a network callback.
     */
    protected void setupRating() {
        if (unit.rating == null && adminType.equals(AdminType.PurchasesReceived)) {
            final PurchaseRatingFragment ratingFragment = PurchaseRatingFragment.newInstance(unit.uuid);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.purchase_rating_container, ratingFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * When isYafue is true, the buyer status text is shown. Otherwise a history fragment takes the
     * container and the status row hides. Because replace is used, a second setupViews swaps in a
     * fresh fragment rather than stacking one.
     */
    protected void setupHistory() {
        if (CaltavexApplication.isYafue()) {
            statusView.setText(unit.humanizedSoldStateForBuyer);
            statusContainer.setVisibility(View.VISIBLE);
        } else {
            final UnitHistoryFragment unitHistoryFragment = UnitHistoryFragment.newInstance(unit.uuid);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.purchase_unit_history_container, unitHistoryFragment)
                    .commitAllowingStateLoss();
            statusContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the content and shows a progress dialog while the unit loads. It also serves as the
     * error view's retry action, so it may run several times.
     */
    private void getUnitDetails() {
        this.scrollView.setVisibility(View.GONE);
        showProgress(R.string.wait);
        apiRequestsManager.startRequest(ApiClient.getApi().unitDetails(unitUuid), new CallbackApi<Unit>() {
            @Override
            public void success(Unit unit, Response response) {
                super.success(unit, response);
                dismissProgress();
                // If the session ended while loading, the screen closes instead of rendering.
                if (!SessionManager.isAuthenticated()) {
                    finish();
                } else {
                    // Qualified because the callback parameter shadows the field.
                    PurchaseDetailActivity.this.unit = unit;
                    setupViews();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();
                // The retry action calls this method again, restarting the whole load; a later
                // successful render hides the error view.
                showError(error, new DialogUtils.Action() {
                    @Override
                    public void execute() {
                        getUnitDetails();
                    }
                });
            }
        });
    }

    /**
     * Received through the Otto bus while registered. Ignored when the unit has not loaded.
     * Otherwise the rating is stored on the local unit and the updated unit is handed to
     * saveResult with code 242.
     */
    @Subscribe
    public void onRatingEvent(PurchaseRatingFragment.RatingEvent event) {
        if (unit != null) {
            unit.rating = event.rating;
            Intent intent = new Intent();
            intent.putExtra("unit", unit);
            saveResult(242, intent);
        }
    }

    /**
     * The title comes from the product, and a new presenter fills the remaining detail views from
     * the unit.
     */
    private void setupBasicDetails() {
        setTitle(unit.product.title);
        presenter = new PurchaseDetailsPresenter(getWindow().getDecorView());
        presenter.populate(unit);
    }

    /**
     * All three cancellation views start hidden. Any allowed buyer cancellation type then shows
     * the container and both buttons, while a requested or authorized purchase shows only the
     * container. Example: type None with cancellationRequested true gives container and info
     * visible, buttons hidden.
     */
    private void setupCancelView() {
        helpCancelPurchaseButton.setVisibility(View.GONE);
        cancelPurchaseButton.setVisibility(View.GONE);
        helpCancellationContainer.setVisibility(View.GONE);

        if (unit.allowCancellationTypeFromBuyer != CancellationType.None) {
            helpCancellationContainer.setVisibility(View.VISIBLE);
            helpCancelPurchaseButton.setVisibility(View.VISIBLE);
            cancelPurchaseButton.setVisibility(View.VISIBLE);
        } else if (unit.cancellationRequested || unit.wasAuthorized()) {
            helpCancellationContainer.setVisibility(View.VISIBLE);
        }

        cancellationInfoContainerView.setVisibility(unit.cancellationRequested ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown only while the purchase is under analysis and paid by bank slip. The date is both the
     * format argument and the span text, so getCustomText bolds the expiry date inside the
     * message.
     */
    private void setupBankSlipView() {
        if (unit.isAnalyzingForBuyer() && unit.bankSlip()) {
            String date = ViewUtils.parseDate(unit.bankSlipExpiresAt);
            String message = getString(R.string.purchase_bankSlip_message, date);
            bankSlipMessageView.setText(ViewUtils.getCustomText(message, date, Typeface.BOLD));
            bankSlipViewContainer.setVisibility(View.VISIBLE);
            setupBundle();
        } else {
            bankSlipViewContainer.setVisibility(View.GONE);
        }
    }

    private void setupBundle() {
        // A bundle message needs at least two units. For example, bundleUnitsCount 3 formats the
        // string with 3, while a single unit or a non-bundle hides the message.
        if (unit.isPartOfBundle() && unit.bundleUnitsCount >= 2) {
            String msg = getString(R.string.purchase_bankSlip_bundle_msg, unit.bundleUnitsCount);
            bankSlipBundleMsgView.setVisibility(View.VISIBLE);
            bankSlipBundleMsgView.setText(msg);
        } else {
            bankSlipBundleMsgView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.send_bank_slip)
    public void onSendBankSlip() {
        // When isYafue is true, the slip URL opens outside the app. Otherwise the server is asked
        // to email the slip, with an empty string as the second argument. Success only dismisses
        // the progress; failure offers a retry that repeats this whole method.
        if (CaltavexApplication.isYafue()) {
            MobileSchemeManager.openExternalUrl(this, unit.bankSlipUrl);
        } else {
            showProgress(R.string.wait);
            apiRequestsManager.startRequest(ApiClient.getApi().sendBankSlipEmail(unit.uuid, ""), new CallbackApi<Void>() {
                @Override
                public void success(Void aVoid, Response response) {
                    super.success(aVoid, response);
                    dismissProgress();
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    dismissProgress();
                    DialogUtils.showAlertError(PurchaseDetailActivity.this, error, new DialogUtils.Action() {
                        @Override
                        public void execute() {
                            onSendBankSlip();
                        }
                    });
                }
            });
        }
    }

    @OnClick(R.id.purchase_product_photo)
    public void onProductClick() {
        // Opens the product details screen by the purchased product's id.
        ProductDetailsByIdFragment.openWithProductId(this, unit.product.id);
    }

    @OnClick(R.id.unit_postOffice_code_container)
    public void checkPostcode() {
        // Free-shipping units do nothing on tap; other units open their tracking URL in
        // WebPageActivity.
        if (!unit.isShippingTypeFree()) {
            WebPageActivity.openWithUrl(this, WebPage.getTrackingUrl(unit));
        }
    }

    @OnClick({R.id.unit_confirm_delivery, R.id.unit_postOffice_confirm_delivery})
    public void onTrackingConfirm() {
        // Asks first; the server call in confirmDelivered runs only when the user confirms.
        DialogUtils.showConfirmDialog(this,
                getString(R.string.purchase_tracking_confirm_dialog_title),
                getString(R.string.purchase_tracking_confirm_dialog_message),
                new DialogUtils.ConfirmAction() {
                    @Override
                    public void confirm() {
                        confirmDelivered();
                    }
                });
    }

    /**
     * On success, the server's returned unit replaces the local one, and the screen re-renders and
     * scrolls back to the top. saveResult then gets the new unit with code 230. On failure, the
     * retry goes back through onTrackingConfirm, so the user is asked to confirm again.
     */
    protected void confirmDelivered() {
        showProgress(R.string.wait);
        apiRequestsManager.startRequest(ApiClient.getApi().confirmDelivery(unit.uuid, ""), new CallbackApi<Unit>() {
            @Override
            public void success(Unit response, Response response2) {
                super.success(response, response2);
                dismissProgress();

                unit = response;
                setupViews();

                scrollView.scrollTo(0, 0);
                saveResult(230, new Intent().putExtra("unit", unit));
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);

                dismissProgress();

                DialogUtils.showAlertError(PurchaseDetailActivity.this, error, new DialogUtils.Action() {
                    @Override
                    public void execute() {
                        onTrackingConfirm();
                    }
                });
            }
        });
    }

    @OnClick({R.id.purchase_cancellation_button, R.id.help_cancel_purchase, R.id.cancel_purchase, R.id.button_admin_tracking_help})
    public void onTrackingHelp() {
        // Four different buttons share this handler; the ticket URL is built from the product id
        // as text and the unit's moipCode.
        WebPageActivity.openWithUrl(this, WebPage.getNewTicketUrl(unit.product.id.toString(), unit.moipCode));
    }

    @OnClick(R.id.purchase_seller_phone_container)
    public void callSeller() {
        // The phone number is trimmed before the tel: URI is built and handed to
        // MobileSchemeManager.
        MobileSchemeManager.handle(this, "tel:" + unit.seller.phoneNumber.trim());
    }

    @OnClick(R.id.purchase_seller_email_container)
    public void sendEmailToSeller() {
        // Builds a mailto: URI from the seller's email as stored, without trimming.
        MobileSchemeManager.handle(this, "mailto:" + unit.seller.email);
    }

    /**
     * Swaps the content for the error view and gives it the retry action; a later successful
     * setupViews hides it again.
     */
    public void showError(RetrofitError error, DialogUtils.Action retryAction) {
        scrollView.setVisibility(View.GONE);
        errorView.populate(error, retryAction);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the full unit, so onInit needs no fetch, and starts the screen for a result with
     * request code 133.
     */
    public static void openWith(BaseActivity baseActivity, Unit unit, AdminType adminType) {
        Intent intent = new Intent(baseActivity, PurchaseDetailActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("admin_type", adminType);
        baseActivity.startActivityForResult(intent, 133);
    }

    /**
     * Passes only the uuid, so onInit fetches the unit; this path does not ask for a result.
     */
    public static void openWithId(BaseActivity baseActivity, AdminType adminType, String unitId) {
        Intent intent = new Intent(baseActivity, PurchaseDetailActivity.class);
        intent.putExtra("unit_uuid", unitId);
        intent.putExtra("admin_type", adminType);
        baseActivity.startActivity(intent);
    }
}
