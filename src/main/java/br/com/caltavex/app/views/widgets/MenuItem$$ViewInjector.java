/*
 * Binds a MenuItem's subviews. inject finds the required text view and casts it into textView, and
 * stores the divider as a plain View with no cast. reset sets both fields back to null.
 */
package br.com.caltavex.app.views.widgets;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class MenuItem$$ViewInjector<T extends MenuItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'dividerView'");
    target.dividerView = view;
  }

  @Override public void reset(T target) {
    target.textView = null;
    target.dividerView = null;
  }
}
