/*
 * Binds the views of a purchase-details layout to the fields of a PurchaseDetailsPresenter, or a
 * subclass of it, and later clears them. inject looks up each required view by its resource id
 * under the given source. When the field's declared type is narrower than View, it casts the view
 * to that type, then writes it straight into the target's field. reset writes null back into every
 * one of those same fields. The two methods must cover the same set of fields, so a new InjectView
 * field on the presenter needs a lookup line in inject and a null line in reset.
 */
package br.com.caltavex.app.presenters.admin;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.SmallStarsView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;

/**
 * The bound T extends PurchaseDetailsPresenter lets the same injector fill a subclass instance,
 * since it touches only fields the presenter declares; those fields are package-private or public,
 * which is why this class sits in the presenter's package.
 */
public class PurchaseDetailsPresenter$$ViewInjector<T extends PurchaseDetailsPresenter> implements ButterKnife.Injector<T> {
  /**
   * Reached through ButterKnife.inject with the presenter as target and its root view as source,
   * which is how the presenter constructor uses it. Each findRequiredView throws when the id is
   * absent from the source hierarchy, so inject stops at the first missing view and the fields
   * after it stay unset; the quoted field text only names the field in that error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; it holds only the most recently found view until it is cast or
    // stored.
    View view;
    // castView checks the found view against the field's type, such as the widget ImageView,
    // TextView or SmallStarsView, and fails with an error naming the field if the layout holds a
    // different kind of view.
    view = finder.findRequiredView(source, R.id.purchase_product_photo, "field 'productPhotoView'");
    target.productPhotoView = finder.castView(view, R.id.purchase_product_photo, "field 'productPhotoView'");
    view = finder.findRequiredView(source, R.id.purchase_moip_code, "field 'moipCodeView'");
    target.moipCodeView = finder.castView(view, R.id.purchase_moip_code, "field 'moipCodeView'");
    view = finder.findRequiredView(source, R.id.purchase_total_value, "field 'totalView'");
    target.totalView = finder.castView(view, R.id.purchase_total_value, "field 'totalView'");
    // Fields declared as plain View, like this rating block and the containers below, are assigned
    // directly without castView because any found view already fits the field.
    view = finder.findRequiredView(source, R.id.purchase_rating_details, "field 'ratingDetailsView'");
    target.ratingDetailsView = view;
    view = finder.findRequiredView(source, R.id.purchase_small_stars, "field 'smallStarsView'");
    target.smallStarsView = finder.castView(view, R.id.purchase_small_stars, "field 'smallStarsView'");
    view = finder.findRequiredView(source, R.id.product_original_price_container, "field 'productOriginalPriceContainer'");
    target.productOriginalPriceContainer = view;
    // Labels and values inside a container, such as this original price text, are bound apart from
    // their container, so the presenter can write text into them and still show or hide the
    // container as one unit.
    view = finder.findRequiredView(source, R.id.product_original_price, "field 'productOriginalValueView'");
    target.productOriginalValueView = finder.castView(view, R.id.product_original_price, "field 'productOriginalValueView'");
    view = finder.findRequiredView(source, R.id.product_voucher_container, "field 'productVoucherContainer'");
    target.productVoucherContainer = view;
    view = finder.findRequiredView(source, R.id.product_voucher_label, "field 'productVoucherLabelView'");
    target.productVoucherLabelView = finder.castView(view, R.id.product_voucher_label, "field 'productVoucherLabelView'");
    view = finder.findRequiredView(source, R.id.product_voucher, "field 'productVoucherView'");
    target.productVoucherView = finder.castView(view, R.id.product_voucher, "field 'productVoucherView'");
    view = finder.findRequiredView(source, R.id.product_promotion_container, "field 'productPromotionContainer'");
    target.productPromotionContainer = view;
    view = finder.findRequiredView(source, R.id.product_promotion_discount, "field 'productPromotionDiscountView'");
    target.productPromotionDiscountView = finder.castView(view, R.id.product_promotion_discount, "field 'productPromotionDiscountView'");
    view = finder.findRequiredView(source, R.id.product_promotion_label, "field 'productPromotionLabelView'");
    target.productPromotionLabelView = finder.castView(view, R.id.product_promotion_label, "field 'productPromotionLabelView'");
    view = finder.findRequiredView(source, R.id.product_coupon_discount_container, "field 'productCouponContainer'");
    target.productCouponContainer = view;
    view = finder.findRequiredView(source, R.id.product_coupon_discount, "field 'productCouponView'");
    target.productCouponView = finder.castView(view, R.id.product_coupon_discount, "field 'productCouponView'");
    view = finder.findRequiredView(source, R.id.product_credits_discount_container, "field 'productCreditsDiscountContainer'");
    target.productCreditsDiscountContainer = view;
    view = finder.findRequiredView(source, R.id.product_credits_discount, "field 'productCreditsDiscountView'");
    target.productCreditsDiscountView = finder.castView(view, R.id.product_credits_discount, "field 'productCreditsDiscountView'");
    view = finder.findRequiredView(source, R.id.product_price_label, "field 'productPriceLabelView'");
    target.productPriceLabelView = finder.castView(view, R.id.product_price_label, "field 'productPriceLabelView'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'productPriceView'");
    target.productPriceView = finder.castView(view, R.id.product_price, "field 'productPriceView'");
    // The shipping block is looked up even though the presenter may hide it, because every id in
    // this method is required whatever the presenter later shows.
    view = finder.findRequiredView(source, R.id.shipping_container, "field 'shippingContainer'");
    target.shippingContainer = view;
    view = finder.findRequiredView(source, R.id.shipping_original_price_container, "field 'shippingOriginalPriceContainer'");
    target.shippingOriginalPriceContainer = view;
    view = finder.findRequiredView(source, R.id.shipping_original_price, "field 'shippingOriginalPriceView'");
    target.shippingOriginalPriceView = finder.castView(view, R.id.shipping_original_price, "field 'shippingOriginalPriceView'");
    view = finder.findRequiredView(source, R.id.shipping_promotion_container, "field 'shippingPromotionContainer'");
    target.shippingPromotionContainer = view;
    view = finder.findRequiredView(source, R.id.shipping_promotion, "field 'shippingPromotionValueView'");
    target.shippingPromotionValueView = finder.castView(view, R.id.shipping_promotion, "field 'shippingPromotionValueView'");
    view = finder.findRequiredView(source, R.id.shipping_soft_shipping_container, "field 'softShippingContainer'");
    target.softShippingContainer = view;
    view = finder.findRequiredView(source, R.id.shipping_soft_shipping, "field 'softShippingView'");
    target.softShippingView = finder.castView(view, R.id.shipping_soft_shipping, "field 'softShippingView'");
    view = finder.findRequiredView(source, R.id.shipping_credits_discount_container, "field 'shippingCreditsDiscountContainer'");
    target.shippingCreditsDiscountContainer = view;
    view = finder.findRequiredView(source, R.id.shipping_credits_discount, "field 'shippingCreditsDiscountView'");
    target.shippingCreditsDiscountView = finder.castView(view, R.id.shipping_credits_discount, "field 'shippingCreditsDiscountView'");
    view = finder.findRequiredView(source, R.id.shipping_price_label, "field 'shippingPriceLabelView'");
    target.shippingPriceLabelView = finder.castView(view, R.id.shipping_price_label, "field 'shippingPriceLabelView'");
    view = finder.findRequiredView(source, R.id.shipping_price, "field 'shippingPriceView'");
    target.shippingPriceView = finder.castView(view, R.id.shipping_price, "field 'shippingPriceView'");
    // The installment tax header and its container are separate views that the presenter toggles
    // together, so both must exist in the layout.
    view = finder.findRequiredView(source, R.id.purchase_installmentTax_header, "field 'installmentTaxHeaderView'");
    target.installmentTaxHeaderView = view;
    view = finder.findRequiredView(source, R.id.purchase_installmentTax_container, "field 'installmentTaxContainerView'");
    target.installmentTaxContainerView = view;
    view = finder.findRequiredView(source, R.id.purchase_installmentTax_value, "field 'installmentTaxView'");
    target.installmentTaxView = finder.castView(view, R.id.purchase_installmentTax_value, "field 'installmentTaxView'");
    view = finder.findRequiredView(source, R.id.purchase_payment_credits_container, "field 'paymentCreditsContainer'");
    target.paymentCreditsContainer = view;
    view = finder.findRequiredView(source, R.id.purchase_payment_credits, "field 'paymentCreditsView'");
    target.paymentCreditsView = finder.castView(view, R.id.purchase_payment_credits, "field 'paymentCreditsView'");
    view = finder.findRequiredView(source, R.id.purchase_payment_container, "field 'paymentContainer'");
    target.paymentContainer = view;
    view = finder.findRequiredView(source, R.id.purchase_payment_label, "field 'paymentLabelView'");
    target.paymentLabelView = finder.castView(view, R.id.purchase_payment_label, "field 'paymentLabelView'");
    view = finder.findRequiredView(source, R.id.purchase_payment, "field 'paymentValueView'");
    target.paymentValueView = finder.castView(view, R.id.purchase_payment, "field 'paymentValueView'");
    view = finder.findRequiredView(source, R.id.purchase_payment_date, "field 'paymentDateView'");
    target.paymentDateView = finder.castView(view, R.id.purchase_payment_date, "field 'paymentDateView'");
    // The seller section binds its container, name, email, phone container, phone text and photo;
    // all are required even though the presenter hides the whole container for some purchases.
    view = finder.findRequiredView(source, R.id.purchase_seller_container, "field 'sellerViewContainer'");
    target.sellerViewContainer = view;
    view = finder.findRequiredView(source, R.id.purchase_seller_name, "field 'sellerNameView'");
    target.sellerNameView = finder.castView(view, R.id.purchase_seller_name, "field 'sellerNameView'");
    view = finder.findRequiredView(source, R.id.purchase_seller_email, "field 'sellerEmailView'");
    target.sellerEmailView = finder.castView(view, R.id.purchase_seller_email, "field 'sellerEmailView'");
    view = finder.findRequiredView(source, R.id.purchase_seller_phone_container, "field 'sellerPhoneViewContainer'");
    target.sellerPhoneViewContainer = view;
    view = finder.findRequiredView(source, R.id.purchase_seller_phone, "field 'sellerPhoneView'");
    target.sellerPhoneView = finder.castView(view, R.id.purchase_seller_phone, "field 'sellerPhoneView'");
    // The seller photo id feeds userPhotoView, the one public field, so code outside the package
    // can also reach it after injection.
    view = finder.findRequiredView(source, R.id.purchase_seller_photo, "field 'userPhotoView'");
    target.userPhotoView = finder.castView(view, R.id.purchase_seller_photo, "field 'userPhotoView'");
  }

  /**
   * Invoked by ButterKnife.reset on the same target; nulling each field drops the presenter's
   * references to the views, after which a populate call on that presenter would fail on a null
   * field until inject runs again.
   */
  @Override public void reset(T target) {
    // The order mirrors inject one for one, so a field left out here would keep its view reference
    // after reset.
    target.productPhotoView = null;
    target.moipCodeView = null;
    target.totalView = null;
    target.ratingDetailsView = null;
    target.smallStarsView = null;
    target.productOriginalPriceContainer = null;
    target.productOriginalValueView = null;
    target.productVoucherContainer = null;
    target.productVoucherLabelView = null;
    target.productVoucherView = null;
    target.productPromotionContainer = null;
    target.productPromotionDiscountView = null;
    target.productPromotionLabelView = null;
    target.productCouponContainer = null;
    target.productCouponView = null;
    target.productCreditsDiscountContainer = null;
    target.productCreditsDiscountView = null;
    target.productPriceLabelView = null;
    target.productPriceView = null;
    target.shippingContainer = null;
    target.shippingOriginalPriceContainer = null;
    target.shippingOriginalPriceView = null;
    target.shippingPromotionContainer = null;
    target.shippingPromotionValueView = null;
    target.softShippingContainer = null;
    target.softShippingView = null;
    target.shippingCreditsDiscountContainer = null;
    target.shippingCreditsDiscountView = null;
    target.shippingPriceLabelView = null;
    target.shippingPriceView = null;
    target.installmentTaxHeaderView = null;
    target.installmentTaxContainerView = null;
    target.installmentTaxView = null;
    target.paymentCreditsContainer = null;
    target.paymentCreditsView = null;
    target.paymentContainer = null;
    target.paymentLabelView = null;
    target.paymentValueView = null;
    target.paymentDateView = null;
    target.sellerViewContainer = null;
    target.sellerNameView = null;
    target.sellerEmailView = null;
    target.sellerPhoneViewContainer = null;
    target.sellerPhoneView = null;
    target.userPhotoView = null;
  }
}
