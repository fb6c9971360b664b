/*
 * Binds the eight view fields of a BaseProductDetailsPresenter to views found by id under a source
 * object, and clears them again. inject looks up each id through the ButterKnife finder, casts the
 * found view to the field's declared type and assigns it to the target. reset nulls those same
 * fields, so inject has to run before the presenter's populate methods read them.
 */
package br.com.caltavex.app.presenters.product;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.FlowLayout;
import br.com.caltavex.app.views.widgets.ProductDetailsItem;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;

public class BaseProductDetailsPresenter$$ViewInjector<T extends BaseProductDetailsPresenter> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps: a required lookup by id, then a cast to the field's widget type.
   * The quoted field name is passed so that a failed lookup or cast can name the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.product_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.product_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.product_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.product_size, "field 'sizeView'");
    target.sizeView = finder.castView(view, R.id.product_size, "field 'sizeView'");
    view = finder.findRequiredView(source, R.id.product_brand, "field 'brandView'");
    target.brandView = finder.castView(view, R.id.product_brand, "field 'brandView'");
    view = finder.findRequiredView(source, R.id.product_used, "field 'usedView'");
    target.usedView = finder.castView(view, R.id.product_used, "field 'usedView'");
    view = finder.findRequiredView(source, R.id.product_shipping, "field 'shippingView'");
    target.shippingView = finder.castView(view, R.id.product_shipping, "field 'shippingView'");
    view = finder.findRequiredView(source, R.id.flow_tags, "field 'flowTagView'");
    target.flowTagView = finder.castView(view, R.id.flow_tags, "field 'flowTagView'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.product_price, "field 'priceView'");
  }

  /**
   * Sets each of the fields set in inject to null, so the target stops holding the views. Any
   * populate call after this would dereference null.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.descriptionView = null;
    target.sizeView = null;
    target.brandView = null;
    target.usedView = null;
    target.shippingView = null;
    target.flowTagView = null;
    target.priceView = null;
  }
}
