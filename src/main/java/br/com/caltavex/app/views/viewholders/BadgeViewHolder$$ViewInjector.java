/*
 * Binds the badge row's image, title and description views to BadgeViewHolder fields by id for
 * ButterKnife, and reset nulls them. Those three views are required. The mask is looked up
 * optionally and stored without a cast, so layouts without it leave maskView null.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class BadgeViewHolder$$ViewInjector<T extends BadgeViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.badge_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.badge_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.badge_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.badge_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.badge_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.badge_description, "field 'descriptionView'");
    view = finder.findOptionalView(source, R.id.badge_mask, null);
    target.maskView = view;
  }

  /**
   * Clears every bound field, so the holder no longer references the views after reset.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.titleView = null;
    target.descriptionView = null;
    target.maskView = null;
  }
}
