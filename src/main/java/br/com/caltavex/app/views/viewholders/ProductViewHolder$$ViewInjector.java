/*
 * Binds the product card views onto a ProductViewHolder. The card, photo, title, info and discount
 * ids are required, while the user photo, its container and the like button are looked up as
 * optional. Reset sets all eight fields back to null.
 */
package br.com.caltavex.app.views.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;
import br.com.caltavex.app.views.widgets.LikeButtonView;

import butterknife.ButterKnife;

public class ProductViewHolder$$ViewInjector<T extends ProductViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name if the layout lacks the id, and
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.product_card, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.product_card, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.product_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.product_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.product_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.product_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.product_info, "field 'infoView'");
    target.infoView = finder.castView(view, R.id.product_info, "field 'infoView'");
    view = finder.findRequiredView(source, R.id.product_discount, "field 'discountView'");
    target.discountView = finder.castView(view, R.id.product_discount, "field 'discountView'");
    // Optional lookups pass no description and give null when the id is absent, so these fields
    // stay null for layouts without them. ProductViewHolder checks userPhotoView and likeView for
    // null before using them.
    view = finder.findOptionalView(source, R.id.product_user_photo, null);
    target.userPhotoView = finder.castView(view, R.id.product_user_photo, "field 'userPhotoView'");
    view = finder.findOptionalView(source, R.id.product_user_photo_container, null);
    target.userPhotoContainer = view;
    view = finder.findOptionalView(source, R.id.product_like, null);
    target.likeView = finder.castView(view, R.id.product_like, "field 'likeView'");
  }

  @Override public void reset(T target) {
    target.cardView = null;
    target.photoView = null;
    target.titleView = null;
    target.infoView = null;
    target.discountView = null;
    target.userPhotoView = null;
    target.userPhotoContainer = null;
    target.likeView = null;
  }
}
