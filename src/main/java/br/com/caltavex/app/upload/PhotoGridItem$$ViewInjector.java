/*
 * Binds PhotoGridItem's image and position-indicator fields to children found by resource ID and
 * nulls both on reset.
 */
package br.com.caltavex.app.upload;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class PhotoGridItem$$ViewInjector<T extends br.com.caltavex.app.upload.PhotoGridItem> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so the item layout must contain both IDs or injection fails
    // naming the field.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.position_indicator, "field 'positionIndicatorView'");
    target.positionIndicatorView = finder.castView(view, R.id.position_indicator, "field 'positionIndicatorView'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.positionIndicatorView = null;
  }
}
