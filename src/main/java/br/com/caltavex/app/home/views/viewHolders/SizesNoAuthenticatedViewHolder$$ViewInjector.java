/*
 * Wires the required start view of a SizesNoAuthenticatedViewHolder to its login method through a
 * debouncing click listener. No field on the holder keeps the view, so reset has nothing to clear.
 * A layout without start makes inject fail.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SizesNoAuthenticatedViewHolder$$ViewInjector<T extends br.com.caltavex.app.home.views.viewHolders.SizesNoAuthenticatedViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.start, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
