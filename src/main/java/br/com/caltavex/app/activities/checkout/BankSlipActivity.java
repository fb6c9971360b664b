/*
 * Screen for paying a bundle by bank slip. onInit shows when the slip expires, and a countdown to
 * the bundle's expiresAt runs between onStart and onStop, closing the screen when time runs out.
 * The buy button is enabled only while the terms control is checked. buy sends
 * completeCheckoutBundle with PaymentMethod.BankSlip; on success it clears the open purchase for
 * that seller and opens the success screen, and on failure it shows the error. Callers start it
 * through openWith with request code 143.
 */
package br.com.caltavex.app.activities.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.base.utils.CountDownTimer;
import br.com.caltavex.app.managers.PurchaseOpenedManager;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.CheckoutBundleInfo;
import br.com.caltavex.app.models.PaymentMethod;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.Button;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.Date;

import retrofit2.Response;

public class BankSlipActivity extends BaseAppbarActivity {

    @InjectView(R.id.timer)
    TextView timerView;

    @InjectView(R.id.bank_slip_message)
    TextView msgView;

    @InjectView(R.id.buy_with_bs)
    Button button;

    /**
     * Read from the "bundle" extra in onInit and dereferenced without a check, so openWith must be
     * given a non-null bundle.
     */
    BundleUnit bundleUnit;

    /**
     * One timer per activity; setupTimer checks isRunning so it never starts a second countdown
     * over a running one.
     */
    CountDownTimer countDownTimer = new CountDownTimer();

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_bank_slip);
        setTitle(getString(R.string.payment_bankSlip));

        bundleUnit = getIntent().getParcelableExtra("bundle");

        // The message uses bsExpiresAt, the slip's due date, while the countdown uses expiresAt;
        // they are separate fields.
        setupMessage(bundleUnit.bsExpiresAt);
    }

    private void setupMessage(Date date) {
        // A missing due date is shown as the current moment instead.
        if(date == null){
            date = new Date();
        }

        // Html.fromHtml lets the string resource carry markup around the formatted date.
        msgView.setText(Html.fromHtml(getString(R.string.payment_bankSlip_msg, ViewUtils.parseDate(date))));
    }

    public void setupTimer(Date date){
        if(countDownTimer.isRunning()){
            return;
        }

        // Converts the date to epoch milliseconds and keeps null as null.
        final Long time = date == null ? null : date.getTime();

        countDownTimer.onStartTimer(time, new CountDownTimer.TimerTask(time) {

            @Override
            public void onUpdateTime(int h, int m, int s) {
                // Hours are dropped from the display: h=1, m=5, s=9 shows "05:09".
                timerView.setText(String.format("%02d:%02d", m, s));
            }

            @Override
            public void onFinishTime() {
                // When the countdown ends, the screen closes.
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the countdown starts again after onStop has stopped it.
        setupTimer(bundleUnit.expiresAt);
    }

    @Override
    protected void onStop() {
        super.onStop();
        countDownTimer.onStopTimer();
    }

    @OnCheckedChanged(R.id.terms)
    public void acceptTerms(boolean checked){
        // Enabled state follows the control alone; the starting state comes from the layout.
        button.setEnabled(checked);
    }

    @OnClick(R.id.buy_with_bs)
    public void buy(){
        // Each callback branch below dismisses this progress.
        showProgress(R.string.sending);

        BundleUnit.BodyRequest bodyRequest = new BundleUnit.BodyRequest(bundleUnit);
        // Only the request copy built from bundleUnit gets the payment method; the field itself is
        // unchanged.
        bodyRequest.request.paymentMethod = PaymentMethod.BankSlip;

        // Inside the callback, bundleUnit is the CheckoutBundleInfo response and hides the field
        // of the same name.
        apiRequestsManager.startRequest(ApiClient.getApi().completeCheckoutBundle(bundleUnit.id, bodyRequest), new CallbackApi<CheckoutBundleInfo>(false) {
            @Override
            public void success(CheckoutBundleInfo bundleUnit, Response response) {
                // The open purchase for this seller is removed before the success screen opens.
                PurchaseOpenedManager.removeBundlePurchase(bundleUnit.bundle.seller);
                dismissProgress();
                CheckoutBundleSuccessActivity.openWith(BankSlipActivity.this, bundleUnit.bundle);
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgress();
                DialogUtils.showAlertError(getContext(), error);
            }
        });
    }

    public static void openWith(BaseActivity activity, BundleUnit bundleUnit){
        Intent intent = new Intent(activity, BankSlipActivity.class);
        intent.putExtra("bundle", bundleUnit);
        // 143 is the request code the caller sees in onActivityResult.
        activity.startActivityForResult(intent, 143);
    }
}
