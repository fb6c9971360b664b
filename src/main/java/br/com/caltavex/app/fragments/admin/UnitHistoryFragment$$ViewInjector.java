/*
 * ButterKnife injector for UnitHistoryFragment. inject looks up each required view by id, casts it
 * to its field's type where needed, and assigns it. It also gives the showMoreOrLess view a
 * debounced click listener that calls the fragment's showMoreOrLess(). reset clears every field
 * that inject set, so the fragment keeps no view references once its view is gone.
 */
package br.com.caltavex.app.fragments.admin;

import android.view.View;
import android.widget.LinearLayout;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.ErrorBoxView;
import br.com.caltavex.app.views.widgets.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UnitHistoryFragment$$ViewInjector<T extends br.com.caltavex.app.fragments.admin.UnitHistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field for that error.
    view = finder.findRequiredView(source, R.id.unit_history_list, "field 'listContainerView'");
    target.listContainerView = (LinearLayout) finder.castView(view, R.id.unit_history_list, "field 'listContainerView'");
    view = finder.findRequiredView(source, R.id.unit_history_line, "field 'listLineView'");
    target.listLineView = view;
    view = finder.findRequiredView(source, R.id.container, "field 'containerView'");
    target.containerView = view;
    // The same view fills a field and also gets the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.showMoreOrLess, "field 'showMoreOrLessView' and method 'showMoreOrLess'");
    target.showMoreOrLessView = (ImageView) finder.castView(view, R.id.showMoreOrLess, "field 'showMoreOrLessView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showMoreOrLess();
        }
      });
    view = finder.findRequiredView(source, R.id.unit_history_container, "field 'unitHistoryContainerView'");
    target.unitHistoryContainerView = view;
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = (ErrorBoxView) finder.castView(view, R.id.errorView, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = view;
  }

  /**
   * Nulls all seven fields assigned in inject.
   */
  @Override public void reset(T target) {
    target.listContainerView = null;
    target.listLineView = null;
    target.containerView = null;
    target.showMoreOrLessView = null;
    target.unitHistoryContainerView = null;
    target.errorView = null;
    target.progressView = null;
  }
}
