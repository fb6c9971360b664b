/*
 * Binds the FilterableListProductFragment's views after the base class's bindings, wires its click
 * handlers, and clears them all again in reset. Filter container, content, header, order and
 * filter views are looked up as required, so ButterKnife fails injection if the layout lacks one.
 * The follow button and its text are looked up as optional and may stay null. Taps on the order
 * and filter views go through debouncing listeners to openOrderOptions and openFilterOptions. Taps
 * on the follow button, when present, go to toogleFollow.
 */
package br.com.caltavex.app.fragments;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseNavigationFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FilterableListProductFragment$$ViewInjector<T extends FilterableListProductFragment> extends BaseNavigationFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class fields are bound first, so this class's bindings add to theirs rather than
    // replacing them.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.filter_container, "field 'filterContainer'");
    target.filterContainer = view;
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.header_text, "field 'headerTextView'");
    target.headerTextView = finder.castView(view, R.id.header_text, "field 'headerTextView'");
    view = finder.findRequiredView(source, R.id.order, "field 'orderView' and method 'openOrderOptions'");
    target.orderView = finder.castView(view, R.id.order, "field 'orderView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openOrderOptions();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.filter, "field 'filterView' and method 'openFilterOptions'");
    target.filterView = finder.castView(view, R.id.filter, "field 'filterView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openFilterOptions();
        }
      }
    );
    // A null description is passed because a missing follow button is allowed; the field simply
    // stays null.
    view = finder.findOptionalView(source, R.id.follow_button, null);
    target.followButton = view;
    // The listener is attached only when the button exists, so layouts without it still inject
    // without error.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.toogleFollow();
          }
        }
      );
    }
    view = finder.findOptionalView(source, R.id.follow_button_text, null);
    target.followButtonTextView = finder.castView(view, R.id.follow_button_text, "field 'followButtonTextView'");
  }

  /**
   * Clears the base fields, then every field this injector set, so the fragment holds no views
   * after they are torn down.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.filterContainer = null;
    target.contentView = null;
    target.headerTextView = null;
    target.orderView = null;
    target.filterView = null;
    target.followButton = null;
    target.followButtonTextView = null;
  }
}
