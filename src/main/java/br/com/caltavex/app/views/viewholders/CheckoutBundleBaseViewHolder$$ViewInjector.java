/*
 * Binds the views of a checkout bundle layout to the fields of a CheckoutBundleBaseViewHolder and
 * attaches one click handler. ButterKnife.inject, called from the holder's constructor, reaches
 * inject with a Finder and the root view as source. inject looks up each required view by resource
 * id, casts it where the field is a TextView, and stores it on the target. reset nulls the same
 * fields, so the field list here must match the holder's annotated fields.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded to the holder so inject and reset can write its package-private fields directly,
 * and a subclass of the holder can reuse this binding.
 */
public class CheckoutBundleBaseViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.CheckoutBundleBaseViewHolder> implements ButterKnife.Injector<T> {
  /**
   * source is the root View handed to ButterKnife.inject, and the Finder resolves every id against
   * it. The single local view is reused for each lookup in turn.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent, so every id
    // bound here must exist in any layout this holder is built from.
    view = finder.findRequiredView(source, R.id.bundle_items_container, "field 'itemsContainer'");
    // Container fields are declared as plain View, so they are stored without a cast; the holder
    // only toggles their visibility.
    target.itemsContainer = view;
    view = finder.findRequiredView(source, R.id.bundle_original_price_label, "field 'originalPriceLabelView'");
    // castView converts to the field's declared TextView type. A different widget at this id fails
    // here, and the quoted description appears in the error message.
    target.originalPriceLabelView = finder.castView(view, R.id.bundle_original_price_label, "field 'originalPriceLabelView'");
    view = finder.findRequiredView(source, R.id.bundle_original_price, "field 'originalPriceView'");
    target.originalPriceView = finder.castView(view, R.id.bundle_original_price, "field 'originalPriceView'");
    view = finder.findRequiredView(source, R.id.bundle_offer_price_container, "field 'offerPriceContainerView'");
    target.offerPriceContainerView = view;
    view = finder.findRequiredView(source, R.id.bundle_offer_price, "field 'offerPriceView'");
    target.offerPriceView = finder.castView(view, R.id.bundle_offer_price, "field 'offerPriceView'");
    view = finder.findRequiredView(source, R.id.bundle_offer_discount, "field 'offerDiscountView'");
    target.offerDiscountView = finder.castView(view, R.id.bundle_offer_discount, "field 'offerDiscountView'");
    view = finder.findRequiredView(source, R.id.bundle_coupon_value_container, "field 'couponPriceContainerView'");
    target.couponPriceContainerView = view;
    view = finder.findRequiredView(source, R.id.bundle_coupon_value, "field 'couponPriceView'");
    target.couponPriceView = finder.castView(view, R.id.bundle_coupon_value, "field 'couponPriceView'");
    view = finder.findRequiredView(source, R.id.bundle_subtotal_container, "field 'subtotalPriceContainer'");
    target.subtotalPriceContainer = view;
    view = finder.findRequiredView(source, R.id.bundle_subtotal, "field 'subtotalPriceView'");
    target.subtotalPriceView = finder.castView(view, R.id.bundle_subtotal, "field 'subtotalPriceView'");
    view = finder.findRequiredView(source, R.id.bundle_shipping_original_price_label, "field 'shippingOriginalPriceLabelView'");
    target.shippingOriginalPriceLabelView = finder.castView(view, R.id.bundle_shipping_original_price_label, "field 'shippingOriginalPriceLabelView'");
    view = finder.findRequiredView(source, R.id.bundle_shipping_original_price, "field 'shippingOriginalPriceView'");
    target.shippingOriginalPriceView = finder.castView(view, R.id.bundle_shipping_original_price, "field 'shippingOriginalPriceView'");
    view = finder.findRequiredView(source, R.id.bundle_soft_shipping_discount_container, "field 'shippingDiscountContainer'");
    target.shippingDiscountContainer = view;
    view = finder.findRequiredView(source, R.id.bundle_soft_shipping_discount, "field 'shippingDiscountView'");
    target.shippingDiscountView = finder.castView(view, R.id.bundle_soft_shipping_discount, "field 'shippingDiscountView'");
    view = finder.findRequiredView(source, R.id.bundle_shipping_price_container, "field 'shippingPriceContainer'");
    target.shippingPriceContainer = view;
    view = finder.findRequiredView(source, R.id.bundle_shipping_price, "field 'shippingPriceView'");
    target.shippingPriceView = finder.castView(view, R.id.bundle_shipping_price, "field 'shippingPriceView'");
    view = finder.findRequiredView(source, R.id.bundle_installmentTax_header, "field 'installmentTaxHeaderView'");
    target.installmentTaxHeaderView = view;
    view = finder.findRequiredView(source, R.id.bundle_installmentTax_container, "field 'installmentTaxContainerView'");
    target.installmentTaxContainerView = view;
    view = finder.findRequiredView(source, R.id.bundle_installmentTax_price, "field 'installmentTaxView'");
    target.installmentTaxView = finder.castView(view, R.id.bundle_installmentTax_price, "field 'installmentTaxView'");
    view = finder.findRequiredView(source, R.id.bundle_total_price, "field 'totalPriceView'");
    target.totalPriceView = finder.castView(view, R.id.bundle_total_price, "field 'totalPriceView'");
    view = finder.findRequiredView(source, R.id.address_container, "field 'addressContainerView'");
    target.addressContainerView = view;
    view = finder.findRequiredView(source, R.id.address, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.address, "field 'addressView'");
    // This id has no field. The view is looked up only to attach the click listener, yet it is
    // still required and a missing id fails the whole injection.
    view = finder.findRequiredView(source, R.id.bundle_soft_shipping_info, "method 'showSoftShippingTooltip'");
    // DebouncingOnClickListener drops extra taps that arrive before the first one has been
    // handled, so a quick double tap opens one tooltip rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // target is final so the anonymous listener can capture it. The tapped view is passed on
        // so the tooltip can anchor to it.
        target.showSoftShippingTooltip(p0);
      }
    });
  }

  /**
   * Nulls every injected field so the holder stops referencing the views. The click listener set
   * in inject stays on its view, and the holder's productImageViews array is not cleared here.
   */
  @Override public void reset(T target) {
    target.itemsContainer = null;
    target.originalPriceLabelView = null;
    target.originalPriceView = null;
    target.offerPriceContainerView = null;
    target.offerPriceView = null;
    target.offerDiscountView = null;
    target.couponPriceContainerView = null;
    target.couponPriceView = null;
    target.subtotalPriceContainer = null;
    target.subtotalPriceView = null;
    target.shippingOriginalPriceLabelView = null;
    target.shippingOriginalPriceView = null;
    target.shippingDiscountContainer = null;
    target.shippingDiscountView = null;
    target.shippingPriceContainer = null;
    target.shippingPriceView = null;
    target.installmentTaxHeaderView = null;
    target.installmentTaxContainerView = null;
    target.installmentTaxView = null;
    target.totalPriceView = null;
    target.addressContainerView = null;
    target.addressView = null;
  }
}
