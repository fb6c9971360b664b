/*
 * Shows one sold unit to its seller and lets the seller act on its shipping. onInit takes the unit
 * from the starting intent, or fetches it when only a uuid was passed. setupViews renders nothing
 * while unit is null and otherwise fills the header, payment, tracking, buyer and bundle sections
 * from that one field. Which tracking section appears depends on whether the unit is under
 * analysis, shipped or delivered, and on its shipping type. Click handlers read the same field,
 * and saving a post office code replaces it with the server's copy, records it as the activity
 * result and renders again.
 */
package br.com.caltavex.app.activities.admin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import br.com.caltavex.app.CaltavexApplication;
import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.WebPageActivity;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.fragments.admin.AdminFragment;
import br.com.caltavex.app.fragments.admin.ListPostOfficeFragment;
import br.com.caltavex.app.fragments.product.ProductDetailsByIdFragment;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.managers.MobileSchemeManager;
import br.com.caltavex.app.managers.SessionManager;
import br.com.caltavex.app.models.AdminGroupType;
import br.com.caltavex.app.models.AdminType;
import br.com.caltavex.app.models.Unit;
import br.com.caltavex.app.models.WebPage;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Validators;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.ErrorView;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import retrofit2.Response;

/**
 * The view fields have no access modifier because the injector in this package assigns them
 * directly. Every id must exist in activity_sales_closed_detail for that binding to succeed.
 */
public class SalesClosedDetailActivity extends BaseAppbarActivity {
    /**
     * errorView and scrollView are shown as a pair: showError hides the scroll view and shows the
     * error, and setupViews does the reverse.
     */
    @InjectView(R.id.error_view) ErrorView errorView;
    @InjectView(R.id.scrollView) ScrollView scrollView;

    @InjectView(R.id.unit_product_photo) ImageView productPhotoView;
    @InjectView(R.id.unit_status) TextView statusView;
    @InjectView(R.id.unit_code) TextView codeView;
    @InjectView(R.id.unit_date) TextView dateView;
    @InjectView(R.id.unit_paymentMethod) TextView paymentMethodView;
    @InjectView(R.id.unit_price) TextView valueView;
    @InjectView(R.id.unit_shippingInsurance_price) TextView shippingInsuranceView;
    @InjectView(R.id.unit_tax_price) TextView taxView;
    @InjectView(R.id.unit_total_price) TextView totalView;

    @InjectView(R.id.unit_softShipping_price) TextView softShippingView;
    @InjectView(R.id.unit_softShipping_container) View softShippingContainer;
    @InjectView(R.id.unit_softShipping_msg) TextView softShippingMsgView;

    @InjectView(R.id.unit_shipping_container) View shippingContainer;
    @InjectView(R.id.unit_shipping_bundle_message) TextView shippingBundleMsgView;
    @InjectView(R.id.shipping_step_2) TextView shippingStep2View;
    @InjectView(R.id.unit_shipping_sendTag) Button shippingSendTagView;
    @InjectView(R.id.unit_shipping_listPostOffices) Button shippingListPostOfficesView;

    @InjectView(R.id.unit_shipping_free_container) View shippingFreeContainer;
    @InjectView(R.id.unit_shipping_free_bundle_message) TextView shippingFreeBundleMsgView;
    @InjectView(R.id.unit_shipping_free_address) TextView addressView;
    /**
     * The two fields of the free-shipping form get their validators in setupShippingFree, and
     * savePostOfficeCode checks them.
     */
    @InjectView(R.id.unit_shipping_postoffice_name) EditText postOfficeNameView;
    @InjectView(R.id.unit_shipping_postoffice_code) EditText postOfficeCodeValueView;

    @InjectView(R.id.unit_shipping_handDeliver_container) View handDeliverContainer;

    @InjectView(R.id.unit_bank_container) View bankContainer;
    @InjectView(R.id.unit_payDate) TextView payDateView;
    @InjectView(R.id.unit_bank_button) Button bankButton;

    @InjectView(R.id.unit_delivery_container) View deliveryContainer;
    @InjectView(R.id.unit_deliveryDate_container) View deliveryDateContainer;
    @InjectView(R.id.unit_deliveryDate) TextView deliveryDateView;
    @InjectView(R.id.unit_postOfficeCode) TextView postOfficeCodeView;
    @InjectView(R.id.unit_postOfficeCode_container) View postOfficeContainer;

