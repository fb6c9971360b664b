/*
 * ButterKnife binding for DefaultHomeFragment. After the base fragment's views are bound, it finds
 * the required fab view and attaches a debounced click listener that calls fabAction. reset only
 * delegates to the base, since no field is bound here.
 */
package br.com.caltavex.app.oldhome;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DefaultHomeFragment$$ViewInjector<T extends DefaultHomeFragment> extends BaseErrorAndEmptyFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fab, "method 'fabAction'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.fabAction();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
