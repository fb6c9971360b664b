/*
 * Binds the coupon details screen's search-products button to searchProducts after the parent
 * binder runs. No fields are assigned here, so reset only delegates to the parent.
 */
package br.com.caltavex.app.activities.settings;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CouponDetailsActivity$$ViewInjector<T extends CouponDetailsActivity> extends BaseNavigationActivity$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // This id must be present in the layout, or injection fails with the quoted description.
        view = finder.findRequiredView(source, R.id.search_products, "method 'searchProducts'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View view) {
                        target.searchProducts();
                    }
                });
    }

    @Override public void reset(T target) {
        super.reset(target);
    }
}
