/*
 * Binds the required pager view of a ZoomImageActivity and clears it on reset. findRequiredView
 * fails with a message naming field 'viewPager' when the layout lacks R.id.pager, rather than
 * leaving the field null.
 */
package br.com.caltavex.app.activities.base;

import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.HackyViewPager;

import butterknife.ButterKnife;

public class ZoomImageActivity$$ViewInjector<T extends br.com.caltavex.app.activities.base.ZoomImageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.<HackyViewPager>castView(view, R.id.pager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
  }
}
