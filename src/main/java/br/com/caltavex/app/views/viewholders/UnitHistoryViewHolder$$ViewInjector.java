/*
 * Binds the four views of a unit history row into the target's fields by id, casting each to its
 * declared type, and clears them again on reset. Each lookup uses findRequiredView, so a missing
 * id stops injection with the quoted field name in the message.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class UnitHistoryViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.UnitHistoryViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unit_history_ico, "field 'icoView'");
    target.icoView = (ImageView) finder.castView(view, R.id.unit_history_ico, "field 'icoView'");
    view = finder.findRequiredView(source, R.id.unit_history_date, "field 'dateView'");
    target.dateView = (TextView) finder.castView(view, R.id.unit_history_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.unit_history_title, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.unit_history_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.unit_history_details, "field 'detailsView'");
    target.detailsView = (TextView) finder.castView(view, R.id.unit_history_details, "field 'detailsView'");
  }

  /**
   * Sets every bound field back to null so the target no longer holds its views.
   */
  @Override public void reset(T target) {
    target.icoView = null;
    target.dateView = null;
    target.titleView = null;
    target.detailsView = null;
  }
}
