/*
 * Shows the confirmation screen for a completed bundle checkout. openWith puts the bundle in the
 * intent under "bundle", replaces the calling activity and sends a checkout tracking event. onInit
 * reads that bundle back, inflates the layout and fills three areas: the shared bundle holder, the
 * buyer and seller row, and the payment section. Leaving the screen goes through returnToMain,
 * whether it happens by finish, by the home button or because the bundle is missing.
 */
package br.com.caltavex.app.activities.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseActivity;
import br.com.caltavex.app.activities.base.BaseAppbarActivity;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.tracking.TrackingManager;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.viewholders.CheckoutBundleBaseViewHolder;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

public class CheckoutBundleSuccessActivity extends BaseAppbarActivity
{
    CheckoutBundleBaseViewHolder holder;
    BundleUnit bundleUnit;

    @InjectView(R.id.user_email) TextView buyerEmailView;
    @InjectView(R.id.user_photo) ImageView sellerPhotoView;

    @InjectView(R.id.bundle_payment_method) TextView pmValueView;
    @InjectView(R.id.bundle_payment_info) TextView pmInfoView;

    @InjectView(R.id.bundle_payment_bs_expires_container) View pmBSExpiresContainer;
    @InjectView(R.id.bundle_payment_bs_expires) TextView pmBSExpiresView;

    @Override
    protected void onInit(Bundle savedInstanceState)
    {
        super.onInit(savedInstanceState);

        // The extra key must match the one written in openWith.
        bundleUnit = getIntent().getParcelableExtra("bundle");

        // With no bundle the layout is never set, and finish, which is overridden, sends the user
        // to the main screen.
        if (bundleUnit == null)
            finish();
        else
        {
            // The layout comes first because the holder and the setup methods below read views
            // from it.
            setContentView(R.layout.activity_checkout_bundle_success);
            setTitle(R.string.newBundle_listProducts_title);

            holder = new CheckoutBundleBaseViewHolder(contentView);
            holder.populate(bundleUnit);

            setupUsers();
            setupPayment();
        }
    }

    @Override protected void setupToolbar () {
        super.setupToolbar();
        setToolbarIcon(R.drawable.ico_close);
        tintToolBarIcon(R.color.gray);
    }

    private void setupUsers()
    {
        // A missing buyer or seller leaves that view as the layout defines it.
        if (bundleUnit.buyer != null)
            buyerEmailView.setText(bundleUnit.buyer.email);

        if (bundleUnit.seller != null)
            sellerPhotoView.setImagePhoto(bundleUnit.seller.avatar);
    }

    private void setupPayment()
    {
        // With no payment method every payment view, including the expiry container, keeps its
        // layout defaults.
        if (bundleUnit.paymentMethod == null)
            return;

        switch (bundleUnit.paymentMethod)
        {
            case BankSlip:
                pmValueView.setText(R.string.payment_bankSlip);
                pmInfoView.setText(R.string.payment_method_1x);

                // A bank slip with an expiry date shows the parsed date; without one the expiry
                // row is hidden.
                if (bundleUnit.bsExpiresAt != null) {
                    pmBSExpiresView.setText(ViewUtils.parseDate(bundleUnit.bsExpiresAt));
                    pmBSExpiresContainer.setVisibility(View.VISIBLE);
                } else
                    pmBSExpiresContainer.setVisibility(View.GONE);

                break;

            case CreditCard:
                pmValueView.setText(R.string.payment_creditCard);
                // For example, installments of 1 shows the one-time payment text, while 3 shows
                // "3x".
                pmInfoView.setText(bundleUnit.installments == 1 ? getString(R.string.payment_method_1x) : bundleUnit.installments + "x");
                pmBSExpiresContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every finish call, including the one in onInit, is redirected to returnToMain instead of the
     * default finish.
     */
    @Override public void finish () { returnToMain(); }

    @OnClick(R.id.user_photo) public void goToSellerStore ()
    {
        ProfileFragment.openWithUser(this, bundleUnit.seller);
    }

    @OnClick(R.id.return_to_home) public void goToHome () {
        returnToMain();
    }

    public static void openWith (BaseActivity context, BundleUnit bundle)
    {
        Intent intent = new Intent(context, CheckoutBundleSuccessActivity.class);
        intent.putExtra("bundle", bundle);
        // The caller is finished as this screen starts, so back navigation cannot return to
        // checkout, and the tracking event is sent once per open.
        context.startActivityAndFinish(intent);
        TrackingManager.sendCheckout(bundle);
    }
}
