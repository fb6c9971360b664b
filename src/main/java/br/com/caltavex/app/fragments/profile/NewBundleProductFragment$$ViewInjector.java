/*
 * ButterKnife view binding for NewBundleProductFragment. inject finds the add and remove buttons
 * in the inflated view and stores them in the fragment's fields. It sends their clicks to
 * addProduct and removeProduct through debouncing listeners, so quick repeated taps do not fire
 * twice. reset clears both fields.
 */
package br.com.caltavex.app.fragments.profile;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NewBundleProductFragment$$ViewInjector<T extends br.com.caltavex.app.fragments.profile.NewBundleProductFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text is used in the error that findRequiredView raises when the view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.add_product, "field 'addProductButton' and method 'addProduct'");
    target.addProductButton = finder.castView(view, R.id.add_product, "field 'addProductButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addProduct();
        }
      });
    view = finder.findRequiredView(source, R.id.remove_product, "field 'removeProductButton' and method 'removeProduct'");
    target.removeProductButton = finder.castView(view, R.id.remove_product, "field 'removeProductButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.removeProduct();
        }
      });
  }

  /**
   * Drops the button references so the fragment does not keep the old views alive after they are
   * destroyed.
   */
  @Override public void reset(T target) {
    target.addProductButton = null;
    target.removeProductButton = null;
  }
}