    @InjectView(R.id.unit_buyer_name) TextView buyerNameView;
    @InjectView(R.id.unit_buyer_email) TextView buyerEmailView;
    @InjectView(R.id.unit_buyer_phone) TextView buyerPhoneView;
    @InjectView(R.id.unit_buyer_phone_container) View buyerPhoneContainerView;
    @InjectView(R.id.unit_buyer_container) View buyerContainerView;
    @InjectView(R.id.unit_buyer_photo) ImageView buyerPhotoView;

    /**
     * The one model that every section and click handler reads. It is null until fetched when
     * opened by uuid, and it is replaced after a successful post office save.
     */
    Unit unit;
    /**
     * Read only when no unit extra was passed, to fetch the unit from the server.
     */
    String unitUuid;
    /**
     * Decides only the status color in setupBasicDetails: green for SalesCompleted, orange
     * otherwise.
     */
    AdminType adminType;

    @Override protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The layout is set before anything else so the view fields are available to setupViews
        // and getUnitDetails.
        setContentView(R.layout.activity_sales_closed_detail);

        unit = getIntent().getParcelableExtra("unit");
        unitUuid = getIntent().getStringExtra("unit_uuid");

        // A unit extra takes priority over a uuid. With neither, there is nothing to show, and
        // return keeps the code below from rendering a finished screen.
        if (unit == null) {
            if (TextUtils.isEmpty(unitUuid)) {
                finish();
                return;
            }

            // The fetch does not block, so the code goes on to read adminType and call setupViews,
            // which does nothing until the callback sets unit.
            getUnitDetails();
        }

        adminType = (AdminType) getIntent().getSerializableExtra("admin_type");

