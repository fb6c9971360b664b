/*
 * Fills an already inflated purchase-details screen from one Unit. The constructor binds the view
 * fields through ButterKnife, and populate then runs a fixed series of section fillers for rating,
 * product price, shipping, installment tax, payment and seller. Each section decides from the
 * Unit's amounts whether its containers are VISIBLE or GONE. The product and shipping rows share
 * the populatePrice and populateDiscount helpers, so both sections follow the same show-or-hide
 * rules.
 */
package br.com.caltavex.app.presenters.admin;

import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.profile.ProfileFragment;
import br.com.caltavex.app.models.Unit;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.SmallStarsView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

public class PurchaseDetailsPresenter {

    @InjectView(R.id.purchase_product_photo)
    ImageView productPhotoView;

    @InjectView(R.id.purchase_moip_code)
    TextView moipCodeView;

    @InjectView(R.id.purchase_total_value)
    TextView totalView;

    @InjectView(R.id.purchase_rating_details)
    View ratingDetailsView;

    @InjectView(R.id.purchase_small_stars)
    SmallStarsView smallStarsView;

    /* product price */

    @InjectView(R.id.product_original_price_container)
    View productOriginalPriceContainer;

    @InjectView(R.id.product_original_price)
    TextView productOriginalValueView;

    @InjectView(R.id.product_voucher_container)
    View productVoucherContainer;

    @InjectView(R.id.product_voucher_label)
    TextView productVoucherLabelView;

    @InjectView(R.id.product_voucher)
    TextView productVoucherView;

    @InjectView(R.id.product_promotion_container)
    View productPromotionContainer;

    @InjectView(R.id.product_promotion_discount)
    TextView productPromotionDiscountView;

    @InjectView(R.id.product_promotion_label)
    TextView productPromotionLabelView;

    @InjectView(R.id.product_coupon_discount_container)
    View productCouponContainer;

    @InjectView(R.id.product_coupon_discount)
    TextView productCouponView;

    @InjectView(R.id.product_credits_discount_container)
    View productCreditsDiscountContainer;

    @InjectView(R.id.product_credits_discount)
    TextView productCreditsDiscountView;

    @InjectView(R.id.product_price_label)
    TextView productPriceLabelView;

    @InjectView(R.id.product_price)
    TextView productPriceView;

    /* shipping */

    @InjectView(R.id.shipping_container)
    View shippingContainer;

    @InjectView(R.id.shipping_original_price_container)
    View shippingOriginalPriceContainer;

    @InjectView(R.id.shipping_original_price)
    TextView shippingOriginalPriceView;

    @InjectView(R.id.shipping_promotion_container)
    View shippingPromotionContainer;

    @InjectView(R.id.shipping_promotion)
    TextView shippingPromotionValueView;

    @InjectView(R.id.shipping_soft_shipping_container)
    View softShippingContainer;

    @InjectView(R.id.shipping_soft_shipping)
    TextView softShippingView;

    @InjectView(R.id.shipping_credits_discount_container)
    View shippingCreditsDiscountContainer;

    @InjectView(R.id.shipping_credits_discount)
    TextView shippingCreditsDiscountView;

    @InjectView(R.id.shipping_price_label)
    TextView shippingPriceLabelView;

    @InjectView(R.id.shipping_price)
    TextView shippingPriceView;

    @InjectView(R.id.purchase_installmentTax_header)
    View installmentTaxHeaderView;

    @InjectView(R.id.purchase_installmentTax_container)
    View installmentTaxContainerView;

    @InjectView(R.id.purchase_installmentTax_value)
    TextView installmentTaxView;

    @InjectView(R.id.purchase_payment_credits_container)
    View paymentCreditsContainer;

    @InjectView(R.id.purchase_payment_credits)
    TextView paymentCreditsView;

    @InjectView(R.id.purchase_payment_container)
    View paymentContainer;

    @InjectView(R.id.purchase_payment_label)
    TextView paymentLabelView;

    @InjectView(R.id.purchase_payment)
    TextView paymentValueView;

    @InjectView(R.id.purchase_payment_date)
    TextView paymentDateView;

    @InjectView(R.id.purchase_seller_container)
    View sellerViewContainer;

    @InjectView(R.id.purchase_seller_name)
    TextView sellerNameView;

    @InjectView(R.id.purchase_seller_email)
    TextView sellerEmailView;

    @InjectView(R.id.purchase_seller_phone_container)
    View sellerPhoneViewContainer;

