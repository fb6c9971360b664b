/*
 * Binds PromotionFragment's loading view after the parent injector has bound the inherited fields,
 * and clears it on reset; findRequiredView fails if the layout lacks loading_view.
 */
package br.com.caltavex.app.fragments;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class PromotionFragment$$ViewInjector<T extends PromotionFragment> extends FilterableListProductFragment$$ViewInjector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = view;
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    target.loadingView = null;
  }
}
