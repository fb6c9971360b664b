/*
 * Binds the opened-purchases screen's views and click handlers after the parent class has done its
 * own binding. It stores the delete button, selection container and select-all text in the
 * target's fields. Clicks go to the target's delete, select-all and cancel-selection methods, and
 * reset clears the same three fields.
 */
package br.com.caltavex.app.activities;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class PurchaseOpenedFragment$$ViewInjector<T extends PurchaseOpenedFragment>
    extends BaseErrorAndEmptyFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so every
    // id bound here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.delete, "field 'deleteView' and method 'onDeleteClick'");
    target.deleteView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls onDeleteClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDeleteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.select_container, "field 'selectContainer'");
    target.selectContainer = view;
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAllView' and method 'selectAll'");
    // castView checks the found view against the field's TextView type and names the field in its
    // failure message.
    target.selectAllView = finder.castView(view, R.id.select_all, "field 'selectAllView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectAll();
        }
      });
    // The cancel button is bound for its click alone; no field keeps it, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.cancel_action, "method 'cancelSelection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cancelSelection();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.deleteView = null;
    target.selectContainer = null;
    target.selectAllView = null;
  }
}
