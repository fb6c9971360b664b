/*
 * Binds the banner image, date text and product-count text of a
 * PromotionInvitationHeaderViewHolder. All three ids are required, and reset clears the fields so
 * the holder no longer refers to the views.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;

public class PromotionInvitationHeaderViewHolder$$ViewInjector<T extends PromotionInvitationHeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The banner is cast to the app's own ImageView widget, which the holder needs for
    // setImagePhoto.
    view = finder.findRequiredView(source, R.id.banner, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.num_products, "field 'numProductsView'");
    target.numProductsView = finder.castView(view, R.id.num_products, "field 'numProductsView'");
  }

  @Override public void reset(T target) {
    target.bannerView = null;
    target.dateView = null;
    target.numProductsView = null;
  }
}
