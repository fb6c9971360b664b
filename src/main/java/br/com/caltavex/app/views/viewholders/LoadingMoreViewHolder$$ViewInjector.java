/*
 * Binds the progress bar of a loading-more row to the holder's loadingView as a plain View,
 * failing if the id is missing. reset clears that field.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

// @formatter:off
public class LoadingMoreViewHolder$$ViewInjector<T extends LoadingMoreViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.progressBar, "field 'loadingView'");
    target.loadingView = view;
  }

  @Override public void reset(T target) {
    target.loadingView = null;
  }
}
