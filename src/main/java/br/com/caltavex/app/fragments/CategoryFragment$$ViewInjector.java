/*
 * Binds the floating action button after the parent injector binds its views, and sends debounced
 * clicks on it to fabAction. reset clears the reference after the parent reset.
 */
package br.com.caltavex.app.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CategoryFragment$$ViewInjector<T extends CategoryFragment> extends FilterableListProductFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the layout has no R.id.fab, and the string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'fabAction'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.fabAction();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.fab = null;
  }
}
