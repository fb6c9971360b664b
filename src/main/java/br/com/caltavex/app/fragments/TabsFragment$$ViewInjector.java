package br.com.caltavex.app.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.fragments.base.BaseNavigationFragment$$ViewInjector;

import butterknife.ButterKnife;

import com.viewpagerindicator.TabPageIndicator;

/**
 * Binds the pager and the tab bar of TabsFragment after the navigation views. Both are required,
 * so every tabs layout must have pager and tabs.
 */
public class TabsFragment$$ViewInjector<T extends TabsFragment> extends BaseNavigationFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabBar'");
    target.tabBar = (TabPageIndicator) finder.castView(view, R.id.tabs, "field 'tabBar'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.viewPager = null;
    target.tabBar = null;
  }
}
