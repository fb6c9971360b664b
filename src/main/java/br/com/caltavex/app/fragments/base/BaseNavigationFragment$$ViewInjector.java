/*
 * Binds the title, back icon, toolbar and app bar of a BaseNavigationFragment, all optional, and
 * reset sets them back to null; the pagination injector extends this one.
 */
package br.com.caltavex.app.fragments.base;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.caltavex.app.R;
import br.com.caltavex.app.views.widgets.TextView;

import butterknife.ButterKnife;

public class BaseNavigationFragment$$ViewInjector<T extends BaseNavigationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id gives a null view, and casting null leaves the field null, so any of the four
    // fields may be null after injection.
    view = finder.findOptionalView(source, R.id.appbar, null);
    target.appBar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appBar'");
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.toolbar_icon, null);
    target.icoBackView = (AppCompatImageView) finder.castView(view, R.id.toolbar_icon, "field 'icoBackView'");
    view = finder.findOptionalView(source, R.id.title, null);
    target.titleView = (TextView) finder.castView(view, R.id.title, "field 'titleView'");
  }

  @Override public void reset(T target) {
    target.appBar = null;
    target.toolbar = null;
    target.icoBackView = null;
    target.titleView = null;
  }
}
