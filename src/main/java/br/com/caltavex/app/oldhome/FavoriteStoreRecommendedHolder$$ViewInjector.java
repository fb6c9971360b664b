/*
 * ButterKnife binding for FavoriteStoreRecommendedHolder. It finds the required photo, name and
 * follow button views, casts them to the custom ImageView, TextView and FollowUserView types, and
 * assigns them to the holder's fields. reset sets all three to null. The product image slots are
 * not bound here; the holder's constructor looks them up itself.
 */
package br.com.caltavex.app.oldhome;

import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.FollowUserView;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;

public class FavoriteStoreRecommendedHolder$$ViewInjector<T extends FavoriteStoreRecommendedHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_photo, "field 'photoView'");
    target.photoView = (ImageView) finder.castView(view, R.id.user_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'nameView'");
    target.nameView = (TextView) finder.castView(view, R.id.user_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.follow_button, "field 'followButton'");
    target.followButton = (FollowUserView) finder.castView(view, R.id.follow_button, "field 'followButton'");
  }

  @Override public void reset(T target) {
    target.photoView = null;
    target.nameView = null;
    target.followButton = null;
  }
}
