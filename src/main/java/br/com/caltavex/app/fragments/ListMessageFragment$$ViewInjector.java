/*
 * Binds the inbox fragment's views and click handlers from its layout, after the base injector has
 * bound the shared error and empty views. inject looks up each required view, stores it in the
 * fragment field, and forwards clicks through ButterKnife's debouncing listener to the fragment's
 * method. reset nulls only the fields this class set, after the base reset.
 */
package br.com.caltavex.app.fragments;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseErrorAndEmptyFragment$$ViewInjector;

import butterknife.ButterKnife;

public class ListMessageFragment$$ViewInjector<T extends ListMessageFragment> extends BaseErrorAndEmptyFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // The description string is only used in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.delete, "field 'deleteView' and method 'onDeleteClick'");
    target.deleteView = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDeleteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.select_container, "field 'selectContainer'");
    target.selectContainer = view;
    view = finder.findRequiredView(source, R.id.select_all, "field 'selectAllView' and method 'selectAll'");
    // castView turns the found view into the field's declared type before the listener is attached
    // to the same view.
    target.selectAllView = finder.castView(view, R.id.select_all, "field 'selectAllView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectAll();
        }
      });
    // The cancel view gets a click handler but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cancel_action, "method 'cancelSelection'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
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
