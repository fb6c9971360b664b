/*
 * Wires NewProductSummaryActivity to its layout for ButterKnife. inject binds the inherited
 * toolbar views, then looks up each product view by id in source and casts it into the activity's
 * field. It then hangs click handlers that call the activity's two actions. reset clears the
 * fields again.
 */
package br.com.caltavex.app.activities.newproduct;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the toolbar views, then the product views and the two actions of
 * NewProductSummaryActivity; all are required.
 */
public class NewProductSummaryActivity$$ViewInjector<T extends NewProductSummaryActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  /**
   * target is final because the anonymous listeners below keep it and call it on each click.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws when source lacks the id; the quoted text names the member in that
    // error.
    view = finder.findRequiredView(source, R.id.product_summary_photo, "field 'photoView'");
    // castView fails unless the view is the app's own ImageView widget.
    target.photoView = (ImageView) finder.castView(view, R.id.product_summary_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.product_summary_title, "field 'productTitleView'");
    target.productTitleView = (TextView) finder.castView(view, R.id.product_summary_title, "field 'productTitleView'");
    view = finder.findRequiredView(source, R.id.product_summary_price, "field 'priceView'");
    target.priceView = (TextView) finder.castView(view, R.id.product_summary_price, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.product_summary_sell_another, "method 'sellAnother'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not start two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sellAnother();
        }
      });
    view = finder.findRequiredView(source, R.id.product_summary_my_products, "method 'openMyProducts'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openMyProducts();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.photoView = null;
    target.productTitleView = null;
    target.priceView = null;
  }
}
