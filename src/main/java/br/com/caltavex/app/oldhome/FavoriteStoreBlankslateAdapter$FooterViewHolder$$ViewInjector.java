/*
 * ButterKnife binding that looks up the required button view into FooterViewHolder.button and sets
 * it back to null on reset.
 */
package br.com.caltavex.app.oldhome;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class FavoriteStoreBlankslateAdapter$FooterViewHolder$$ViewInjector<T extends FavoriteStoreBlankslateAdapter.FooterViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = view;
  }

  @Override public void reset(T target) {
    target.button = null;
  }
}
