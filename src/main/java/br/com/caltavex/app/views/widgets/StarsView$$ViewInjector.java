/*
 * Binds the five star image views of a StarsView to its fields and attaches a click listener to
 * each one that calls the matching onStar method. For each star, in order 1 to 5, inject looks up
 * the required view, casts it, stores it and sets the listener on the same view object. reset
 * nulls the fields but leaves the listeners attached to the views.
 */
package br.com.caltavex.app.views.widgets;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StarsView$$ViewInjector<T extends StarsView> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous listeners capture it and call back into it on every
   * click.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.star_1, "field 'star1' and method 'onStar1'");
    target.star1 = finder.castView(view, R.id.star_1, "field 'star1'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap triggers only one onStar call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStar1();
      }
    });
    view = finder.findRequiredView(source, R.id.star_2, "field 'star2' and method 'onStar2'");
    target.star2 = finder.castView(view, R.id.star_2, "field 'star2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStar2();
      }
    });
    view = finder.findRequiredView(source, R.id.star_3, "field 'star3' and method 'onStar3'");
    target.star3 = finder.castView(view, R.id.star_3, "field 'star3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStar3();
      }
    });
    view = finder.findRequiredView(source, R.id.star_4, "field 'star4' and method 'onStar4'");
    target.star4 = finder.castView(view, R.id.star_4, "field 'star4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStar4();
      }
    });
    view = finder.findRequiredView(source, R.id.star_5, "field 'star5' and method 'onStar5'");
    target.star5 = finder.castView(view, R.id.star_5, "field 'star5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStar5();
      }
    });
  }

  @Override public void reset(T target) {
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
  }
}
