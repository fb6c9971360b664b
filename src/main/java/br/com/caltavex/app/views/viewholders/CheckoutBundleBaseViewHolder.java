/*
 * Fills one checkout bundle card with its product thumbnails, price breakdown, shipping lines,
 * total and delivery address, and shows a tooltip when the soft-shipping info icon is tapped. The
 * constructor binds the layout's views through ButterKnife, then collects up to five product image
 * slots from the items container. populate is the entry point and runs the product, price and
 * address steps in that order. Each step only sets text and visibility on views already bound, so
 * one holder can be repopulated with another bundle.
 */
package br.com.caltavex.app.views.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.BundleUnit;
import br.com.caltavex.app.models.ShippingType;
import br.com.caltavex.app.utils.Typeface;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import it.sephiroth.android.library.tooltip.Tooltip;

/**
 * A plain holder that extends nothing; it keeps references to the views of the layout passed to
 * the constructor.
 */
public class CheckoutBundleBaseViewHolder {

    @InjectView(R.id.bundle_items_container) View itemsContainer;

    /**
     * Filled by setupItemsViews, not by injection. Entries are null for product ids missing from
     * the container.
     */
    ImageView productImageViews[];

    @InjectView(R.id.bundle_original_price_label) TextView originalPriceLabelView;
    @InjectView(R.id.bundle_original_price) TextView originalPriceView;

    @InjectView(R.id.bundle_offer_price_container) View offerPriceContainerView;
    @InjectView(R.id.bundle_offer_price) TextView offerPriceView;
    @InjectView(R.id.bundle_offer_discount) TextView offerDiscountView;

    @InjectView(R.id.bundle_coupon_value_container) View couponPriceContainerView;
    @InjectView(R.id.bundle_coupon_value) TextView couponPriceView;

    @InjectView(R.id.bundle_subtotal_container) View subtotalPriceContainer;
    @InjectView(R.id.bundle_subtotal) TextView subtotalPriceView;

    @InjectView(R.id.bundle_shipping_original_price_label) TextView shippingOriginalPriceLabelView;
    @InjectView(R.id.bundle_shipping_original_price) TextView shippingOriginalPriceView;
    @InjectView(R.id.bundle_soft_shipping_discount_container) View shippingDiscountContainer;
    @InjectView(R.id.bundle_soft_shipping_discount) TextView shippingDiscountView;

    @InjectView(R.id.bundle_shipping_price_container) View shippingPriceContainer;
    @InjectView(R.id.bundle_shipping_price) TextView shippingPriceView;

    @InjectView(R.id.bundle_installmentTax_header) View installmentTaxHeaderView;
    @InjectView(R.id.bundle_installmentTax_container) View installmentTaxContainerView;
    @InjectView(R.id.bundle_installmentTax_price) TextView installmentTaxView;

    @InjectView(R.id.bundle_total_price) TextView totalPriceView;

    @InjectView(R.id.address_container) View addressContainerView;
    @InjectView(R.id.address) TextView addressView;

    public CheckoutBundleBaseViewHolder(View v) {
        ButterKnife.inject(this, v);

        // Must come after inject, because itemsContainer stays null until injection sets it.
        productImageViews = setupItemsViews(itemsContainer);
    }

    /**
     * Static, so it can be called without a holder. It always returns five slots in product_1 to
     * product_5 order. findById yields null for an id the container lacks, and populateProducts
     * treats that null as the end of the slots.
     */
    public static ImageView[] setupItemsViews(View itemsContainer) {
        ImageView productViews[] = new ImageView[5];

        productViews[0] = ButterKnife.findById(itemsContainer, R.id.product_1);
        productViews[1] = ButterKnife.findById(itemsContainer, R.id.product_2);
        productViews[2] = ButterKnife.findById(itemsContainer, R.id.product_3);
        productViews[3] = ButterKnife.findById(itemsContainer, R.id.product_4);
        productViews[4] = ButterKnife.findById(itemsContainer, R.id.product_5);

        return productViews;
    }

    public void populate(BundleUnit bundle) {
        // A null bundle returns early and leaves every view showing whatever it showed before.
        if (bundle == null) {
            return;
        }

        populateProducts(bundle);
        populatePrices(bundle);
        populateAddress(bundle);
    }

    public void populateProducts(BundleUnit bundle) {
        // Example: with two items, slots 0 and 1 get those items' default photos and slots 2 to 4
        // are cleared with null, so a reused holder shows no stale photos. Items past the fifth
        // are never shown.
        for (int i = 0; i < productImageViews.length; i++) {
            ImageView view = productImageViews[i];

            // Any slot after the first missing one is skipped, even if its id exists.
            if (view == null) {
                break;
            }

            if (bundle.items != null && i < bundle.items.size()) {
                view.setImagePhoto(bundle.items.get(i).defaultPhoto);
            }
            else {
                view.setImagePhoto(null);
            }

        }
    }

