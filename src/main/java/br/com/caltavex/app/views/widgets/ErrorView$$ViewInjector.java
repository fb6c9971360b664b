/*
 * Binds ErrorView's image, title, message and action fields to the child views with the error ids.
 * reset nulls all four.
 */
package br.com.caltavex.app.views.widgets;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class ErrorView$$ViewInjector<T extends br.com.caltavex.app.views.widgets.ErrorView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is required, so a layout without one of these ids makes injection fail here, with
    // the quoted field name in the failure, rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.error_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.error_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.error_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.error_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'msgView'");
    target.msgView = finder.castView(view, R.id.error_msg, "field 'msgView'");
    view = finder.findRequiredView(source, R.id.error_action, "field 'actionView'");
    target.actionView = finder.castView(view, R.id.error_action, "field 'actionView'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.titleView = null;
    target.msgView = null;
    target.actionView = null;
  }
}
