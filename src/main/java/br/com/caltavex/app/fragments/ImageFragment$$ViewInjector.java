/*
 * Binds ImageFragment's image and loading views, both required, and nulls them in reset. It has no
 * base-class injector to call, since it implements the Injector interface directly.
 */
package br.com.caltavex.app.fragments;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class ImageFragment$$ViewInjector<T extends ImageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.loadingView = view;
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.loadingView = null;
  }
}
