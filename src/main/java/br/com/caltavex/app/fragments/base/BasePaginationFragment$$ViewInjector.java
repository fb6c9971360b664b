/*
 * Binds the list and swipe refresh container after the navigation injector has bound its optional
 * toolbar views, and reset clears them after the parent's fields.
 */
package br.com.caltavex.app.fragments.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class BasePaginationFragment$$ViewInjector<T extends BasePaginationFragment> extends BaseNavigationFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Both views are required, so a layout lacking R.id.list or R.id.swipe_container fails
    // injection with an error naming the field.
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipeRefreshLayout'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
