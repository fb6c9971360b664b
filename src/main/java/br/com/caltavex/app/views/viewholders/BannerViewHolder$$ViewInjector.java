/*
 * Binds the required banner image view to BannerViewHolder.imageView for ButterKnife and nulls it
 * again in reset. A layout without the banner id makes the injection fail.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class BannerViewHolder$$ViewInjector<T extends BannerViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.banner, "field 'imageView'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
  }
}
