/*
 * Connects the optional products_active switch in a LikesFragment's layout to its onCheckedChanged
 * after the base binder runs. findOptionalView returns null when the current layout lacks that id,
 * and then no listener is set. reset has nothing of its own to clear because no view is stored in
 * a field.
 */
package br.com.caltavex.app.fragments;

import android.view.View;
import android.widget.CompoundButton;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment$$ViewInjector;

import butterknife.ButterKnife;

public class LikesFragment$$ViewInjector<T extends LikesFragment> extends BaseErrorAndEmptyFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findOptionalView(source, R.id.products_active, null);
    if (view != null) {
      ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(
            android.widget.CompoundButton p0,
            boolean p1
          ) {
            target.onCheckedChanged(p0, p1);
          }
        });
    }
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
