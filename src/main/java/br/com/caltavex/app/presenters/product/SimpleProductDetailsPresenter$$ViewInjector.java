/*
 * Binds SimpleProductDetailsPresenter's fields to views from the inflated layout and clears them
 * again. inject binds the base presenter's fields first, then looks up each id here, casts it to
 * the field's type and assigns it. reset also runs the base reset first, then nulls the same five
 * fields.
 */
package br.com.caltavex.app.presenters.product;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.LikeButtonView;

import butterknife.ButterKnife;

/**
 * Binds SimpleProductDetailsPresenter's views after the base presenter's. The photo pager,
 * original price and discount are required; the like button and likes count are optional and
 * stay null when the layout lacks them.
 */
public class SimpleProductDetailsPresenter$$ViewInjector<T extends SimpleProductDetailsPresenter> extends BaseProductDetailsPresenter$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws, naming the field in its message, when the id is absent. castView
    // fails in the same way when the view has another type.
    view = finder.findRequiredView(source, R.id.product_photos, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.product_photos, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.product_original_price, "field 'originalPriceView'");
    target.originalPriceView = (TextView) finder.castView(view, R.id.product_original_price, "field 'originalPriceView'");
    view = finder.findRequiredView(source, R.id.product_discount, "field 'discountView'");
    target.discountView = (TextView) finder.castView(view, R.id.product_discount, "field 'discountView'");
    // findOptionalView returns null when the id is missing, and casting null gives null, so
    // likeView stays null and populateLikes skips it.
    view = finder.findOptionalView(source, R.id.product_like, null);
    target.likeView = (LikeButtonView) finder.castView(view, R.id.product_like, "field 'likeView'");
    view = finder.findOptionalView(source, R.id.product_likes, null);
    target.likesView = (TextView) finder.castView(view, R.id.product_likes, "field 'likesView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.viewPager = null;
    target.originalPriceView = null;
    target.discountView = null;
    target.likeView = null;
    target.likesView = null;
  }
}
