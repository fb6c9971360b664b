/*
 * Runs the card-payment step of a bundle checkout. onInit reads the CheckoutBundleInfo passed by
 * openWith and builds the instalment picker and a radio list of saved cards; onStart and onStop
 * start and stop a countdown that closes the screen when it runs out. The radio handler keeps one
 * option checked and shows the new-card form only for the new-card option, and that form's
 * visibility is what useSavedCC reads. buy sends either the selected saved card id or the
 * validated new-card fields, with expiry month and year taken from the date dialog's callback
 * rather than the text. Failures either put server field errors on the inputs or offer a retry.
 */
package br.com.caltavex.app.activities.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.base.utils.CountDownTimer;
import br.com.caltavex.app.managers.PurchaseOpenedManager;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.CheckoutBundleInfo;
import br.com.caltavex.app.models.CreditCard;
import br.com.caltavex.app.models.Instalment;
import br.com.caltavex.app.models.PaymentMethod;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.ApiError;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.Validators;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.picker.ItemPicker;
import br.com.caltavex.app.views.viewholders.CCOptionViewHolder;
import br.com.caltavex.app.views.widgets.CheckBox;
import br.com.caltavex.app.views.widgets.EditText;
import br.com.caltavex.app.views.widgets.ErrorView;
import br.com.caltavex.app.views.widgets.RadioButton;
import br.com.caltavex.app.views.widgets.dialogs.CreditcardDateDialog;

import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Response;

public class CreditCardActivity extends BaseAppbarActivity implements CompoundButton.OnCheckedChangeListener, CreditcardDateDialog.CreditcardDateDialogListener {
    @InjectView(R.id.progress_view)
    View loadingView;
    @InjectView(R.id.scroll_view)
    View scrollView;
    @InjectView(R.id.timer_container)
    View timerContainerView;
    @InjectView(R.id.error_view)
    ErrorView errorView;
    @InjectView(R.id.timer)
    TextView timerView;
    @InjectView(R.id.cc_select)
    LinearLayout ccSelectView;
    @InjectView(R.id.new_cc_option)
    RadioButton newCCOptionView;
    /**
     * Its visibility is the payment mode: GONE means pay with a saved card, as read by useSavedCC.
     */
    @InjectView(R.id.new_cc_container)
    View newCCContainerView;

    @InjectView(R.id.creditcard_name)
    EditText ccNameView;
    @InjectView(R.id.creditcard_taxpayer_registry)
    EditText taxpayerRegistryView;
    @InjectView(R.id.creditcard_number)
    EditText ccNumberView;
    @InjectView(R.id.creditcard_expiry)
    EditText ccExpiryDateView;
    @InjectView(R.id.creditcard_cv_code)
    EditText cvCodeView;
    @InjectView(R.id.save_cc_option)
    CheckBox saveCCView;
    @InjectView(R.id.save_cc_message)
    TextView saveCCMsgView;

    /**
     * Built in setupInstalments; its selected value supplies the instalment count sent by buy.
     */
    ItemPicker<Instalment> instalmentsView;
    /**
     * One holder per saved card in list order; stays null when there are no saved cards.
     */
    CCOptionViewHolder[] ccOptionViews;
    CountDownTimer countDownTimer = new CountDownTimer();
    /**
     * Tag of the last checked option; buy reads its id only on the saved-card path.
     */
    CreditCard ccSelected;
    /**
     * Set only by onDateSelected; both stay 0 until a date is picked, which fails the expiry
     * checks.
     */
    int expiryYear;
    int expiryMonth;
    CheckoutBundleInfo bundleInfo;
    CreditcardDateDialog creditcardDateDialog;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
        setTitle(R.string.payment_creditCard);
        setupValidators();

