/*
 * Binds the product photo view by id and casts it to the widget type, with no parent injector.
 * reset clears the field.
 */
package br.com.caltavex.app.fragments;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;

public class CheckoutBundleSoldItemFragment$$ViewInjector<T extends CheckoutBundleSoldItemFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.product_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.product_photo, "field 'photoView'");
  }

  @Override public void reset(T target) {

    target.photoView = null;
  }
}
