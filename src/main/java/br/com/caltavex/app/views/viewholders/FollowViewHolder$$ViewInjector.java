/*
 * Binds the photo, name, location and follow button of a user row into a FollowViewHolder, and
 * clears them again. inject looks up each required view by id and casts it to the field's declared
 * type. The photo becomes the app's own ImageView widget, while the follow button is a platform
 * ImageView. reset nulls all four fields.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

// @formatter:off
public class FollowViewHolder$$ViewInjector<T extends FollowViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.user_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.user_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.user_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.user_location, "field 'locationView'");
    target.locationView = finder.castView(view, R.id.user_location, "field 'locationView'");
    view = finder.findRequiredView(source, R.id.follow_button, "field 'followButton'");
    target.followButton = finder.castView(view, R.id.follow_button, "field 'followButton'");
  }

  @Override public void reset(T target) {
    target.photoView = null;
    target.nameView = null;
    target.locationView = null;
    target.followButton = null;
  }
}
