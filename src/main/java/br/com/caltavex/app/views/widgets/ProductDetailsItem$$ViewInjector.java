/*
 * Binds a ProductDetailsItem's three subviews. inject finds the required views with ids label,
 * value and arrow in the source. It casts the first two into labelView and valueView and stores
 * the arrow as a plain View. reset sets all three fields back to null.
 */
package br.com.caltavex.app.views.widgets;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class ProductDetailsItem$$ViewInjector<T extends ProductDetailsItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label, "field 'labelView'");
    target.labelView = finder.castView(view, R.id.label, "field 'labelView'");
    view = finder.findRequiredView(source, R.id.value, "field 'valueView'");
    target.valueView = finder.castView(view, R.id.value, "field 'valueView'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = view;
  }

  @Override public void reset(T target) {
    target.labelView = null;
    target.valueView = null;
    target.arrow = null;
  }
}
