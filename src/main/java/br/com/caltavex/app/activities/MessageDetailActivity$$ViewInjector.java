/*
 * Binds MessageDetailActivity's views for ButterKnife on top of the toolbar bindings of its parent
 * injector, so inject and reset each call their super first.
 */
package br.com.caltavex.app.activities;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.activities.base.BaseNavigationActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the toolbar views, then the archive action of MessageDetailActivity, which is required.
 */
public class MessageDetailActivity$$ViewInjector<T extends MessageDetailActivity> extends BaseNavigationActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.message_archive, "method 'onArchiveClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // Debouncing drops a second tap that follows too quickly, which would otherwise open a
        // second confirm dialog.
        @Override public void doClick(View p0) {
          target.onArchiveClick();
        }
      });
  }

  /**
   * Nothing else to clear: the archive view is held only by its listener, never in a field.
   */
  @Override public void reset(T target) {
    super.reset(target);
  }
}
