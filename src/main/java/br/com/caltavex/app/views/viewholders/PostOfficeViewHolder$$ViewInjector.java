/*
 * Binds the title and description TextViews of a PostOfficeViewHolder from its item view and sets
 * them back to null on reset. Both ids are required, so a layout missing either one fails at
 * inject time.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;

public class PostOfficeViewHolder$$ViewInjector<T extends PostOfficeViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, and castView then
    // casts to the app's TextView widget type.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.description, "field 'descriptionView'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.descriptionView = null;
  }
}
