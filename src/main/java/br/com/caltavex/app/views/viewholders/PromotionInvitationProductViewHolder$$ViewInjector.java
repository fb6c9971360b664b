/*
 * Binds the photo, title, original price and promotional price views of a
 * PromotionInvitationProductViewHolder from its item view. Every id is required, and reset nulls
 * all four fields.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;

public class PromotionInvitationProductViewHolder$$ViewInjector<T extends PromotionInvitationProductViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, so the
    // holder's populate can use these fields without null checks.
    view = finder.findRequiredView(source, R.id.product_photo, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.product_photo, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.product_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.product_title, "field 'titleView'");
    // The two prices use separate ids. The holder strikes through the first and leaves the second
    // plain.
    view = finder.findRequiredView(source, R.id.product_original_price, "field 'originalPriceView'");
    target.originalPriceView = finder.castView(view, R.id.product_original_price, "field 'originalPriceView'");
    view = finder.findRequiredView(source, R.id.product_promotional_price, "field 'promotionalPriceView'");
    target.promotionalPriceView = finder.castView(view, R.id.product_promotional_price, "field 'promotionalPriceView'");
  }

  @Override public void reset(T target) {
    target.photoView = null;
    target.titleView = null;
    target.originalPriceView = null;
    target.promotionalPriceView = null;
  }
}
