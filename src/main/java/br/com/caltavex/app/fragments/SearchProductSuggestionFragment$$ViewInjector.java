/*
 * Binds the suggestion fragment's views: it finds each required view by id, casts it where the
 * field is typed, and assigns it to the target. reset sets those fields back to null so the views
 * are not held.
 */
package br.com.caltavex.app.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SearchProductSuggestionFragment$$ViewInjector<T extends SearchProductSuggestionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.autocomplete, "field 'listView'");
    target.listView = finder.castView(view, R.id.autocomplete, "field 'listView'");
    view = finder.findRequiredView(source, R.id.latest_searches_container, "field 'latestSearchesContainer'");
    target.latestSearchesContainer = view;
    view = finder.findRequiredView(source, R.id.latest_searches_viewpager, "field 'latestSearchesViewPager'");
    target.latestSearchesViewPager = finder.castView(view, R.id.latest_searches_viewpager, "field 'latestSearchesViewPager'");
    // The clear button has no field; only its debounced click listener is kept, calling
    // cleanLatestSearches, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.latest_searches_clear, "method 'cleanLatestSearches'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cleanLatestSearches();
      }
    });
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.latestSearchesContainer = null;
    target.latestSearchesViewPager = null;
  }
}
