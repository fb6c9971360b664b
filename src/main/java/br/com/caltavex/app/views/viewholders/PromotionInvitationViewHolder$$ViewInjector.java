/*
 * Binds the three views of a promotion invitation card to the holder's fields and clears them
 * again. inject looks up each required view in the source by id and casts it when the field has a
 * specific type. reset sets every field back to null.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class PromotionInvitationViewHolder$$ViewInjector<T extends br.com.caltavex.app.views.viewholders.PromotionInvitationViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.action, "field 'actionView'");
    target.actionView = finder.castView(view, R.id.action, "field 'actionView'");
    // containerView is a plain View field, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.promotion_container, "field 'containerView'");
    target.containerView = view;
  }

  @Override public void reset(T target) {
    target.bannerView = null;
    target.actionView = null;
    target.containerView = null;
  }
}
