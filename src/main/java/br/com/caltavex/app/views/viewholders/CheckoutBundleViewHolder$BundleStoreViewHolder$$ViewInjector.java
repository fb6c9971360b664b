/*
 * Binds the seller card's photo, name and location views by resource ID onto the nested store
 * holder, and reset nulls those same three fields. There is no parent injector, so only these
 * three lookups run.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;

public class CheckoutBundleViewHolder$BundleStoreViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.CheckoutBundleViewHolder.BundleStoreViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {

    View view;
    // Each lookup is required: a missing or wrongly typed view fails binding, with the quoted
    // field name in the error.
    view = finder.findRequiredView(source, R.id.user_photo, "field 'userPhotoView'");
    target.userPhotoView = (ImageView) finder.castView(view, R.id.user_photo, "field 'userPhotoView'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userNameView'");
    target.userNameView = (TextView) finder.castView(view, R.id.user_name, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.user_location, "field 'userLocationView'");
    target.userLocationView = (TextView) finder.castView(view, R.id.user_location, "field 'userLocationView'");
  }

  @Override public void reset(T target) {

    target.userPhotoView = null;
    target.userNameView = null;
    target.userLocationView = null;
  }
}
