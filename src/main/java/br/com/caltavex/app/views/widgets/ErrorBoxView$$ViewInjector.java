/*
 * Binds ErrorBoxView's message view and button fields to the views with matching ids, failing
 * through findRequiredView if either is missing. reset nulls both fields.
 */
package br.com.caltavex.app.views.widgets;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class ErrorBoxView$$ViewInjector<T extends br.com.caltavex.app.views.widgets.ErrorBoxView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_message, "field 'messageView'");
    target.messageView = finder.castView(view, R.id.error_message, "field 'messageView'");
    view = finder.findRequiredView(source, R.id.error_button, "field 'errorButtonView'");
    target.errorButtonView = finder.castView(view, R.id.error_button, "field 'errorButtonView'");
  }

  @Override public void reset(T target) {
    target.messageView = null;
    target.errorButtonView = null;
  }
}
