/*
 * Binds the view with id message in the source to the target's messageView field, cast to that
 * field's type. findRequiredView fails when the view is absent, and reset sets the field back to
 * null.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.view.View;

import butterknife.ButterKnife;

public class BundleDialog$$ViewInjector<T extends br.com.caltavex.app.views.widgets.dialogs.BundleDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, br.com.caltavex.app.R.id.message, "field 'messageView'");
    target.messageView = finder.castView(view, br.com.caltavex.app.R.id.message, "field 'messageView'");
  }

  @Override public void reset(T target) {
    target.messageView = null;
  }
}
