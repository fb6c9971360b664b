/*
 * Binds EmptyView's image, title, message and action fields to the child views with the empty ids.
 * reset nulls the same four fields.
 */
package br.com.caltavex.app.views.widgets;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class EmptyView$$ViewInjector<T extends br.com.caltavex.app.views.widgets.EmptyView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails here instead of leaving
    // a field null. The quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.empty_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.empty_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.empty_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.empty_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.empty_msg, "field 'msgView'");
    target.msgView = finder.castView(view, R.id.empty_msg, "field 'msgView'");
    view = finder.findRequiredView(source, R.id.empty_action, "field 'actionView'");
    target.actionView = finder.castView(view, R.id.empty_action, "field 'actionView'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.titleView = null;
    target.msgView = null;
    target.actionView = null;
  }
}
