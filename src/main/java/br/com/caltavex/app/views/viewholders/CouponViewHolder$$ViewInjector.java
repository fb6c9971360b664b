/*
 * Binds the four header views of a CouponViewHolder (icon, discount, title and expiry) to their
 * ids in the coupon layout, failing on any missing id, and sets them back to null in reset.
 * CouponDetailsViewHolder's injector calls both methods before handling its own fields.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class CouponViewHolder$$ViewInjector<T extends CouponViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.coupon_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.coupon_discount_info, "field 'discountInfoView'");
    target.discountInfoView = finder.castView(view, R.id.coupon_discount_info, "field 'discountInfoView'");
    view = finder.findRequiredView(source, R.id.coupon_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.coupon_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.coupon_date, "field 'expiresView'");
    target.expiresView = finder.castView(view, R.id.coupon_date, "field 'expiresView'");
  }

  /**
   * The subclass injector's reset also calls this, so these four fields are cleared for detail
   * holders too.
   */
  @Override public void reset(T target) {
    target.iconView = null;
    target.discountInfoView = null;
    target.titleView = null;
    target.expiresView = null;
  }
}
