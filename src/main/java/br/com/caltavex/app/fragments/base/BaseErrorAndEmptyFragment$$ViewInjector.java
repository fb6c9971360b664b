/*
 * Binds the error and empty views of a BaseErrorAndEmptyFragment after the parent injector has
 * bound the list, refresh and toolbar views, and reset clears the same fields after the parent's.
 */
package br.com.caltavex.app.fragments.base;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ErrorView;

import butterknife.ButterKnife;

public class BaseErrorAndEmptyFragment$$ViewInjector<T extends BaseErrorAndEmptyFragment> extends BasePaginationFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorView = (ErrorView) finder.castView(view, R.id.error_view, "field 'errorView'");
    // The empty view is optional, so emptyView stays null when the layout has no R.id.empty_view,
    // and every use of it must check for null.
    view = finder.findOptionalView(source, R.id.empty_view, null);
    target.emptyView = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.errorView = null;
    target.emptyView = null;
  }
}
