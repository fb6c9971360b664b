/*
 * Binds the five views of a department filter row into a FilterDepartmentsViewHolder, and clears
 * them again. inject finds each view by id and fails if one is missing. The count, category and
 * see-more views are cast to the field types, while the container and divider are kept as plain
 * views. reset nulls all five.
 */
package br.com.caltavex.app.views.viewholders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

// @formatter:off
public class FilterDepartmentsViewHolder$$ViewInjector<T extends FilterDepartmentsViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.count, "field 'countView'");
    target.countView = finder.castView(view, R.id.count, "field 'countView'");
    view = finder.findRequiredView(source, R.id.category, "field 'categoryView'");
    target.categoryView = finder.castView(view, R.id.category, "field 'categoryView'");
    view = finder.findRequiredView(source, R.id.seeMore, "field 'seeMoreView'");
    target.seeMoreView = finder.castView(view, R.id.seeMore, "field 'seeMoreView'");
    view = finder.findRequiredView(source, R.id.container, "field 'containerView'");
    target.containerView = view;
    view = finder.findRequiredView(source, R.id.divider, "field 'dividerView'");
    target.dividerView = view;
  }

  @Override public void reset(T target) {
    target.countView = null;
    target.categoryView = null;
    target.seeMoreView = null;
    target.containerView = null;
    target.dividerView = null;
  }
}