    public void populatePrices(BundleUnit bundle) {
        // The discount rows appear only when the bundle was reserved with a discount and the offer
        // is actually lower. Example: original 100 and offer 80 show 100, the offer in
        // parentheses, and "- 20". The original and the discount use getFormattedCurrency, while
        // the offer uses the WithDecimals formatter.
        if (bundle.reservedWithDiscount && bundle.originalPrice > bundle.offerPrice) {
            originalPriceLabelView.setText(R.string.bundle_originalPrice_label);
            originalPriceView.setText(ViewUtils.getFormattedCurrency(bundle.originalPrice));

            offerPriceView.setText(String.format("(%s)", ViewUtils.getFormattedCurrencyWithDecimals(bundle.offerPrice)));
            offerDiscountView.setText("- " + ViewUtils.getFormattedCurrency(bundle.originalPrice - bundle.offerPrice));

            offerPriceContainerView.setVisibility(View.VISIBLE);
        }
        else {
            // With no discount, the same row is relabelled and shows the offer price alone, and
            // the offer rows are hidden.
            originalPriceLabelView.setText(R.string.value);
            originalPriceView.setText(ViewUtils.getFormattedCurrencyWithDecimals(bundle.offerPrice));

            offerPriceContainerView.setVisibility(View.GONE);
        }

        if (bundle.coupon == null) {
            couponPriceContainerView.setVisibility(View.GONE);
        }
        else {
            // The coupon value is shown as a deduction exactly as given; it is not checked against
            // the prices.
            couponPriceView.setText("- " + ViewUtils.getFormattedCurrencyWithDecimals(bundle.coupon.value));

            couponPriceContainerView.setVisibility(View.VISIBLE);
        }

        // Uses exact equality on the raw values, so original 100 and subtotal 100 hide the row,
        // and any difference shows it.
        if (bundle.originalPrice == bundle.subtotalPrice) {
            subtotalPriceContainer.setVisibility(View.GONE);
        }
        else {
            subtotalPriceContainer.setVisibility(View.VISIBLE);
            subtotalPriceView.setText(ViewUtils.getFormattedCurrencyWithDecimals(bundle.subtotalPrice));
        }

        // The header and the row are toggled together; a tax of zero or below hides both.
        if (bundle.installmentTax > 0) {
            installmentTaxView.setText(ViewUtils.getFormattedCurrencyWithDecimals(bundle.installmentTax));
            installmentTaxContainerView.setVisibility(View.VISIBLE);
            installmentTaxHeaderView.setVisibility(View.VISIBLE);
        }
        else {
            installmentTaxHeaderView.setVisibility(View.GONE);
            installmentTaxContainerView.setVisibility(View.GONE);
        }

        // The discount line is the sum of the seller and caltavex shares, not original minus final.
        // For example, seller 5 and caltavex 3 show "-8".
        if (bundle.shippingPriceOriginal > bundle.shippingPrice) {
            // The final-shipping row and the discount row show only when the original shipping is
            // above the charged price.
            shippingPriceContainer.setVisibility(View.VISIBLE);
            shippingDiscountContainer.setVisibility(View.VISIBLE);

            shippingOriginalPriceLabelView.setText(R.string.bundle_originalPrice_label);
            shippingOriginalPriceView.setText(ViewUtils.getFormattedCurrencyWithDecimals(bundle.shippingPriceOriginal));
            shippingDiscountView.setText("-" + ViewUtils.getFormattedCurrencyWithDecimals(bundle.shippingPriceBySeller + bundle.shippingPriceByCaltavex));
            shippingPriceView.setText(ViewUtils.getFormattedCurrencyWithDecimals(bundle.shippingPrice));
        }
        else {
            shippingPriceContainer.setVisibility(View.GONE);
            shippingDiscountContainer.setVisibility(View.GONE);

            // Without a shipping discount, the original-price row is relabelled and carries the
            // charged shipping price, so the separate final row stays hidden.
            shippingOriginalPriceLabelView.setText(R.string.value);
            shippingOriginalPriceView.setText(ViewUtils.getFormattedCurrencyWithDecimals(bundle.shippingPrice));
        }

        // The total is read straight from amountPaid, not summed from the rows above.
        totalPriceView.setText(ViewUtils.getFormattedCurrencyWithDecimals(bundle.amountPaid));
    }

    public void populateAddress(BundleUnit bundle) {
        // Hand delivery hides the whole address block. A null address keeps the container visible
        // but hides the text view.
        if (bundle.shippingType == ShippingType.HandDeliver) {
            addressContainerView.setVisibility(View.GONE);
        }
        else if (bundle.address == null) {
            addressContainerView.setVisibility(View.VISIBLE);
            addressView.setVisibility(View.GONE);
        }
        else {
            // The lines are "street, number", "neighborhood - zipcode", an optional complement
            // line, then "city-state". An empty or null complement drops both its text and its
            // newline.
            final String address = String.format("%s, %s\n%s - %s\n%s%s-%s",
                    bundle.address.street, bundle.address.number,
                    bundle.address.neighborhood, bundle.address.zipcode,
                    TextUtils.isEmpty(bundle.address.complement)? "" : bundle.address.complement + "\n",
                    bundle.address.city, bundle.address.state
            );

            // The whole text is lowercased with the default locale, state abbreviation included.
            addressView.setText(address.toLowerCase());
            addressView.setVisibility(View.VISIBLE);
            addressContainerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The injector also attaches a listener to this id, and that listener calls this method with
     * the tapped view.
     */
    @OnClick(R.id.bundle_soft_shipping_info)
    public void showSoftShippingTooltip(View v) {
        // The tooltip sits above the tapped icon, is capped at 215 dp converted to pixels, has an
        // arrow and no overlay, and closes on a touch inside or outside it. 101 is the id passed
        // to the Builder.
        Tooltip.Builder builder = new Tooltip.Builder(101)
                .anchor(v, Tooltip.Gravity.TOP)
                .closePolicy(new Tooltip.ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false), -1)
                .text(v.getContext().getResources(), R.string.bundle_softShipping_tooltip_msg)
                .maxWidth(ViewUtils.dpToPx(215))
                .withArrow(true)
                .withOverlay(false)
                .typeface(Typeface.REGULAR.getTypeface(v.getContext()))
                .withStyleId(R.style.AppTheme_Tooltip);

        Tooltip.make(v.getContext(), builder.build()).show();
    }

}
