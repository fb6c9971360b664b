/*
 * Binds the admin row's views to AdminViewHolder fields by resource id for ButterKnife, and reset
 * clears those fields again. Five views are required, and a missing one makes the injection fail.
 * The action view is looked up optionally, so its field can end up null.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class AdminViewHolder$$ViewInjector<T extends AdminViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.info, "field 'infoView'");
    target.infoView = finder.castView(view, R.id.info, "field 'infoView'");
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    // The bundle indicator is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.bundle_indicator, "field 'bundleIndicator'");
    target.bundleIndicator = view;
    // A null description is passed because absence is allowed here, and castView of a null view
    // yields null.
    view = finder.findOptionalView(source, R.id.action, null);
    target.actionView = finder.castView(view, R.id.action, "field 'actionView'");
  }

  @Override public void reset(T target) {
    target.dateView = null;
    target.titleView = null;
    target.infoView = null;
    target.imageView = null;
    target.bundleIndicator = null;
    target.actionView = null;
  }
}
