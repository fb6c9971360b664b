/*
 * Looks up each view by id in source, casts it to the app's widget type and stores it on target;
 * reset clears both fields again.
 */
package br.com.caltavex.app.home.views.widgets;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;

/**
 * Binds the photo and price of ProductItemHomeView; both are required.
 */
public class ProductItemHomeView$$ViewInjector<T extends ProductItemHomeView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here, with the quoted field name in the error, rather than later in
    // populate.
    view = finder.findRequiredView(source, R.id.product_item_photo, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.product_item_photo, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.product_item_price, "field 'priceView'");
    target.priceView = (TextView) finder.castView(view, R.id.product_item_price, "field 'priceView'");
  }

  /**
   * Until inject runs again, populate would meet null views.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.priceView = null;
  }
}
