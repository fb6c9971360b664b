/*
 * Binds EditProductActivity's views. The parent injector binds the product form first. Then the
 * four status views go into their fields, and the price and status rows get debounced click
 * listeners. reset clears the same four fields after the parent's, so no field keeps a view once
 * the bindings are dropped.
 */
package br.com.caltavex.app.activities.admin;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.product.ProductActivity$$ViewInjector;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the product form of ProductActivity, then the status views and the price and status
 * clicks of EditProductActivity. Every view here is required.
 */
public class EditProductActivity$$ViewInjector<T extends EditProductActivity> extends ProductActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.product_status_active, "field 'statusActiveView'");
    target.statusActiveView = view;
    view = finder.findRequiredView(source, R.id.product_status_inactive, "field 'statusInactiveView'");
    target.statusInactiveView = view;
    view = finder.findRequiredView(source, R.id.product_status_inactive_by_days, "field 'statusInactiveByDaysView'");
    target.statusInactiveByDaysView = view;
    view = finder.findRequiredView(source, R.id.product_status_days, "field 'statusDaysView'");
    // castView checks that the found view is the app's TextView widget, the declared type of
    // statusDaysView, and fails with the field's description otherwise.
    target.statusDaysView = (TextView) finder.castView(view, R.id.product_status_days, "field 'statusDaysView'");
    // Only the click is bound for these two rows; neither is stored in a field.
    view = finder.findRequiredView(source, R.id.product_price, "method 'selectPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectPrice();
        }
      });
    view = finder.findRequiredView(source, R.id.product_status, "method 'selectStatus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.selectStatus();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // The clickable rows are held only by their listeners, so only the injected fields need
    // clearing here.
    target.statusActiveView = null;
    target.statusInactiveView = null;
    target.statusInactiveByDaysView = null;
    target.statusDaysView = null;
  }
}
