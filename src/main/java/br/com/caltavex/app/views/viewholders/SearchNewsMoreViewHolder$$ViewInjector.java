/*
 * Stores the required view with id button in the holder's button field, with no cast since the
 * field is a plain View, and sets it to null on reset.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class SearchNewsMoreViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.SearchNewsMoreViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = view;
  }

  @Override public void reset(T target) {
    target.button = null;
  }
}
