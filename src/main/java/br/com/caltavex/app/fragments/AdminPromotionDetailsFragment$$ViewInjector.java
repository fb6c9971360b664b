/*
 * Binds the promotion details fragment's action button after the parent injector binds its own
 * views, and sends debounced clicks on it to invitationAction. reset clears the reference after
 * the parent reset.
 */
package br.com.caltavex.app.fragments;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment$$ViewInjector;
import br.com.caltavex.app.views.widgets.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AdminPromotionDetailsFragment$$ViewInjector<T extends AdminPromotionDetailsFragment> extends BaseErrorAndEmptyFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the layout has no R.id.button, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'invitationAction'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.invitationAction();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.button = null;
  }
}
