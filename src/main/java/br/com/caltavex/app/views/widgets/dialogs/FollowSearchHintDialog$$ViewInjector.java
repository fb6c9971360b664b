/*
 * Binds the tooltip view to tooltipView. It sends tour_button clicks to close and follow_button
 * clicks to onClickInFollowButton, each through a debouncing listener. All three views are
 * required, and reset clears only tooltipView because it is the only bound field.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.view.View;

import butterknife.ButterKnife;

public class FollowSearchHintDialog$$ViewInjector<T extends br.com.caltavex.app.views.widgets.dialogs.FollowSearchHintDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, br.com.caltavex.app.R.id.tooltip, "field 'tooltipView'");
    target.tooltipView = view;
    view = finder.findRequiredView(source, br.com.caltavex.app.R.id.tour_button, "method 'close'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, br.com.caltavex.app.R.id.follow_button, "method 'onClickInFollowButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Hands over the clicked view, so the caller's listener receives the follow button
          // itself.
          target.onClickInFollowButton(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.tooltipView = null;
  }
}
