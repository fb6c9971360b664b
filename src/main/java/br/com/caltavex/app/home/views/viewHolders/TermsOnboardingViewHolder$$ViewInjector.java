/*
 * Binds TermsOnboardingViewHolder's title, content, term flow layout, save button and state views,
 * and wires the save button to saveItems. titleView, flowView and saveButton are cast to their
 * field types, while the rest stay plain views. reset nulls the fields but leaves the click
 * listener on the save view.
 */
package br.com.caltavex.app.home.views.viewHolders;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TermsOnboardingViewHolder$$ViewInjector<T extends TermsOnboardingViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleView, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.titleView, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.flow_terms, "field 'flowView'");
    target.flowView = finder.castView(view, R.id.flow_terms, "field 'flowView'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveButton' and method 'saveItems'");
    target.saveButton = finder.castView(view, R.id.save, "field 'saveButton'");
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled. A rapid double tap on save therefore calls saveItems once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.saveItems();
        }
      });
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.errorView, "field 'errorView'");
    target.errorView = view;
    view = finder.findRequiredView(source, R.id.errorButton, "field 'errorButton'");
    target.errorButton = view;
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.contentView = null;
    target.flowView = null;
    target.saveButton = null;
    target.loadingView = null;
    target.errorView = null;
    target.errorButton = null;
  }
}
