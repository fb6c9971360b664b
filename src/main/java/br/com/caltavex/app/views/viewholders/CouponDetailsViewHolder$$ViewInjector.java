/*
 * Binds the detail views of a CouponDetailsViewHolder on top of the four coupon-card fields bound
 * by CouponViewHolder's injector, and reset clears both sets. Each step looks up a required id in
 * the source view and, for fields narrower than View, casts it to the field type. ButterKnife
 * picks the injector from the target's runtime class, so the inject call in the base
 * CouponViewHolder constructor runs this class for a details holder.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class CouponDetailsViewHolder$$ViewInjector<T extends CouponDetailsViewHolder> extends CouponViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Without this call the four base fields would stay null, and the inherited populate would
    // fail on them.
    super.inject(finder, target, source);

    View view;
    // Each required lookup fails with an error naming the quoted field when the details layout
    // lacks the id.
    view = finder.findRequiredView(source, R.id.coupon_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.coupon_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.coupon_valid_date, "field 'validDateView'");
    target.validDateView = finder.castView(view, R.id.coupon_valid_date, "field 'validDateView'");
    view = finder.findRequiredView(source, R.id.coupon_payment_method, "field 'paymentMethodView'");
    target.paymentMethodView = finder.castView(view, R.id.coupon_payment_method, "field 'paymentMethodView'");
    // Container fields are plain Views stored without a cast, since populate only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.coupon_usage_type_container, "field 'usageTypeContainerView'");
    target.usageTypeContainerView = view;
    view = finder.findRequiredView(source, R.id.coupon_conditions_container, "field 'conditionsContainerView'");
    target.conditionsContainerView = view;
    view = finder.findRequiredView(source, R.id.coupon_conditions, "field 'conditionsView'");
    target.conditionsView = finder.castView(view, R.id.coupon_conditions, "field 'conditionsView'");
    view = finder.findRequiredView(source, R.id.coupon_brands_container, "field 'brandsContainerView'");
    target.brandsContainerView = view;
    view = finder.findRequiredView(source, R.id.coupon_brands_label, "field 'brandsLabelView'");
    target.brandsLabelView = finder.castView(view, R.id.coupon_brands_label, "field 'brandsLabelView'");
    view = finder.findRequiredView(source, R.id.coupon_brands, "field 'brandsView'");
    target.brandsView = finder.castView(view, R.id.coupon_brands, "field 'brandsView'");
    view = finder.findRequiredView(source, R.id.coupon_categories_container, "field 'categoriesContainerView'");
    target.categoriesContainerView = view;
    view = finder.findRequiredView(source, R.id.coupon_categories_label, "field 'categoriesLabelView'");
    target.categoriesLabelView = finder.castView(view, R.id.coupon_categories_label, "field 'categoriesLabelView'");
    view = finder.findRequiredView(source, R.id.coupon_categories, "field 'categoriesView'");
    target.categoriesView = finder.castView(view, R.id.coupon_categories, "field 'categoriesView'");
    view = finder.findRequiredView(source, R.id.coupon_promotion_container, "field 'promotionContainerView'");
    target.promotionContainerView = view;
    view = finder.findRequiredView(source, R.id.coupon_promotion, "field 'promotionView'");
    target.promotionView = finder.castView(view, R.id.coupon_promotion, "field 'promotionView'");
    // The search button is cast to the app's Button widget, so the view at search_products must be
    // of that type.
    view = finder.findRequiredView(source, R.id.search_products, "field 'searchProductButton'");
    target.searchProductButton = finder.castView(view, R.id.search_products, "field 'searchProductButton'");
  }

  @Override public void reset(T target) {
    // Clears the four base fields first and then the fifteen detail fields, matching what inject
    // set.
    super.reset(target);

    target.descriptionView = null;
    target.validDateView = null;
    target.paymentMethodView = null;
    target.usageTypeContainerView = null;
    target.conditionsContainerView = null;
    target.conditionsView = null;
    target.brandsContainerView = null;
    target.brandsLabelView = null;
    target.brandsView = null;
    target.categoriesContainerView = null;
    target.categoriesLabelView = null;
    target.categoriesView = null;
    target.promotionContainerView = null;
    target.promotionView = null;
    target.searchProductButton = null;
  }
}
