/*
 * Binds the filter screen's two buttons to the activity. After the parent binding runs, it looks
 * up the required filter and clear views in the source and attaches debouncing click listeners
 * that call target.filter() and target.clear().
 */
package br.com.caltavex.app.activities.listing;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProductFilterActivity$$ViewInjector<T extends ProductFilterActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws with the quoted description if the layout lacks this view, rather
    // than returning null.
    view = finder.findRequiredView(source, R.id.filter, "method 'filter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.filter();
        }
      });
    view = finder.findRequiredView(source, R.id.clear, "method 'clear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clear();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
