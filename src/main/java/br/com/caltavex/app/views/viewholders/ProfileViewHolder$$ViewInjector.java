/*
 * Binds a ProfileViewHolder's user photo, name and location views. All three are required, so a
 * layout without any of them fails at inject time. Reset nulls the same three fields.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;

public class ProfileViewHolder$$ViewInjector<T extends ProfileViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text used in the failure message when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.user_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.user_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.user_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.user_location, "field 'locationView'");
    target.locationView = finder.castView(view, R.id.user_location, "field 'locationView'");
  }

  @Override public void reset(T target) {
    target.photoView = null;
    target.nameView = null;
    target.locationView = null;
  }
}
