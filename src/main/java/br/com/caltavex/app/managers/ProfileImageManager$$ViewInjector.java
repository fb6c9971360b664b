/*
 * Binds and clears the seven views of a ProfileImageManager for ButterKnife. inject looks up each
 * view by id inside source, casts it to the field's type and assigns it to the field;
 * findRequiredView fails with the quoted field name when a view is missing. reset sets all seven
 * fields back to null, so the target must not use its views after a reset.
 */
package br.com.caltavex.app.managers;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;

public class ProfileImageManager$$ViewInjector<T extends ProfileImageManager> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_header, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.profile_header, "field 'headerView'");
    view = finder.findRequiredView(source, R.id.profile_avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.profile_avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.profile_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.profile_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.profile_url, "field 'urlView'");
    target.urlView = finder.castView(view, R.id.profile_url, "field 'urlView'");
    view = finder.findRequiredView(source, R.id.product_1, "field 'product1View'");
    target.product1View = finder.castView(view, R.id.product_1, "field 'product1View'");
    view = finder.findRequiredView(source, R.id.product_2, "field 'product2View'");
    target.product2View = finder.castView(view, R.id.product_2, "field 'product2View'");
    view = finder.findRequiredView(source, R.id.product_3, "field 'product3View'");
    target.product3View = finder.castView(view, R.id.product_3, "field 'product3View'");
  }

  @Override public void reset(T target) {
    target.headerView = null;
    target.avatarView = null;
    target.titleView = null;
    target.urlView = null;
    target.product1View = null;
    target.product2View = null;
    target.product3View = null;
  }
}
