/*
 * Extends the coupon card row into a full detail view with description, expiry date, conditions,
 * brands, categories, payment method, usage type, promotion and a product search button. populate
 * first lets CouponViewHolder fill the shared header. It then shows or hides each optional section
 * depending on whether the coupon carries data for it. The extra fields are bound when the base
 * constructor calls ButterKnife.inject on this instance.
 */
package br.com.caltavex.app.views.viewholders;

import android.text.TextUtils;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.models.Coupon;
import br.com.caltavex.app.utils.ViewUtils;
import br.com.caltavex.app.views.widgets.Button;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.InjectView;

public class CouponDetailsViewHolder extends CouponViewHolder
{
    @InjectView(R.id.coupon_description) TextView descriptionView;
    @InjectView(R.id.coupon_valid_date) TextView validDateView;
    @InjectView(R.id.coupon_payment_method) TextView paymentMethodView;
    @InjectView(R.id.coupon_usage_type_container) View usageTypeContainerView;
    @InjectView(R.id.coupon_conditions_container) View conditionsContainerView;
    @InjectView(R.id.coupon_conditions) TextView conditionsView;
    @InjectView(R.id.coupon_brands_container) View brandsContainerView;
    @InjectView(R.id.coupon_brands_label) TextView brandsLabelView;
    @InjectView(R.id.coupon_brands) TextView brandsView;
    @InjectView(R.id.coupon_categories_container) View categoriesContainerView;
    @InjectView(R.id.coupon_categories_label) TextView categoriesLabelView;
    @InjectView(R.id.coupon_categories) TextView categoriesView;
    @InjectView(R.id.coupon_promotion_container) View promotionContainerView;
    @InjectView(R.id.coupon_promotion) TextView promotionView;
    @InjectView(R.id.search_products) Button searchProductButton;

    public CouponDetailsViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    public void populate(Coupon coupon)
    {
        // Fills the icon tint, discount, title and expiry from the base holder before the detail
        // sections.
        super.populate(coupon);

        descriptionView.setText(coupon.description);
        // Puts the word "até" before the expiry date formatted by ViewUtils.parseDate.
        validDateView.setText(String.format("até %s", ViewUtils.parseDate(coupon.expiresAt)));

        String conditionsText = coupon.getConditionsText();

        // Only a null conditions text hides the block; an empty string still shows it.
        if (conditionsText == null)
            conditionsContainerView.setVisibility(View.GONE);
        else
        {
            conditionsContainerView.setVisibility(View.VISIBLE);
            conditionsView.setText(conditionsText);
        }

        if (coupon.brands == null || coupon.brands.length == 0)
            brandsContainerView.setVisibility(View.GONE);
        else
        {
            brandsContainerView.setVisibility(View.VISIBLE);
            // The label is singular for exactly one brand and plural otherwise; for example,
            // brands {"A", "B"} picks the plural label and shows "a, b".
            brandsLabelView.setText(coupon.brands.length == 1 ? R.string.couponDetails_brand_label : R.string.couponDetails_brands_label);
            brandsView.setText(TextUtils.join(", ", coupon.brands).toLowerCase());
        }

        paymentMethodView.setText(coupon.paymentMethod == null ? "todos" : ViewUtils.getString(coupon.paymentMethod.getResName()));

        // The usage type block is shown only for coupons that are not unlimited.
        if (coupon.unlimited)
            usageTypeContainerView.setVisibility(View.GONE);
        else
            usageTypeContainerView.setVisibility(View.VISIBLE);

        // Follows the same rules as brands: hidden when null or empty, with the singular label for
        // exactly one entry.
        if (coupon.getCategories() == null || coupon.getCategories().length == 0)
            categoriesContainerView.setVisibility(View.GONE);
        else
        {
            categoriesContainerView.setVisibility(View.VISIBLE);
            categoriesLabelView.setText(coupon.getCategories().length == 1 ? R.string.couponDetails_category_label : R.string.couponDetails_categories_label);
            categoriesView.setText(TextUtils.join(", ", coupon.getCategories()).toLowerCase());
        }

        if (coupon.promotion == null)
        {
            promotionContainerView.setVisibility(View.GONE);
        }
        else
        {
            promotionContainerView.setVisibility(View.VISIBLE);
            // Only the promotion title is shown, lowercased.
            promotionView.setText(coupon.promotion.title.toLowerCase());
        }

        // The button depends on productIds. Null gives the plural search-products text and exactly
        // one id gives the singular text. Any other length, including zero, hides the button.
        if (coupon.productIds == null)
            searchProductButton.setText(R.string.couponDetails_searchProducts_action);
        else
        {
            if (coupon.productIds.length == 1)
                searchProductButton.setText(R.string.couponDetails_searchProduct_action);
            else
                searchProductButton.setVisibility(View.GONE);
        }
    }
}
