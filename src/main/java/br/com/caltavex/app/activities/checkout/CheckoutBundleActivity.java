/*
 * Runs the checkout screen for one bundle. It first requires completed personal details; until
 * then, loading is deferred to onActivityResult. The CheckoutBundleInfo comes from saved state,
 * from the "bundle" intent extra, or from a startBundle request keyed by bundleId. It is rendered
 * through CheckoutBundleViewHolder, which calls back here for item clicks, coupon choice and timer
 * expiry. Address and coupon changes go to updateBundle, and each successful response replaces
 * bundleInfo and refreshes only the affected parts of the holder. show() switches between the
 * loading, content, empty, expired and error panels.
 */
package br.com.caltavex.app.activities.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.activities.settings.PersonalDetailActivity;
import br.com.caltavex.app.managers.UserManager;
import br.com.caltavex.app.models.Address;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.CheckoutBundleInfo;
import br.com.caltavex.app.models.Coupon;
import br.com.caltavex.app.models.deepLink.DeepLink;
import br.com.caltavex.app.models.tracking.TrackingAction;
import br.com.caltavex.app.network.ApiClient;
import br.com.caltavex.app.network.CallbackApi;
import br.com.caltavex.app.network.RetrofitError;
import br.com.caltavex.app.tracking.GoogleAnalyticsManager;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.DialogUtils;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.viewholders.CheckoutBundleViewHolder;
import br.com.caltavex.app.views.widgets.ErrorView;
import br.com.caltavex.app.views.widgets.RadioButton;

import butterknife.InjectView;
import butterknife.OnClick;

import retrofit2.Response;

public class CheckoutBundleActivity extends BaseAppbarActivity implements CheckoutBundleViewHolder.Listener
{
    @InjectView(R.id.progress_view)
    View loadingView;

    @InjectView(R.id.empty_view)
    View emptyView;

    @InjectView(R.id.expired_view)
    View expiredView;

    @InjectView(R.id.scroll_view)
    View scrollView;

    @InjectView(R.id.timer_container)
    View timerView;

    @InjectView(R.id.error_view)
    ErrorView errorView;

    /**
     * Comes from the "bundle_id" extra, which defaults to 0 when absent, or from the loaded
     * bundle. startCheckout sends this id.
     */
    Long bundleId;
    CheckoutBundleViewHolder holder;
    /**
     * The latest bundle state. It is replaced by each successful start, address update or coupon
     * update, and is written into instance state under "bundle". It stays null until something is
     * loaded, and handlers that read bundleInfo.bundle expect it to be set.
     */
    CheckoutBundleInfo bundleInfo;
    // Set when a coupon option is re-checked programmatically, so the resulting callback is skipped
    boolean ignoreCouponSelected = false;

    @Override
    protected void onInit(Bundle savedInstanceState)
    {
        super.onInit(savedInstanceState);

        setContentView(R.layout.activity_checkout_bundle);

        setTitle(R.string.newBundle_listProducts_title);

        // The holder is created on every path, including the personal-details redirect, so onStop
        // can always call it.
        holder = new CheckoutBundleViewHolder(contentView);

        // With incomplete personal details nothing is loaded here. init runs later from
        // onActivityResult, once details are reported complete.
        if (!UserManager.completedPersonalDetail())
        {
            PersonalDetailActivity.openWith(this, PersonalDetailActivity.Type.ByCheckout);
        }
        else if (savedInstanceState == null)
        {
            init((CheckoutBundleInfo)getIntent().getParcelableExtra("bundle"));
        }
        else
        {
            // Saved state is preferred because it carries updates made after launch, such as a new
            // address or coupon. The intent extra is the fallback when nothing was saved.
            CheckoutBundleInfo savedInfo = savedInstanceState.getParcelable("bundle");

            init(savedInfo != null ? savedInfo : (CheckoutBundleInfo)getIntent().getParcelableExtra("bundle"));
        }

        TrackingManager.sendEvent(TrackingAction.BundleCheckoutView);
    }