    @InjectView(R.id.purchase_seller_phone)
    TextView sellerPhoneView;

    @InjectView(R.id.purchase_seller_photo)
    public ImageView userPhotoView;

    /**
     * root must contain every id the fields name, since the injector requires each one;
     * construction fails otherwise.
     */
    public PurchaseDetailsPresenter(View root) {
        ButterKnife.inject(this, root);
    }

    /**
     * Photo, code and total are set unconditionally, so unit.product must be present; the total is
     * the amount paid without credits, the same figure populatePayment shows in the payment row.
     */
    public void populate(Unit unit) {
        productPhotoView.setImagePhoto(unit.product.defaultPhoto);
        moipCodeView.setText(unit.moipCode);

        totalView.setText(ViewUtils.getFormattedCurrencyWithDecimals(unit.amountPaidWithoutCredits));

        populateRating(unit);
        populateProductPrice(unit);
        populateShipping(unit);
        populateTax(unit);
        populatePayment(unit);

        populateSeller(unit);
    }

    /**
     * A null rating hides the whole rating block, so no stars are drawn for an unrated purchase.
     */
    protected void populateRating(Unit unit) {

        if (unit.rating == null) {
            ratingDetailsView.setVisibility(View.GONE);
        } else {
            ratingDetailsView.setVisibility(View.VISIBLE);
            smallStarsView.setRating(unit.rating);
        }

    }

    protected void populateProductPrice(Unit unit) {

        // The shown product price is the unit price less the credits discount, compared with the
        // product's list price. For example, list 100, unit price 90 and credits 10 give a shown
        // value of 80; since 100 is above 80, the original-price row appears with the purchase
        // price label.
        populatePrice(unit.product.price, unit.price - unit.creditsDiscountPrice, productOriginalPriceContainer,
                      productOriginalValueView, productPriceLabelView, productPriceView, R.string.purchase_price_label);

        populateDiscount(unit.voucherDiscount, productVoucherContainer, productVoucherView);

        // The voucher label gains the voucher's face value in parentheses only when voucherPrice
        // is positive; otherwise it keeps the text it already had.
        if (unit.voucherPrice > 0) {
            productVoucherLabelView.setText(String.format("%s (%s)", ViewUtils.getString(R.string.purchase_voucher_label),
                                                          ViewUtils.getFormattedCurrency(unit.voucherPrice)));
        }

        populateDiscount(unit.promotionDiscount, productPromotionContainer, productPromotionDiscountView);

        // Promotion discount as a whole percentage of the list price, with any fraction dropped; a
        // discount of 15 on a price of 60 gives 15 * 100 / 60 = 25, shown as the promotion label
        // followed by (25%).
        int percentDiscount = (int) (unit.promotionDiscount * 100 / unit.product.price);

        if (percentDiscount > 0) {
            productPromotionLabelView.setText(String.format("%s (%d%%)", ViewUtils.getString(R.string.purchase_promotion_label),
                                                            percentDiscount));
        }

        populateDiscount(unit.couponDiscount, productCouponContainer, productCouponView);

        // Credits already subtracted from the shown price in populatePrice are also listed here as
        // their own discount row.
        populateDiscount(unit.creditsDiscountPrice, productCreditsDiscountContainer, productCreditsDiscountView);
    }

    /**
     * Shared by the product and shipping rows. The final value is always written, but the
     * original-price container shows only when the original is strictly greater; an equal or lower
     * original hides it, and the label falls back to the plain value string.
     */
    protected static void populatePrice(float originalPrice, float value, View container, TextView originalValueView,
            TextView labelView, TextView valueView, @StringRes int discountLabel) {

        valueView.setText(ViewUtils.getFormattedCurrencyWithDecimals(value));

        if (originalPrice > value) {
            container.setVisibility(View.VISIBLE);
            originalValueView.setText(ViewUtils.getFormattedCurrencyWithDecimals(originalPrice));
            labelView.setText(discountLabel);
        } else {
            container.setVisibility(View.GONE);
            labelView.setText(R.string.value);
        }
    }

    /**
     * Writes the amount with a leading minus sign when it is positive; a zero or negative amount
     * hides the row and leaves its earlier text in place.
     */
    protected static void populateDiscount(float value, View container, TextView valueView) {

        if (value > 0) {
            container.setVisibility(View.VISIBLE);
            valueView.setText("- " + ViewUtils.getFormattedCurrencyWithDecimals(value));
        } else {
            container.setVisibility(View.GONE);
        }
    }

