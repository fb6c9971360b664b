/*
 * Binds the five star image views of a SmallStarsView to its fields and clears them again. For
 * each star, in order 1 to 5, inject looks up the view by id in the source, casts it and stores it
 * on the target. reset sets the same fields back to null.
 */
package br.com.caltavex.app.views.widgets;

import android.view.View;

import br.com.caltavex.app.R;

import butterknife.ButterKnife;

public class SmallStarsView$$ViewInjector<T extends SmallStarsView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView reports an error naming the field when the id is absent, so any layout used
    // here must contain all five star ids.
    view = finder.findRequiredView(source, R.id.star_1, "field 'star1'");
    target.star1 = finder.castView(view, R.id.star_1, "field 'star1'");
    view = finder.findRequiredView(source, R.id.star_2, "field 'star2'");
    target.star2 = finder.castView(view, R.id.star_2, "field 'star2'");
    view = finder.findRequiredView(source, R.id.star_3, "field 'star3'");
    target.star3 = finder.castView(view, R.id.star_3, "field 'star3'");
    view = finder.findRequiredView(source, R.id.star_4, "field 'star4'");
    target.star4 = finder.castView(view, R.id.star_4, "field 'star4'");
    view = finder.findRequiredView(source, R.id.star_5, "field 'star5'");
    target.star5 = finder.castView(view, R.id.star_5, "field 'star5'");
  }

  @Override public void reset(T target) {
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
  }
}