        setupViews();
    }

    /**
     * Runs on first open, after a fetch and after a post office save. Showing the scroll view and
     * hiding the error view undoes any earlier showError.
     */
    private void setupViews() {
        if (unit != null) {
            scrollView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            setTitle(unit.product.title);
            setupBasicDetails();
            setupTrackingView();
            setupBuyerView();
            setupBundle();
        }
    }

    /**
     * The content is hidden while loading so the user does not see an empty layout behind the
     * progress dialog.
     */
    private void getUnitDetails() {
        scrollView.setVisibility(View.GONE);
        showProgress(R.string.wait);

        apiRequestsManager.startRequest(ApiClient.getApi().unitDetails(unitUuid), new CallbackApi<Unit>() {
            @Override public void success(Unit unit, Response response) {
                super.success(unit, response);
                dismissProgress();

                // If the session ended while the request was running, the screen closes instead of
                // showing the sale.
                if (!SessionManager.isAuthenticated()) {
                    finish();
                } else {
                    SalesClosedDetailActivity.this.unit = unit;
                    setupViews();
                }
            }

            @Override public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();
                // The retry calls getUnitDetails again, which hides the content and shows progress
                // once more before resending.
                showError(error, new DialogUtils.Action() {
                    @Override public void execute() {
                        getUnitDetails();
                    }
                });
            }
        });
    }

    private void setupBundle() {
        // With bundleUnitsCount 3 in a bundle, the message is formatted with 3 and shown above
        // both the paid and the free shipping forms, and step 2 switches to the bundle wording. A
        // count of 1, or a unit outside a bundle, takes the else branch, which restores the plain
        // texts on a later render.
        if (unit.isPartOfBundle() && unit.bundleUnitsCount >= 2) {
            String msg = getString(R.string.sale_shipping_bundle_msg, unit.bundleUnitsCount);

            shippingBundleMsgView.setVisibility(View.VISIBLE);
            shippingBundleMsgView.setText(msg);
            shippingFreeBundleMsgView.setVisibility(View.VISIBLE);
            shippingFreeBundleMsgView.setText(msg);

            shippingStep2View.setText(R.string.sale_shipping_bundle_step_2);
        } else {
            shippingBundleMsgView.setVisibility(View.GONE);
            shippingFreeBundleMsgView.setVisibility(View.GONE);
            shippingStep2View.setText(R.string.sale_shipping_step2);
        }
    }

    private void setupBasicDetails() {
        productPhotoView.setImagePhoto(unit.product.defaultPhoto);
        statusView.setText(unit.humanizedSoldStateForSeller.toLowerCase());

        int color;
        // Example: AdminType.SalesCompleted gives green status text, and any other admin type
        // gives orange.
        if (adminType.equals(AdminType.SalesCompleted)) {
            color = R.color.green;
        } else {
            color = R.color.orange;
        }
        statusView.setTextColor(ContextCompat.getColor(getContext(), color));

        codeView.setText(unit.moipCode);
        dateView.setText(ViewUtils.parseDate(unit.soldAt));
        paymentMethodView.setText(unit.getPaymentMethod());
        valueView.setText(ViewUtils.getFormattedCurrencyWithDecimals(unit.grossPrice));

        // Without a payout date, the bank section and its button are both hidden, so goToBank
        // cannot be reached.
        if (unit.paySellerOn == null) {
            bankContainer.setVisibility(View.GONE);
            bankButton.setVisibility(View.GONE);
        } else {
            bankContainer.setVisibility(View.VISIBLE);
            bankButton.setVisibility(View.VISIBLE);
            payDateView.setText(ViewUtils.parseDate(unit.paySellerOn));
        }

        setupPaymentDetails();
    }

    private void setupPaymentDetails() {
        // Example: an insurancePrice of 0 shows the plain formatted amount in dark gray. Any other
        // value is shown in pink with a "- " prefix, marking it as a deduction.
        if(unit.insurancePrice == 0) {
            shippingInsuranceView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_dark));
            shippingInsuranceView.setText(ViewUtils.getFormattedCurrencyWithDecimals(unit.insurancePrice));
        } else {
            shippingInsuranceView.setTextColor(ContextCompat.getColor(getContext(), R.color.pink));
            shippingInsuranceView.setText("- " + ViewUtils.getFormattedCurrencyWithDecimals(unit.insurancePrice));
        }

        // Commission and taxes always get the "- " prefix, even when they are zero.
        taxView.setText("- " + ViewUtils.getFormattedCurrencyWithDecimals(unit.commissionAndTaxes));
        totalView.setText(ViewUtils.getFormattedCurrencyWithDecimals(unit.amountToPay));
        setupSoftShipping();
    }

    private void setupSoftShipping() {
        // When soft shipping is off, both the seller's share row and the message are hidden. When
        // it is on, each is shown only for a positive amount, so either, both or neither can
        // appear.
        if (!unit.softShipping) {
            softShippingContainer.setVisibility(View.GONE);
            softShippingMsgView.setVisibility(View.GONE);
        } else {
            if (unit.shippingPriceBySeller > 0) {
                softShippingContainer.setVisibility(View.VISIBLE);
                softShippingView.setText("- " + ViewUtils.getFormattedCurrencyWithDecimals(unit.shippingPriceBySeller));
            } else {
                softShippingContainer.setVisibility(View.GONE);
            }

            if (unit.shippingPriceByCaltavex > 0) {
                softShippingMsgView.setVisibility(View.VISIBLE);
                softShippingMsgView.setText(getString(R.string.sale_softShipping_msg, ViewUtils.getFormattedCurrencyWithDecimals(unit.shippingPriceByCaltavex)));
            } else {
                softShippingMsgView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All four tracking containers are hidden first, so a later render never leaves the previous
     * state's section visible.
     */
    private void setupTrackingView() {
        deliveryContainer.setVisibility(View.GONE);
        handDeliverContainer.setVisibility(View.GONE);
        shippingContainer.setVisibility(View.GONE);
        shippingFreeContainer.setVisibility(View.GONE);

        // A unit under analysis shows no tracking section at all.
        if (unit.isAnalyzingForSeller()) {
            return;
        }

        // Before shipment, the form depends on shippingType, and a shippingType not listed in this
        // switch leaves all four containers hidden. Once the unit is shipped or delivered, the
        // delivery summary replaces any form.
        if (!unit.wasShipped() && !unit.wasDelivered()) {
            switch (unit.shippingType) {
                case HandDeliver:
                    setupHandDelivery();
                    break;

                case FreeForSameCountry:
                case FreeForSameState:
                case FreeForSameCity:
                    // Example: FreeForSameCity with shippingPrice 0 shows the free form, and the
                    // break exits here. With any other price the code runs on into the
                    // ChargeByWeight case.
                    if (unit.shippingPrice == 0) {
                        setupShippingFree();
                        break;
                    }
                    // a free-shipping type with a price is handled like paid shipping

                case ChargeByWeight:
                    setupShipping();
                    break;
            }
        } else {
            setupDeliveryDetails();
        }
    }

    protected void setupShipping() {
        shippingContainer.setVisibility(View.VISIBLE);
        // Sending the label needs a post office code, so until the unit has one the button is
        // disabled and shows a waiting message instead.
        if (TextUtils.isEmpty(unit.postofficeCode)) {
            shippingSendTagView.setEnabled(false);
            shippingSendTagView.setText(R.string.sale_shipping_waitTag_msg);
        } else {
            shippingSendTagView.setEnabled(true);
            shippingSendTagView.setText(R.string.sale_shipping_sendTag_action);
        }

        // The post office list button, like the name field below, appears only when
        // CaltavexApplication.isYafue() is true.
        shippingListPostOfficesView.setVisibility(CaltavexApplication.isYafue() ? View.VISIBLE : View.GONE);
    }

    protected void setupShippingFree() {
        // The address is shown in lowercase.
        addressView.setText(unit.getFormattedAddress().toLowerCase());
        postOfficeNameView.setVisibility(CaltavexApplication.isYafue() ?View.VISIBLE : View.GONE);

        // The name field counts as valid while hidden, because the override returns null instead
        // of an error when the field is not visible, so save works even when the field is not
        // shown. Each call to setupShippingFree installs a new validator.
        postOfficeNameView.setValidator(new Validators.NotEmptyValidator() {
            @Override public String getErrorMessage(String text) {
                return postOfficeNameView.getVisibility() == View.VISIBLE ? super.getErrorMessage(text) : null;
            }
        });

        // The post office code is always required.
        postOfficeCodeValueView.setValidator(new Validators.NotEmptyValidator());

        shippingFreeContainer.setVisibility(View.VISIBLE);
    }

    protected void setupHandDelivery() {
        handDeliverContainer.setVisibility(View.VISIBLE);
    }

    protected void setupDeliveryDetails() {
        deliveryContainer.setVisibility(View.VISIBLE);

        // The received date row is shown only after delivery. A shipped but undelivered unit shows
        // the container without a date.
        if(unit.wasDelivered()) {
            deliveryDateContainer.setVisibility(View.VISIBLE);
            deliveryDateView.setText(ViewUtils.parseDate(unit.receivedAt));
        } else {
            deliveryDateContainer.setVisibility(View.GONE);
        }

        // The tracking-code row, which is also the checkPostcode click target, appears only when a
        // code exists.
        if (!TextUtils.isEmpty(unit.postofficeCode)) {
            postOfficeContainer.setVisibility(View.VISIBLE);
            postOfficeCodeView.setText(unit.postofficeCode);
        } else {
            postOfficeContainer.setVisibility(View.GONE);
        }
    }

    private void setupBuyerView() {
        // Buyer details stay hidden while the unit is under analysis or has no buyer. The phone
        // row also depends on whether a formatted number is present.
        if (unit.isAnalyzingForSeller() || unit.buyer == null) {
            buyerContainerView.setVisibility(View.GONE);
        } else {
            buyerNameView.setText(unit.buyer.name.toLowerCase());
            buyerEmailView.setText(unit.buyer.email.toLowerCase());

            if (TextUtils.isEmpty(unit.buyer.formattedPhoneNumber)) {
                buyerPhoneContainerView.setVisibility(View.GONE);
            } else {
                buyerPhoneView.setText(unit.buyer.formattedPhoneNumber);
                buyerPhoneContainerView.setVisibility(View.VISIBLE);
            }

            buyerPhotoView.setImagePhoto(unit.buyer.avatar);
            // The photo's click handler is set here instead of by the injector because it needs
            // unit.buyer. It reads unit at click time, so it uses the current unit.
            buyerPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    ProfileFragment.openWithUser(view.getContext(), unit.buyer);
                }
            });

            buyerContainerView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.unit_product_photo)
    public void goToProductDetails() {
        // Opens the product by the id of the unit's product.
        ProductDetailsByIdFragment.openWithProductId(this, unit.product.id);
    }

    @OnClick(R.id.unit_shipping_sendTag)
    public void onSendAddressLabelClick() {
        showProgress(R.string.wait);
        // The unit's numeric id is sent as a string. On success, nothing else changes on screen
        // apart from the progress dialog closing.
        apiRequestsManager.startRequest(ApiClient.getApi().sendAddressLabel(String.valueOf(unit.id)), new CallbackApi<Void>() {
            @Override public void success(Void aVoid, Response response) {
                super.success(aVoid, response);
                dismissProgress();
            }

            @Override public void failure(RetrofitError error) {
                super.failure(error);
                dismissProgress();

                // The retry reruns the whole handler, including showing progress again.
                DialogUtils.showAlertError(SalesClosedDetailActivity.this, error, new DialogUtils.Action() {
                    @Override public void execute() {
                        onSendAddressLabelClick();
                    }
                });
            }
        });
    }

    @OnClick(R.id.unit_shipping_help)
    public void goToShippingHelpClick() {
        WebPageActivity.openWithUrl(this, WebPage.ShippingPolicy);
    }

    @OnClick(R.id.unit_bank_button)
    public void goToBank() {
        // Opens the admin screen on the Payments group, with 1 passed as the third argument.
        AdminFragment.openWith(this, AdminGroupType.Payments, 1);
    }

    @OnClick(R.id.unit_shipping_postoffice_button)
    public void savePostOfficeCode() {
        // The && means the code field is checked only after the name field passes. Nothing is sent
        // unless both pass.
        if (postOfficeNameView.validate() && postOfficeCodeValueView.validate()) {
            showProgress(R.string.wait);

            String postOfficeCode = postOfficeCodeValueView.getText().toString();
            String postOfficeName = postOfficeNameView.getText().toString();
            apiRequestsManager.startRequest(ApiClient.getApi().setPostofficeCode(unit.uuid, new Unit.PostOfficeRequest(postOfficeName, postOfficeCode)), new CallbackApi<Unit>() {
                @Override public void success(Unit unit, Response response) {
                    super.success(unit, response);
                    // The unit is stored before saveResult, so the result intent carries the
                    // server's updated unit under the key "unit" with result code 231. setupViews
                    // then renders the new state, and the progress dialog closes last.
                    SalesClosedDetailActivity.this.unit = unit;
                    saveResult(231, new Intent().putExtra("unit", SalesClosedDetailActivity.this.unit));
                    setupViews();
                    dismissProgress();
                }

                @Override public void failure(RetrofitError error) {
                    super.failure(error);
                    dismissProgress();

                    DialogUtils.showAlertError(SalesClosedDetailActivity.this, error, new DialogUtils.Action() {
                        @Override public void execute() {
                            savePostOfficeCode();
                        }
                    });
                }
            });
        }
    }

    @OnClick(R.id.unit_postOfficeCode_container)
    public void checkPostcode() {
        // Opens the tracking page built from the current unit.
        WebPageActivity.openWithUrl(this, WebPage.getTrackingUrl(unit));
    }

    @OnClick(R.id.unit_buyer_phone_container)
    public void callSeller() {
        // Dials unit.phone with surrounding spaces trimmed through the tel: scheme, while whether
        // the row is shown depends on unit.buyer.formattedPhoneNumber.
        MobileSchemeManager.handle(this, "tel:" + unit.phone.trim());
    }

    @OnClick(R.id.unit_buyer_email_container)
    public void sendEmailToBuyer() {
        // Opens a mailto: address built from the buyer's email.
        MobileSchemeManager.handle(this, "mailto:" + unit.buyer.email);
    }

    @OnClick(R.id.unit_shipping_listPostOffices)
    public void goToListPostOffice() {
        ListPostOfficeFragment.openWith(getContext());
    }

    /**
     * The retry action is handed to the error view, so its retry control reruns the failed load.
     */
    public void showError(RetrofitError error, DialogUtils.Action retryAction) {
        scrollView.setVisibility(View.GONE);
        errorView.populate(error, retryAction);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the full unit, so onInit renders at once without a request, using request code 133.
     */
    public static void openWith(BaseActivity activity, Unit unit, AdminType adminType) {
        Intent intent = new Intent(activity, SalesClosedDetailActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("admin_type", adminType);
        activity.startActivityForResult(intent, 133);
    }

    /**
     * Passes only the uuid, so onInit fetches the unit first. Request code 132 differs from
     * openWith's 133.
     */
    public static void openWithId(BaseActivity activity, String unitUuid, AdminType adminType) {
        Intent intent = new Intent(activity, SalesClosedDetailActivity.class);
        intent.putExtra("unit_uuid", unitUuid);
        intent.putExtra("admin_type", adminType);
        activity.startActivityForResult(intent, 132);
    }
}