    /**
     * With no info, reads the id extra and asks the server. With info, it renders directly and
     * sends no request.
     */
    public void init(CheckoutBundleInfo bundleInfo)
    {
        if (bundleInfo == null)
        {
            bundleId = getIntent().getLongExtra("bundle_id", 0);

            startCheckout();
        }
        else
        {
            this.bundleInfo = bundleInfo;
            bundleId = bundleInfo.bundle.id;

            setupBundleInfo(bundleInfo);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putParcelable("bundle", bundleInfo);
    }

    /**
     * Hides every panel and then shows only the requested one. The timer appears only alongside
     * scrollView: show(scrollView) leaves both visible, while show(expiredView) hides the timer.
     */
    void show(View view)
    {
        loadingView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        timerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        expiredView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        view.setVisibility(View.VISIBLE);

        if (view.equals(scrollView))
        {
            timerView.setVisibility(View.VISIBLE);
        }
    }

    public void startCheckout()
    {
        show(loadingView);

        // On success the begin-checkout event is sent and setupBundleInfo decides what to show.
        apiRequestsManager.startRequest(ApiClient.getApi().startBundle(bundleId), new CallbackApi<CheckoutBundleInfo>(false)
        {
            @Override
            public void success(CheckoutBundleInfo result, Response response)
            {
                TrackingManager.sendBeginCheckout(result.bundle);

                setupBundleInfo(result);
            }

            @Override
            public void failure(RetrofitError error)
            {
                // A not-found error opens a dialog and leaves the loading panel as it is. Any
                // other error fills errorView with a retry action that calls startCheckout again.
                if (RetrofitError.isNotFoundError(error))
                {
                    DialogUtils.showNotFountDialog(CheckoutBundleActivity.this, CheckoutBundleActivity.this.getString(R.string.ops), CheckoutBundleActivity.this.getString(R.string.bundle_notFound_msg));
                }
                else
                {
                    errorView.populate(error, new DialogUtils.Action()
                    {
                        @Override
                        public void execute()
                        {
                            startCheckout();
                        }
                    });

                    show(errorView);
                }
            }
        });
    }

    void setupBundleInfo(CheckoutBundleInfo result)
    {
        // A bundle that is already purchased goes straight to the success screen; bundleInfo and
        // the panels are left untouched.
        if (result.bundle.purchased)
        {
            CheckoutBundleSuccessActivity.openWith(this, result.bundle);
        }
        else
        {
            TrackingManager.sendAddToCart(result.bundle);

            this.bundleInfo = result;

            holder.populate(result, this);

            // A bundle with no available items shows the empty panel instead of the content.
            if (result.bundle.hasAvailableItems())
            {
                show(scrollView);
            }
            else
            {
                show(emptyView);
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // The holder gets onStart only once a bundle has been loaded, while onStop is forwarded
        // whenever a holder exists.
        if (holder != null && bundleInfo != null)
        {
            holder.onStart(bundleInfo.bundle);
        }
    }

    @Override
    protected void onStop()
    {
        if (holder != null)
        {
            holder.onStop();
        }

        super.onStop();
    }

    void updateAddress(Address newAddress)
    {
        // No request is made when no address came back or when it equals the current one.
        if (newAddress != null && !newAddress.equals(bundleInfo.bundle.address))
        {
            showProgress(R.string.wait);

            // Declared final so tryAgain can resend the same body.
            final BundleUnit.BodyRequest request = new BundleUnit.BodyRequest(newAddress);

            apiRequestsManager.startRequest(ApiClient.getApi().updateBundle(bundleInfo.bundle.id, request), new CallbackApi<CheckoutBundleInfo>(false)
            {
                @Override
                public void success(CheckoutBundleInfo result, Response response)
                {
                    bundleInfo = result;

                    // The flag is set on the new result object, because the response replaces the
                    // previous bundle.
                    result.bundle.addressChanged = true;

                    // Only the address, prices and summary are refreshed; the rest of the screen
                    // keeps its current state.
                    holder.populateAddress(result.bundle);
                    holder.populatePrices(result.bundle);
                    holder.populateSummary(result.bundle);

                    dismissProgress();
                }

                @Override
                public void failure(RetrofitError error)
                {
                    dismissProgress();

                    DialogUtils.showConfirmDialog(getContext(), getString(R.string.ops), getString(R.string.bundle_changeAddress_error_msg), R.string.retry, R.string.cancel, new DialogUtils.ConfirmAction()
                    {
                        @Override
                        public void confirm()
                        {
                            tryAgain();
                        }
                    });
                }

                public void tryAgain()
                {
                    showProgress(R.string.wait);

                    // Passing this same callback means another failure shows the retry dialog
                    // again.
                    apiRequestsManager.startRequest(ApiClient.getApi().updateBundle(bundleInfo.bundle.id, request), this);
                }
            });
        }
    }

    @OnClick(R.id.go_to_home)
    void returnToHome()
    {
        returnToMain();
    }

    @Override
    public void onItemClick(int position)
    {
        // Ignores the click when no items are available or the position is beyond the items list.
        if (bundleInfo.bundle.hasAvailableItems() && position < bundleInfo.bundle.items.size())
        {
            CheckoutBundleItemsActivity.openWith(this, bundleInfo.bundle, false, position);
        }
    }

    @OnClick(R.id.view_unavailable_product)
    public void showSoldProductDetails()
    {
        // Opens the sold items starting at the first page.
        CheckoutBundleItemsActivity.openWith(this, bundleInfo.bundle, true, 0);
    }

    @OnClick(R.id.reset_timer)
    public void resetTimer()
    {
        // Rebuilds the layout and creates a fresh holder, discarding the current view state. It
        // then requests a new checkout for the same bundleId.
        setContentView(R.layout.activity_checkout_bundle);

        setTitle(R.string.newBundle_listProducts_title);

        holder = new CheckoutBundleViewHolder(contentView);

        startCheckout();
    }

    @OnClick(R.id.change_address)
    public void changeAddress()
    {
        TrackingManager.sendEvent(TrackingAction.BundleCheckoutChangeAddress);

        PersonalDetailActivity.openWith(this, bundleInfo.bundle.address);
    }

    @OnClick(R.id.payment_option_cc)
    public void buyWithCC()
    {
        GoogleAnalyticsManager.sendEvent(TrackingAction.BundleCheckoutPayment, "credit-card");

        CreditCardActivity.openWith(this, bundleInfo);
    }

    @OnClick(R.id.payment_option_bs)
    public void buyWithBS()
    {
        GoogleAnalyticsManager.sendEvent(TrackingAction.BundleCheckoutPayment, "boleto");

        // The bank slip screen opens only when the bundle accepts it. Otherwise the blocking
        // reason is shown, and if there is no reason the tap only sends the analytics event.
        if (bundleInfo.bundle.acceptBankSlip)
        {
            BankSlipActivity.openWith(this, bundleInfo.bundle);
        }
        else if (!TextUtils.isEmpty(bundleInfo.bundle.blockedBankSlipReason))
        {
            DialogUtils.showAlertError(this, bundleInfo.bundle.blockedBankSlipReason);
        }
    }

    @Override
    public void onCouponSelected(Coupon coupon)
    {
        // The flag is consumed by the first callback after it is set, so only that one callback is
        // skipped and the next selection sends a request.
        if (ignoreCouponSelected)
        {
            ignoreCouponSelected = false;
        }
        else
        {
            showProgress(R.string.wait);

            TrackingManager.sendEvent(TrackingAction.BundleCheckoutSelectCoupon);

            final BundleUnit.BodyRequest request = new BundleUnit.BodyRequest(coupon);

            apiRequestsManager.startRequest(ApiClient.getApi().updateBundle(bundleInfo.bundle.id, request), new CallbackApi<CheckoutBundleInfo>(false)
            {
                @Override
                public void success(CheckoutBundleInfo result, Response response)
                {
                    bundleInfo = result;

                    // A coupon change refreshes prices, summary and the credit card button, but
                    // not the address.
                    holder.populatePrices(result.bundle);
                    holder.populateSummary(result.bundle);
                    holder.populateCreditCardButton(result.bundle);

                    dismissProgress();
                }

                @Override
                public void failure(RetrofitError error)
                {
                    dismissProgress();

                    DialogUtils.showConfirmDialog(getContext(), getString(R.string.ops), getString(R.string.bundle_coupons_error_msg), R.string.retry, R.string.cancel, new DialogUtils.ConfirmAction()
                    {
                        @Override
                        public void confirm()
                        {
                            tryAgain();
                        }

                        @Override
                        public void cancel()
                        {
                            // Cancelling the retry moves the radio selection back to the coupon
                            // the server still holds, since the update failed.
                            adjustOption();
                        }
                    });
                }

                public void tryAgain()
                {
                    showProgress(R.string.wait);

                    apiRequestsManager.startRequest(ApiClient.getApi().updateBundle(bundleInfo.bundle.id, request), this);
                }

                public void adjustOption()
                {
                    // Checks the first option whose tag matches the bundle's coupon; a null tag
                    // matches a bundle without a coupon. If nothing matches, no option is checked
                    // and the flag stays false.
                    for (RadioButton option : holder.couponOptionsViews)
                    {
                        Coupon coupon = (Coupon)option.getTag();

                        if (coupon == null && bundleInfo.bundle.coupon == null
                        || coupon != null && coupon.equals(bundleInfo.bundle.coupon))
                        {
                            // The flag is set before setChecked, so a selection callback caused by
                            // this change is skipped instead of sending another update.
                            ignoreCouponSelected = true;

                            option.setChecked(true);

                            break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onTimeFinish()
    {
        show(expiredView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 137:

                // Only the intent extra is used here. If that extra is null, init falls back to
                // fetching the bundle by its id.
                if (resultCode == RESULT_OK && UserManager.completedPersonalDetail())
                {
                    init((CheckoutBundleInfo)getIntent().getParcelableExtra("bundle"));
                }
                else
                {
                    // Otherwise the user can go back to the personal details form or cancel and
                    // close checkout.
                    DialogUtils.showConfirmDialog(this, getString(R.string.personalData_required_dialog_title), getString(R.string.personalData_required_dialog_msg), R.string.ok, R.string.cancel, new DialogUtils.ConfirmAction()
                    {
                        @Override
                        public void confirm()
                        {
                            PersonalDetailActivity.openWith(CheckoutBundleActivity.this, PersonalDetailActivity.Type.ByCheckout);
                        }

                        @Override
                        public void cancel()
                        {
                            finish();
                        }
                    });
                }

                break;

            case 141:

                if (resultCode == RESULT_OK && data != null)
                {
                    // A null address is ignored inside updateAddress.
                    updateAddress((Address)data.getParcelableExtra("change_address"));
                }

                break;
        }

        // The base class receives every result after the cases here have been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean addToCustomBackStack(Intent intent, int requestCode)
    {
        return false;
    }

    /**
     * Opening by id always starts a fresh checkout request, since no info extra is set.
     */
    public static void openWith(Context context, long bundleId)
    {
        context.startActivity(new Intent(context, CheckoutBundleActivity.class).putExtra("bundle_id", bundleId));
    }

    public static void openWith(BaseActivity context, CheckoutBundleInfo bundle)
    {
        // Passing full info lets init render the bundle without a request.
        context.startActivity(new Intent(context, CheckoutBundleActivity.class).putExtra("bundle", bundle));
    }

    public static void openWith(Context context, DeepLink deepLink)
    {
        // The deep link's "id" parameter is parsed to a long and opened through the id variant.
        openWith(context, ViewUtils.parseLong(deepLink.params.get("id")));
    }
}