        creditcardDateDialog = new CreditcardDateDialog(getContext(), this);
        // Must be read before setupInstalments, whose default label uses the bundle's total price.
        bundleInfo = getIntent().getParcelableExtra("bundle");
        setupInstalments(bundleInfo.installments);
        setupCreditCards(bundleInfo.creditCards);
    }

    /**
     * Hides the scroll content, timer and error view, then shows the given view; the timer comes
     * back only together with the scroll content.
     */
    void show(View view) {
        scrollView.setVisibility(View.GONE);
        timerContainerView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        view.setVisibility(View.VISIBLE);
        if (view.equals(scrollView)) {
            timerContainerView.setVisibility(View.VISIBLE);
        }
    }

    private void setupInstalments(ArrayList<Instalment> instalments) {
        // With no instalment options from the server, offers a single one-payment entry labelled
        // with the formatted total, so the picker always has a first item to preselect.
        if (instalments == null || instalments.isEmpty()) {
            instalments = new ArrayList<>(1);
            Instalment i = new Instalment();
            i.installment = 1;
            i.label = "à vista " + ViewUtils.getFormattedCurrencyWithDecimals(bundleInfo.bundle.totalPrice);
            instalments.add(i);
        }
        View view = getWindow().getDecorView();
        // The picker binds to the creditcard_instalments view found within the window's decor
        // view, then preselects and displays the first option.
        instalmentsView = new ItemPicker<>(view, getString(R.string.payment_creditCard_instalments_label), R.id.creditcard_instalments, instalments);
        instalmentsView.getDialog().setSelectedValue(instalments.get(0));
        instalmentsView.valueView.setText(instalments.get(0).toString());
    }

    public void setupTimer(Date expiresAt) {
        // Skips starting while the timer is already running, so repeated onStart calls do not
        // stack timers.
        if (!countDownTimer.isRunning()) {
            // A null expiry is passed on as a null millisecond value instead of being unboxed.
            Long expiresAtMillis = expiresAt == null ? null : expiresAt.getTime();
            countDownTimer.onStartTimer(expiresAtMillis, new CountDownTimer.TimerTask(expiresAtMillis) {
                @Override
                public void onUpdateTime(int hours, int minutes, int seconds) {
                    // Hours are not shown: a remaining 1 h 5 min 3 s displays as 05:03.
                    timerView.setText(String.format("%02d:%02d", minutes, seconds));
                }

                @Override
                public void onFinishTime() {
                    // Running out of time closes the payment screen.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setupTimer(bundleInfo.bundle.expiresAt);
    }

    @Override
    protected void onStop() {
        super.onStop();
        countDownTimer.onStopTimer();
    }

    private void setupCreditCards(ArrayList<CreditCard> creditCards) {
        // Without saved cards the list is hidden and ccOptionViews stays null.
        if (creditCards == null || creditCards.isEmpty()) {
            ccSelectView.setVisibility(View.GONE);
            return;
        }
        int i = 0;
        int selectedIndex = 0;
        ccOptionViews = new CCOptionViewHolder[creditCards.size()];
        for (CreditCard cc : creditCards) {
            CCOptionViewHolder viewHolder = CCOptionViewHolder.newInstance(getContext(), ccSelectView, this);
            viewHolder.populate(cc);
            // The last card flagged as main wins, and with none flagged the first card is
            // preselected; for cards A and B with only B flagged, selectedIndex ends at 1.
            if (cc.isMainCard) {
                selectedIndex = i;
            }
            // Inserting at index i puts the cards in list order ahead of the children ccSelectView
            // already holds from the layout.
            ccSelectView.addView(viewHolder.itemView, i);
            ccOptionViews[i++] = viewHolder;
        }
        newCCOptionView.setOnCheckedChangeListener(this);
        ccOptionViews[selectedIndex].setChecked(true);
        // Called directly with false to hide the new-card form, save checkbox and message, so the
        // screen starts in saved-card mode and useSavedCC returns true.
        onCheckedChanged(newCCOptionView, false);
        ccSelectView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new-card form, save checkbox and its message follow the new-card option's checked
        // state.
        if (buttonView.equals(newCCOptionView)) {
            int visibility = isChecked ? View.VISIBLE : View.GONE;
            newCCContainerView.setVisibility(visibility);
            saveCCView.setVisibility(visibility);
            saveCCMsgView.setVisibility(visibility);
        }

        if (isChecked) {
            // The checked option's tag becomes the selected card; unchecking never clears
            // ccSelected.
            ccSelected = (CreditCard) buttonView.getTag();
            for (CCOptionViewHolder option : ccOptionViews) {
                // A null slot ends the handler at once, leaving the remaining options and the
                // new-card option unchanged.
                if (option == null) return;

                // Unchecks every other saved card and calls setCVVisibility(true) only on the
                // holder whose option was checked.
                if (!option.getOption().equals(buttonView)) {
                    option.setChecked(false);
                } else {
                    option.setCVVisibility(true);
                }
            }
            // Choosing a saved card unchecks the new-card option; if it was checked, its listener
            // call then hides the new-card form.
            if (!buttonView.equals(newCCOptionView)) {
                newCCOptionView.setChecked(false);
            }
        }
    }

    protected boolean useSavedCC() {
        // Reads the payment mode from the new-card form's visibility rather than from the radio
        // state.
        return newCCContainerView.getVisibility() == View.GONE;
    }

    void setupValidators() {
        taxpayerRegistryView.setValidator(new Validators.CPFValidator());
        ccNameView.setValidator(new Validators.NameValidator());
        // A code of 3 or 4 characters goes on to the not-empty check; any other length, such as 5,
        // gets the invalid-code message.
        cvCodeView.setValidator(new Validators.NotEmptyValidator() {
            @Override
            public String getInvalidMessage(String text) {
                return !isValidCV(text) ? getString(R.string.payment_creditCard_cvCode_invalid_msg) : super.getInvalidMessage(text);
            }
        });
        // Ignores the text and checks the month and year stored by onDateSelected; only when both
        // are in range does the not-empty message apply.
        ccExpiryDateView.setValidator(new Validators.NotEmptyValidator() {
            @Override
            public String getInvalidMessage(String text) {
                return isValidExpiryYear() && isValidExpiryMonth() ?
                        super.getInvalidMessage(text) :
                        getString(R.string.payment_creditCard_date_invalid_msg);
            }
        });
        ccNumberView.setValidator(new Validators.NotEmptyValidator() {
            @Override
            public String getInvalidMessage(String text) {
                // Any length other than 16 is rejected before the not-empty check, so 15
                // characters fail.
                return text.length() != 16 ?
                        getString(R.string.payment_creditCard_date_invalid_msg) :
                        super.getInvalidMessage(text);
            }
        });
    }

    boolean validate() {
        // Every validator runs instead of stopping at the first failure, so all invalid inputs
        // show their errors in one pass.
        boolean valid = true;
        if (!cvCodeView.validate()) {
            valid = false;
        }
        if (!ccNumberView.validate()) {
            valid = false;
        }
        if (!taxpayerRegistryView.validate()) {
            valid = false;
        }
        if (!ccNameView.validate()) {
            valid = false;
        }
        if (!ccExpiryDateView.validate()) {
            valid = false;
        }
        return valid;
    }

    private boolean isValidCV(String cv) {
        int cvSize = cv.length();
        return cvSize == 3 || cvSize == 4;
    }

    boolean isValidExpiryMonth() {
        return expiryMonth > 0 && expiryMonth <= 12;
    }

    boolean isValidExpiryYear() {
        // Accepts the current calendar year through ten years ahead, eleven years in all; the
        // initial year of 0 fails.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        return expiryYear >= currentYear && expiryYear <= currentYear + 10;
    }

    @OnClick(R.id.creditcard_expiry)
    public void selectExpiryDate() {
        creditcardDateDialog.show();
    }

    @OnClick(R.id.cv_code_info)
    public void showHelp(View view) {
        DialogUtils.showCVHelp(view.getContext());
    }

    @OnClick(R.id.buy_with_cc)
    public void buy() {
        // The request is built from the bundle, then the payment method and instalment count are
        // set for both paths.
        final BundleUnit.BodyRequest request = new BundleUnit.BodyRequest(bundleInfo.bundle);
        request.request.paymentMethod = PaymentMethod.CreditCard;
        request.request.installments = instalmentsView.getSelectedValue().installment;
        // The saved-card path sends only the card id and skips validation of the new-card inputs.
        if (useSavedCC()) {
            request.request.ccId = ccSelected.id;
        } else {
            // An invalid form returns before any progress indicator or network call.
            if (!validate()) {
                return;
            }

            request.request.ccName = ccNameView.getText().toString();
            request.request.ccTaxpayerRegistry = taxpayerRegistryView.getText().toString();
            request.request.ccNumber = ccNumberView.getText().toString();
            request.request.cvCode = cvCodeView.getText().toString();
            request.request.ccExpiryYear = expiryYear;
            request.request.ccExpiryMonth = expiryMonth;
            request.request.saveCC = saveCCView.isChecked();
        }
        // The callback is created once and handed to handleFailure, so a retry reuses it.
        CallbackApi<CheckoutBundleInfo> callback = new CallbackApi<CheckoutBundleInfo>(false) {
            @Override
            public void success(CheckoutBundleInfo bundleUnit, Response response) {
                // Clears the pending purchase recorded for the bundle's seller, then opens the
                // success screen.
                PurchaseOpenedManager.removeBundlePurchase(bundleUnit.bundle.seller);
                dismissProgress();
                CheckoutBundleSuccessActivity.openWith(CreditCardActivity.this, bundleUnit.bundle);
            }

            @Override
            public void failure(RetrofitError error) {
                handleFailure(error, request, this);
            }
        };
        completePayment(request, callback);
    }

    protected void completePayment(BundleUnit.BodyRequest request, CallbackApi<CheckoutBundleInfo> callback) {
        showProgress(R.string.sending);
        // The call runs through the base activity's apiRequestsManager, and its outcome reaches
        // the callback's success or failure method.
        apiRequestsManager.startRequest(ApiClient.getApi().completeCheckoutBundle(bundleInfo.bundle.id, request), callback);
    }

    public void handleFailure(RetrofitError error, final BundleUnit.BodyRequest request, final CallbackApi<CheckoutBundleInfo> callback) {
        // Progress is hidden on every failure, so both the field errors and the alert appear
        // without it.
        dismissProgress();
        // HTTP 422 maps server field errors onto the new-card inputs. Any other failure, or a 422
        // that cannot be mapped onto them, shows an alert whose action resubmits the same request.
        if (RetrofitError.isUnprocessableEntityError(error) && !useSavedCC() && !handleError(error)) {
            // The field errors show on the inputs.
        } else {
            // Because the 422 test and the saved-card test come first, handleError runs, and sets
            // field errors, only on a 422 for a new card. The alert's action calls completePayment
            // with the same request and callback, so a repeated failure lands here again.
            DialogUtils.showAlertError(this, error, new DialogUtils.Action() {
                @Override
                public void execute() {
                    completePayment(request, callback);
                }
            });
        }
    }

    private boolean handleError(RetrofitError error) {
        // Returns false once the body parsed as ApiError and its fields were mapped, and true when
        // there is no body to map, which sends handleFailure to the alert.
        ApiError apiError = error.getBodyAs(ApiError.class);
        if (apiError == null) {
            return true;
        }
        handleError(apiError, ccNameView, "bundle.cc_name");
        handleError(apiError, ccNumberView, "bundle.cc_number");
        handleError(apiError, taxpayerRegistryView, "bundle.cc_cpf");
        handleError(apiError, cvCodeView, "bundle.cv_code");
        // Year and month errors both go to the single expiry input, year first and month second.
        handleError(apiError, ccExpiryDateView, "bundle.expiry_year");
        handleError(apiError, ccExpiryDateView, "bundle.expiry_month");
        return false;
    }

    private void handleError(ApiError apiError, EditText input, String name) {
        if (apiError != null) {
            // Only the first message for the key is shown, lowercased; a key with no messages
            // leaves the input untouched.
            ArrayList<String> errors = apiError.errors.get(name);
            if (errors != null && !errors.isEmpty()) {
                input.setError(errors.get(0).toLowerCase());
            }
        }
    }

    public static void openWith(BaseActivity activity, CheckoutBundleInfo bundle) {
        Intent i = new Intent(activity, CreditCardActivity.class);
        i.putExtra("bundle", bundle);
        // The result returns to the calling activity under request code 142; onInit reads the
        // bundle back from the same extra key.
        activity.startActivityForResult(i, 142);
    }

    @Override
    public void onDateSelected(int month, int year) {
        // These stored values, not the text, feed the expiry validator and the request.
        expiryMonth = month;
        expiryYear = year;
        // The month is zero-padded: month 3 shows as 03, then a slash, then the year as given.
        ccExpiryDateView.setText(String.format("%02d/%d", month, year));
    }
}
