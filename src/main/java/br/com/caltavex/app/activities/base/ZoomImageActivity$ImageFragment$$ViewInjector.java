/*
 * Binds the two required views of ZoomImageActivity.ImageFragment: the PhotoView under R.id.image
 * is cast to its type, while the loading view is stored as a plain View without a cast. Either
 * lookup fails when its id is missing, and reset nulls both fields.
 */
package br.com.caltavex.app.activities.base;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

import uk.co.senab.photoview.PhotoView;

public class ZoomImageActivity$ImageFragment$$ViewInjector<T extends br.com.caltavex.app.activities.base.ZoomImageActivity.ImageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.<PhotoView>castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.loadingView = view;
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.loadingView = null;
  }
}
