/*
 * Adds the two bundle views to the product view binding. It runs the parent inject first, so every
 * ProductViewHolder field is bound, and then finds the required bundle container and bundle icon.
 * Reset likewise clears the parent fields before its own.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class ProductBundleViewHolder$$ViewInjector<T extends ProductBundleViewHolder> extends ProductViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.product_bundle_container, "field 'bundleContainerView'");
    // The container is kept as a plain View, so it needs no cast.
    target.bundleContainerView = view;
    view = finder.findRequiredView(source, R.id.product_bundle, "field 'bundleView'");
    target.bundleView = finder.castView(view, R.id.product_bundle, "field 'bundleView'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.bundleContainerView = null;
    target.bundleView = null;
  }
}
