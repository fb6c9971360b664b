/*
 * Binds the latest-searches container, its view pager and the clear button's click onto a
 * SearchProfileFragment, after the parent injector has bound the base fields. Lookups go through
 * the finder, and a required view that is absent makes injection fail. reset calls the parent
 * first and then nulls the two fields, so the fragment stops holding views from a torn-down
 * layout.
 */
package br.com.caltavex.app.fragments;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchProfileFragment$$ViewInjector<T extends br.com.caltavex.app.fragments.SearchProfileFragment> extends BaseErrorAndEmptyFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.latest_searches_container, "field 'latestSearchesContainer'");
    target.latestSearchesContainer = view;
    view = finder.findRequiredView(source, R.id.latest_searches_viewpager, "field 'latestSearchesViewPager'");
    target.latestSearchesViewPager = finder.castView(view, R.id.latest_searches_viewpager, "field 'latestSearchesViewPager'");
    view = finder.findRequiredView(source, R.id.latest_searches_clear, "method 'cleanLatestSearches'");
    // The debouncing listener ignores further taps while one is being handled, so a quick double
    // tap clears the saved searches once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cleanLatestSearches();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.latestSearchesContainer = null;
    target.latestSearchesViewPager = null;
  }
}
