/*
 * Binds the two subviews of a LikeButtonView. inject looks up the required views with ids image
 * and count in the source and casts them into the target's imageView and countView fields. reset
 * sets both fields back to null.
 */
package br.com.caltavex.app.views.widgets;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class LikeButtonView$$ViewInjector<T extends LikeButtonView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.count, "field 'countView'");
    target.countView = finder.castView(view, R.id.count, "field 'countView'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.countView = null;
  }
}
