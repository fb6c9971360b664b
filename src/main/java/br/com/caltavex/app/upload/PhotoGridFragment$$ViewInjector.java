/*
 * Binds PhotoGridFragment's gridView to the grid child of the given source and nulls it on reset;
 * a missing grid ID fails at inject time.
 */
package br.com.caltavex.app.upload;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class PhotoGridFragment$$ViewInjector<T extends br.com.caltavex.app.upload.PhotoGridFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid, "field 'gridView'");
  }

  @Override public void reset(T target) {
    target.gridView = null;
  }
}
