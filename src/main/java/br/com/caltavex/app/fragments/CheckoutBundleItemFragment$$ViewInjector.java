/*
 * Binds the four views of a bundle item layout: photo, original price, bundle price and
 * description. Each is looked up by id and cast to its field type. It implements the injector
 * interface directly, so no parent bindings run. reset nulls all four fields.
 */
package br.com.caltavex.app.fragments;

import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;

public class CheckoutBundleItemFragment$$ViewInjector<T extends CheckoutBundleItemFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each findRequiredView fails when its id is missing from the layout, and the string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.product_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.product_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.original_price, "field 'originalPriceView'");
    target.originalPriceView = finder.castView(view, R.id.original_price, "field 'originalPriceView'");
    view = finder.findRequiredView(source, R.id.bundle_price, "field 'bundlePriceView'");
    target.bundlePriceView = finder.castView(view, R.id.bundle_price, "field 'bundlePriceView'");
    view = finder.findRequiredView(source, R.id.product_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.product_description, "field 'descriptionView'");
  }

  @Override public void reset(T target) {

    target.photoView = null;
    target.originalPriceView = null;
    target.bundlePriceView = null;
    target.descriptionView = null;
  }
}
