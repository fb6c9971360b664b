/*
 * Binds the title and action views of an error row into an ErrorViewHolder, and clears them again.
 * inject looks up each required view by id and casts it to the field's type, and reset nulls both
 * fields.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

// @formatter:off
public class ErrorViewHolder$$ViewInjector<T extends ErrorViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.error_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.error_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.error_action, "field 'actionView'");
    target.actionView = finder.castView(view, R.id.error_action, "field 'actionView'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.actionView = null;
  }
}
