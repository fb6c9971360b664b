/*
 * Binds the checkout bundle success screen's views to fields of the activity and attaches its
 * click handlers, after the base navigation injector has bound its own views. reset undoes the
 * field bindings in the same parent-first order.
 */
package br.com.caltavex.app.activities.checkout;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CheckoutBundleSuccessActivity$$ViewInjector<T extends br.com.caltavex.app.activities.checkout.CheckoutBundleSuccessActivity> extends br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every view bound here must exist in the inflated screen.
    view = finder.findRequiredView(source, R.id.user_email, "field 'buyerEmailView'");
    target.buyerEmailView = finder.castView(view, R.id.user_email, "field 'buyerEmailView'");
    // The user_photo view is both stored in a field and made clickable, so one lookup serves both
    // purposes.
    view = finder.findRequiredView(source, R.id.user_photo, "field 'sellerPhotoView' and method 'goToSellerStore'");
    target.sellerPhotoView = finder.castView(view, R.id.user_photo, "field 'sellerPhotoView'");
    // The debouncing listener drops rapid repeat taps, so goToSellerStore is not fired twice by
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goToSellerStore();
      }
    });
    view = finder.findRequiredView(source, R.id.bundle_payment_method, "field 'pmValueView'");
    target.pmValueView = finder.castView(view, R.id.bundle_payment_method, "field 'pmValueView'");
    view = finder.findRequiredView(source, R.id.bundle_payment_info, "field 'pmInfoView'");
    target.pmInfoView = finder.castView(view, R.id.bundle_payment_info, "field 'pmInfoView'");
    view = finder.findRequiredView(source, R.id.bundle_payment_bs_expires_container, "field 'pmBSExpiresContainer'");
    // The expiry container is stored without castView because the field is declared as a plain
    // View.
    target.pmBSExpiresContainer = view;
    view = finder.findRequiredView(source, R.id.bundle_payment_bs_expires, "field 'pmBSExpiresView'");
    target.pmBSExpiresView = finder.castView(view, R.id.bundle_payment_bs_expires, "field 'pmBSExpiresView'");
    // return_to_home is looked up only to receive a click listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.return_to_home, "method 'goToHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goToHome();
      }
    });
  }

  @Override public void reset(T target) {
    // Fields are nulled after the base reset, so the target stops referencing views of a layout
    // that is being torn down.
    super.reset(target);

    target.buyerEmailView = null;
    target.sellerPhotoView = null;
    target.pmValueView = null;
    target.pmInfoView = null;
    target.pmBSExpiresContainer = null;
    target.pmBSExpiresView = null;
  }
}
