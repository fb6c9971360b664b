/*
 * Binds the checkout bundle holder's views after the base holder's own bindings. inject first runs
 * the parent injector, then looks up each required view by resource ID in the source, casts it
 * where the field has a narrower type than View, and stores it on the target. It also wires the
 * alert close button to closeAlert. reset mirrors inject: it runs the parent reset and then clears
 * every field that inject set, so the target keeps no view references afterwards.
 */
package br.com.caltavex.app.views.viewholders;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.viewpagerindicator.CirclePageIndicator;

public class CheckoutBundleViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.CheckoutBundleViewHolder> extends br.com.caltavex.app.views.viewholders.CheckoutBundleBaseViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings come first, so fields declared by the base holder are already set when the
    // lookups below run.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the quoted field when the ID is absent from the
    // source, and castView does the same when the view has another type. A layout missing any of
    // these views therefore breaks binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.bundle_timer, "field 'timerView'");
    target.timerView = (TextView) finder.castView(view, R.id.bundle_timer, "field 'timerView'");
    view = finder.findRequiredView(source, R.id.unavailable_alert, "field 'unavailableAlertView'");
    // No cast is needed because the field is declared as a plain View.
    target.unavailableAlertView = view;
    view = finder.findRequiredView(source, R.id.unavailable_alert_message, "field 'unavailableAlertMessageView'");
    target.unavailableAlertMessageView = (TextView) finder.castView(view, R.id.unavailable_alert_message, "field 'unavailableAlertMessageView'");
    view = finder.findRequiredView(source, R.id.bundle_pager, "field 'infoViewPager'");
    target.infoViewPager = (ViewPager) finder.castView(view, R.id.bundle_pager, "field 'infoViewPager'");
    view = finder.findRequiredView(source, R.id.bundle_pager_indicator, "field 'infoViewPagerIndicator'");
    target.infoViewPagerIndicator = (CirclePageIndicator) finder.castView(view, R.id.bundle_pager_indicator, "field 'infoViewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.bundle_sold_items_container, "field 'soldItemsContainer'");
    target.soldItemsContainer = view;
    view = finder.findRequiredView(source, R.id.bundle_buyer_name, "field 'buyerNameView'");
    target.buyerNameView = (TextView) finder.castView(view, R.id.bundle_buyer_name, "field 'buyerNameView'");
    view = finder.findRequiredView(source, R.id.bundle_buyer_cpf, "field 'buyerEmailView'");
    target.buyerEmailView = (TextView) finder.castView(view, R.id.bundle_buyer_cpf, "field 'buyerEmailView'");
    view = finder.findRequiredView(source, R.id.bundle_buyer_phone, "field 'buyerPhoneView'");
    target.buyerPhoneView = (TextView) finder.castView(view, R.id.bundle_buyer_phone, "field 'buyerPhoneView'");
    view = finder.findRequiredView(source, R.id.bundle_buyer_photo, "field 'buyerPhotoView'");
    target.buyerPhotoView = (ImageView) finder.castView(view, R.id.bundle_buyer_photo, "field 'buyerPhotoView'");
    view = finder.findRequiredView(source, R.id.coupons_container, "field 'couponContainerView'");
    target.couponContainerView = (LinearLayout) finder.castView(view, R.id.coupons_container, "field 'couponContainerView'");
    view = finder.findRequiredView(source, R.id.coupon_option_none, "field 'couponOptionNoneView'");
    target.couponOptionNoneView = (RadioButton) finder.castView(view, R.id.coupon_option_none, "field 'couponOptionNoneView'");
    view = finder.findRequiredView(source, R.id.payment_option_bs, "field 'paymentOptionBSButton'");
    // Both payment options are kept as plain Views, which is enough for the visibility and enabled
    // changes the holder makes.
    target.paymentOptionBSButton = view;
    view = finder.findRequiredView(source, R.id.payment_option_cc, "field 'paymentOptionCCButton'");
    target.paymentOptionCCButton = view;
    // The close button is looked up only to attach a listener; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.unavailable_alert_close, "method 'closeAlert'");
    // The debouncing listener drops repeated clicks that arrive in quick succession and forwards a
    // single one to closeAlert.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.closeAlert();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Each field bound in inject is nulled here so the holder drops its references to the view
    // tree.
    target.timerView = null;
    target.unavailableAlertView = null;
    target.unavailableAlertMessageView = null;
    target.infoViewPager = null;
    target.infoViewPagerIndicator = null;
    target.soldItemsContainer = null;
    target.buyerNameView = null;
    target.buyerEmailView = null;
    target.buyerPhoneView = null;
    target.buyerPhotoView = null;
    target.couponContainerView = null;
    target.couponOptionNoneView = null;
    target.paymentOptionBSButton = null;
    target.paymentOptionCCButton = null;
  }
}
