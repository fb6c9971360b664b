/*
 * Wires the close icon and the tooltip button of a ProductBundleTooltipDialog to its
 * onToolTipButtonClick. Each gets a debouncing click listener, which drops a repeat click that
 * arrives too soon after the last one. No fields are bound, so reset has nothing to clear.
 */
package br.com.caltavex.app.views.widgets.dialogs;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProductBundleTooltipDialog$$ViewInjector<T extends ProductBundleTooltipDialog> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required, so inject fails if either is absent from the layout.
    view = finder.findRequiredView(source, R.id.close_icon, "method 'onToolTipButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolTipButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bundle_tool_tip_button, "method 'onToolTipButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolTipButtonClick();
      }
    });
  }

  @Override
  public void reset(T target) {
  }
}
