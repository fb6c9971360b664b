/*
 * Binds StoreViewHolder's photo, name, location and follow-button fields to their views. Each view
 * is cast to its field's type, so a missing or mistyped view fails with the field name. reset
 * nulls all four fields again.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class StoreViewHolder$$ViewInjector<T extends StoreViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.user_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.user_name, "field 'nameView'");
    // The field infoView takes the view whose id is user_location.
    view = finder.findRequiredView(source, R.id.user_location, "field 'infoView'");
    target.infoView = finder.castView(view, R.id.user_location, "field 'infoView'");
    view = finder.findRequiredView(source, R.id.follow_button, "field 'followButton'");
    target.followButton = finder.castView(view, R.id.follow_button, "field 'followButton'");
  }

  @Override public void reset(T target) {
    target.photoView = null;
    target.nameView = null;
    target.infoView = null;
    target.followButton = null;
  }
}
