/*
 * Binds the seven view fields of a FeedViewHolder by looking up each id in the source through the
 * ButterKnife Finder, and reset sets them all back to null. Every field except configButton is
 * required, so a missing view makes the finder call fail with the quoted field description.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class FeedViewHolder$$ViewInjector<T extends br.com.caltavex.app.home.views.viewHolders.FeedViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.containerView, "field 'containerView'");
    target.containerView = view;
    view = (View) finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = view;
    view = (View) finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = view;
    view = (View) finder.findRequiredView(source, R.id.errorButton, "field 'errorButton'");
    target.errorButton = view;
    // configButton is an optional lookup with no description, so a layout without it leaves the
    // field null instead of failing.
    view = (View) finder.findOptionalView(source, R.id.configButton, null);
    target.configButton = view;
    view = (View) finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
  }

  @Override public void reset(T target) {
    target.containerView = null;
    target.titleView = null;
    target.loadingView = null;
    target.errorView = null;
    target.errorButton = null;
    target.configButton = null;
    target.contentView = null;
  }
}
