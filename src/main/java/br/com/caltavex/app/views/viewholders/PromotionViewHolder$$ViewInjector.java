/*
 * Looks up the banner, expiry text and container views of a promotion card in the source by id,
 * casts each to its field's type and stores it on the holder. reset sets all three fields back to
 * null.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class PromotionViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.PromotionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.expires_at, "field 'expiresAtView'");
    target.expiresAtView = finder.castView(view, R.id.expires_at, "field 'expiresAtView'");
    // containerView is a LinearLayout field here, so this view is cast as well.
    view = finder.findRequiredView(source, R.id.promotion_container, "field 'containerView'");
    target.containerView = finder.castView(view, R.id.promotion_container, "field 'containerView'");
  }

  @Override public void reset(T target) {
    target.bannerView = null;
    target.expiresAtView = null;
    target.containerView = null;
  }
}