    protected void populateShipping(Unit unit) {

        // A shipping price that is not positive hides the whole shipping block and skips every row
        // inside it, so those inner containers keep whatever visibility they had.
        if (unit.shippingPrice <= 0) {
            shippingContainer.setVisibility(View.GONE);
            return;
        }

        shippingContainer.setVisibility(View.VISIBLE);

        // Same pattern as the product price: shipping 20 with 5 of credits shows 15, and an
        // original shipping price of 25 then brings up the original-price row.
        populatePrice(unit.originalShippingPrice, unit.shippingPrice - unit.shippingCreditsDiscountPrice,
                      shippingOriginalPriceContainer, shippingOriginalPriceView, shippingPriceLabelView, shippingPriceView,
                      R.string.purchase_shipping_price_label);

        populateDiscount(unit.shippingDiscountPrice, shippingPromotionContainer, shippingPromotionValueView);

        // The soft shipping row shows the sum of the two covered shipping shares on the unit and
        // appears only when that sum is positive.
        populateDiscount(unit.shippingPriceByCaltavex + unit.shippingPriceBySeller, softShippingContainer, softShippingView);

        populateDiscount(unit.shippingCreditsDiscountPrice, shippingCreditsDiscountContainer, shippingCreditsDiscountView);
    }

    protected void populateTax(Unit unit) {

        // Header and container are toggled as a pair, and the value text is written only when the
        // tax is positive.
        if (unit.installmentTax > 0) {
            installmentTaxView.setText(ViewUtils.getFormattedCurrencyWithDecimals(unit.installmentTax));
            installmentTaxHeaderView.setVisibility(View.VISIBLE);
            installmentTaxContainerView.setVisibility(View.VISIBLE);
        } else {
            installmentTaxHeaderView.setVisibility(View.GONE);
            installmentTaxContainerView.setVisibility(View.GONE);
        }
    }

    protected void populatePayment(Unit unit) {

        // The sale date is written in every case. The credits row and the non-credit payment row
        // each show only for a positive amount, so a purchase paid wholly in credits shows the
        // credits row with the payment row hidden.
        paymentDateView.setText(ViewUtils.parseDate(unit.soldAt));

        if (unit.totalCredits > 0) {
            paymentCreditsContainer.setVisibility(View.VISIBLE);
            paymentCreditsView.setText(ViewUtils.getFormattedCurrencyWithDecimals(unit.totalCredits));
        } else {
            paymentCreditsContainer.setVisibility(View.GONE);
        }

        if (unit.amountPaidWithoutCredits > 0) {
            paymentContainer.setVisibility(View.VISIBLE);

            paymentLabelView.setText(unit.getPaymentMethod());
            paymentValueView.setText(ViewUtils.getFormattedCurrencyWithDecimals(unit.amountPaidWithoutCredits));
        } else {
            paymentContainer.setVisibility(View.GONE);
        }
    }

    protected void populateSeller(final Unit unit) {

        // The seller section is hidden while the purchase is being analyzed for the buyer, after a
        // refund or reversal, once cancellation is requested, or when there is no seller.
        if (unit.isAnalyzingForBuyer() || unit.isRefundedOrReversed() || unit.cancellationRequested || unit.seller == null) {
            sellerViewContainer.setVisibility(View.GONE);
            return;
        }

        // Name and email are lowercased, so both must be non-null for any seller that passes the
        // check above.
        sellerNameView.setText(unit.seller.name.toLowerCase());
        sellerEmailView.setText(unit.seller.email.toLowerCase());
        // The phone row hides for a null or empty formatted number, yet the text is still written,
        // so the view never keeps a previous seller's number.
        sellerPhoneViewContainer.setVisibility(TextUtils.isEmpty(unit.seller.formattedPhoneNumber) ? View.GONE : View.VISIBLE);
        sellerPhoneView.setText(unit.seller.formattedPhoneNumber);

        // With an avatar, the photo opens that seller's profile on tap; without one, a placeholder
        // drawable is shown instead.
        if (unit.seller != null && unit.seller.avatar != null) {
            userPhotoView.setImagePhoto(unit.seller.avatar);
            userPhotoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileFragment.openWithUser(view.getContext(), unit.seller);
                }
            });
        } else {
            userPhotoView.setImageResource(R.drawable.avatar_placeholder_listing);
        }

        // Shown only after every seller field has been filled.
        sellerViewContainer.setVisibility(View.VISIBLE);
    }
}
